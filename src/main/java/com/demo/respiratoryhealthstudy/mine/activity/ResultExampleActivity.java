/*
 * Toolbar screen that shows the treatment-result example layout under its own title. Its lifecycle
 * hooks are empty, so this class gives the bound RecyclerView no adapter or data.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

public class ResultExampleActivity extends ToolbarActivity {

    /**
     * Filled by the generated binding at setup; it is null before binding and after unbind.
     */
    @BindView(R.id.rlv_result_example)
    RecyclerView mRlvTreatExample;

    /**
     * Returning false keeps this screen off the event bus managed by the base activity.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.tv_treat_result_example);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_result_example;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Intent intent) {

    }


}
