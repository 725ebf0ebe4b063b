/*
 * Shows a waiting screen with a looping loading animation while a presenter wakes the linked
 * wearable, then hands control back to CollectGangedActivity. newInstance builds a
 * WearActiveMeasure presenter and attaches the fragment, and initView starts the measurement. The
 * callbacks then either switch the host to breath collection on onDeviceReady or report a code
 * through showAwakenedError. The device-ready, timeout and error callbacks cast activity, so the
 * host must be a CollectGangedActivity.
 */
package com.demo.respiratoryhealthstudy.measure.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;

import com.demo.respiratoryhealthstudy.base.BaseDataBindingFragment;
import com.demo.respiratoryhealthstudy.databinding.FragmentSmartDeviceConnectBinding;
import com.demo.respiratoryhealthstudy.measure.active.WearActiveMeasure;
import com.demo.respiratoryhealthstudy.measure.activity.CollectGangedActivity;
import com.demo.respiratoryhealthstudy.measure.presenter.WearMeasurePresenter;
import com.demo.respiratoryhealthstudy.measure.presenter.WearMeasureView;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

/**
 * 等待手表端联动采集页
 */
public class SmartDeviceConnectFragment extends BaseDataBindingFragment<FragmentSmartDeviceConnectBinding>
        implements
        WearMeasureView {

    private WearMeasurePresenter presenter;
    private AnimationDrawable animation;

    public static SmartDeviceConnectFragment newInstance(String deviceName) {
        Bundle args = new Bundle();
        args.putString("key_device_name", deviceName);
        SmartDeviceConnectFragment fragment = new SmartDeviceConnectFragment();
        // The presenter is kept in the field, not in the arguments, so a fragment the system
        // re-creates has none; initView covers that case.
        fragment.presenter = new WearActiveMeasure();
        fragment.presenter.attachView(fragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_smart_device_connect;
    }

    @Override
    public void bindViews(View view) {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    private CollectGangedActivity getCollectActivity() {
        return (CollectGangedActivity) activity;
    }

    @Override
    public void onDeviceReady() {
        LogUtils.e(simpleName,"deviceAwakened");
        getCollectActivity().switchToBreatheCollect();
    }

    @Override
    public void onTimeout() {
        // A timeout is reported with the fixed code 10, through the same path as onError.
        getCollectActivity().showAwakenedError(10);
    }

    public WearMeasurePresenter getPresenter() {
        return presenter;
    }

    public void showMessage(String msg) {
        binding.tvMessage.setText(msg);
    }

    @Override
    public void initView(View view) {
        // Reads the name that newInstance stored; the title reads as opening that device.
        String deviceName = getArguments().getString("key_device_name");
        binding.tvTitle.setText(String.format("正在打开“%s”", deviceName));
        // The ImageView background must be an AnimationDrawable, or the cast throws
        // ClassCastException.
        animation = (AnimationDrawable) binding.ivLoading.getBackground();
        animation.start();
        if (presenter == null) {
            presenter = new WearActiveMeasure();
            presenter.attachView(this);
        }
        // Registered with the base fragment before the measurement starts.
        addPresenter(presenter);
        presenter.startMeasure();
    }

    @Override
    public void onWearStatusError() {
        // Asks the user to allow audio recording on the device side; the message stays until
        // something replaces it.
        showMessage("请同意设备侧获取录音权限");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the animation started in initView; the field is set only there, so initView must
        // have run.
        animation.stop();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onError(int code) {
        getCollectActivity().showAwakenedError(code);
    }
}
