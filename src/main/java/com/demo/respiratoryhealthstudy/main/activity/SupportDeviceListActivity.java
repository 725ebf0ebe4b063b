/*
 * Screen with a toolbar that lists the supported watches. initData creates a DevicesPresenter2,
 * attaches this activity as its WatchListView and asks it to load the supported devices. The
 * presenter then hands the list back through showWatchList, which fills the RecyclerView. The
 * initView, loadData and initListener hooks do nothing here.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivitySupportDeviceListBinding;
import com.demo.respiratoryhealthstudy.devices.adapter.DeviceAdapter;
import com.demo.respiratoryhealthstudy.devices.presenter.DevicesPresenter2;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.watch.mvp.WatchListView;
import com.study.respiratory.R;

import java.util.List;

public class SupportDeviceListActivity extends ToolbarDataBindingActivity<ActivitySupportDeviceListBinding> implements WatchListView {
    private DeviceAdapter deviceAdapter;
    private DevicesPresenter2 devicesPresenter;

    @Override
    protected boolean useCustomLayout() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.guide_support_device_list);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_support_device_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData(Intent intent) {
        // The presenter must be attached before loadSupportDevices, since the result comes back
        // through this view.
        devicesPresenter = new DevicesPresenter2();
        devicesPresenter.attachView(this);
        devicesPresenter.loadSupportDevices();
    }

    @Override
    public void showWatchList(List<Watch> watchList) {
        // Each call builds a new adapter and layout manager, so a later result replaces the shown
        // list outright. Until the first result arrives the list has no adapter.
        deviceAdapter = new DeviceAdapter();
        deviceAdapter.setNewData(watchList);
        binding.list.setAdapter(deviceAdapter);
        binding.list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initListener() {

    }
}
