/*
 * Configures the shared image picker for treatment-result photos: at most three 70 dp images in 80
 * by 86 dp cells. The right margin of each cell is computed from the screen width so the three
 * cells spread across the row.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.demo.respiratoryhealthstudy.utils.DensityUtils;

/**
 * 就医结果 图片
 */
public class TreatResultImageFragment extends AbsSelectImageListFragment {

    @Override
    protected LinearLayout.LayoutParams createImageLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DensityUtils.dip2Px(80), DensityUtils.dip2Px(86));

        // getActivity() is dereferenced directly, so this only works while the fragment is
        // attached.
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Spare width after three 80 dp cells and 32 dp padding on each side, split over the two
        // gaps; e.g. on a 1080 px screen where dip2Px(80) is 240 and dip2Px(32) is 96, (1080 - 720
        // - 192) / 2 = 84 px, with integer division dropping any remainder.
        int mx = (outMetrics.widthPixels - getMaxImageCount()
                * DensityUtils.dip2Px(80) - DensityUtils.dip2Px(32) * 2)
                / (getMaxImageCount() - 1);

        lp.setMargins(0, DensityUtils.dip2Px(12), mx, DensityUtils.dip2Px(12));
        return lp;
    }

    @Override
    protected void setupImageArea() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvAdd.getLayoutParams();
        params.height = DensityUtils.dip2Px(70);
        params.width = DensityUtils.dip2Px(70);
        params.setMargins(0, DensityUtils.dip2Px(20), 0, DensityUtils.dip2Px(20));
        mIvAdd.setLayoutParams(params);
    }

    @Override
    protected void styleImageView(ImageView ivPic) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
        layoutParams.height = DensityUtils.dip2Px(70);
        layoutParams.width = DensityUtils.dip2Px(70);
        ivPic.setLayoutParams(layoutParams);
    }

    @Override
    public void bindViews(View view) {

    }

    @Override
    public void restoreState(Bundle bundle) {

    }

    @Override
    public int getMaxImageCount() {
        // Also feeds the margin formula above, so changing it changes the number of gaps (count
        // minus one).
        return 3;
    }

    @Override
    public void loadData() {

    }
}
