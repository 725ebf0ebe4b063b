/*
 * Shows one page of the usage guide. newInstance packs an image resource id, a title and a message
 * into the fragment arguments, and loadData reads them back into the bound views. The other
 * lifecycle hooks do nothing.
 */
package com.demo.respiratoryhealthstudy.measure.fragment;

import android.os.Bundle;
import android.view.View;

import com.demo.respiratoryhealthstudy.base.BaseDataBindingFragment;
import com.demo.respiratoryhealthstudy.databinding.FragmentMeasureGuideBinding;
import com.study.respiratory.R;

/**
 * 使用指南界面
 *
 */
public class MeasureGuideFragment extends BaseDataBindingFragment<FragmentMeasureGuideBinding> {

    public static MeasureGuideFragment newInstance(int guideImage, String title, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("frag_guide", guideImage);
        bundle.putString("frag_title", title);
        bundle.putString("frag_msg", msg);
        MeasureGuideFragment guideFragment = new MeasureGuideFragment();
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_measure_guide;
    }

    @Override
    public void initView(View root) {

    }

    @Override
    public void bindViews(View root) {

    }

    @Override
    public void restoreState(Bundle savedState) {

    }

    @Override
    public void loadData() {
        // Without arguments, nothing is set and the layout shows its own defaults.
        Bundle bundle = getArguments();
        if (bundle != null){
            String title = bundle.getString("frag_title");
            String msg = bundle.getString("frag_msg");
            binding.guideTitle.setText(title);
            binding.guideMsg.setText(msg);
            // 0 is the default when no image was passed, and 0 is never a valid resource id, so
            // the image view then keeps what the layout gives it.
            int resId = bundle.getInt("frag_guide", 0);
            if (resId == 0){
                return;
            }
            binding.guideImage.setImageResource(resId);
        }
    }
}
