/*
 * Defers loadData until the fragment has built its view and is marked visible through
 * setUserVisibleHint, and runs it at most once while lazy loading is on. With lazy loading off it
 * falls back to BaseFragment's immediate loading. initView records that views exist, and both
 * onViewCreated and setUserVisibleHint lead into loadDataIfVisible.
 */
package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.study.respiratory.R;

/**
 * 懒加载的Fragment基类
 *
 * @see BaseFragment
 */
public abstract class LazyLoadFragment extends BaseFragment implements FragmentContract {
    // 控件加载标志
    private boolean viewInitialized;
    /**
     * 数据加载标志
     */
    protected boolean dataLoaded;
    /**
     * Example: a page outside the screen gets its view first, with the hint false, so nothing
     * loads. When setUserVisibleHint(true) arrives, data loads and dataLoaded blocks every later
     * call.
     */
    private void loadDataIfVisible() {
        if (getUserVisibleHint() && !dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }
    @Override
    public void initView(View view) {
        viewInitialized = true;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting lets the next creation of this instance load its data again.
        dataLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The lazy path skips super.onViewCreated, whose loadData would run regardless of
        // visibility. Once data has loaded, a rebuilt view gets neither initView nor bindViews
        // from here.
        if (isLazyLoadEnabled()) {
            if (!dataLoaded) {
                initView(view);
                bindViews(view);
                loadDataIfVisible();
            }
        } else {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the hint is only recorded, and onViewCreated checks it later.
        if (isLazyLoadEnabled() && viewInitialized) {
            loadDataIfVisible();
        }
    }
    /**
     * whether the lazy load is enabled.
     *
     * @return default false.
     */
    protected boolean isLazyLoadEnabled() {
        return false;
    }
}
