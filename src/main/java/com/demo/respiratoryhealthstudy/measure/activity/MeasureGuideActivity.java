/*
 * Walks the user through a two-page measurement guide and, on start, checks for a usable watch
 * before opening the measurement page. initData reads the banner flag and unboxes MeasureData, and
 * initView uses both to pick the guide images for the ViewPager2. The Start button runs a device
 * transaction that either shows a MeasureGuideDialog when no known watch is available or calls
 * startNextMeasure. Stage failures are passed to FastTransactionException.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityMeasureGuide2Binding;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.measure.adapter.MeasureGuideAdapter;
import com.demo.respiratoryhealthstudy.measure.error.MeasureErrors;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.model.NullWatch;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.demo.respiratoryhealthstudy.utils.FastTransactionException;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

public class MeasureGuideActivity extends ToolbarDataBindingActivity<ActivityMeasureGuide2Binding> {

    /**
     * Unboxed in initData and used for the image choice and by returnToMain.
     */
    private MeasureData measureParams;
    private ConnectDialog connectDialog;
    /**
     * Read from key_banner_type; MeasureErrorActivity passes its ganged flag here.
     */
    private boolean bannerType = false;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.title_measure_guide);
    }

    @Override
    protected boolean useCustomLayout() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_measure_guide2;
    }

    @Override
    public void initData(Intent intent) {
        intent.getBooleanExtra("key_from", false);
        bannerType = intent.getBooleanExtra("key_banner_type", false);
        measureParams = MeasureData.unboxing(getIntent());
        LogUtils.e(simpleName, measureParams.toString());
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // The device image pair is used when the banner flag is set or the device is smart;
        // otherwise the adapter receives null.
        binding.viewPager.setAdapter(new MeasureGuideAdapter(this, bannerType || measureParams.isSmartDevice() ? new int[]{R.mipmap.img_device_guide_step1, R.mipmap.img_device_guide_step2} : null));
        // Swiping is disabled, so pages change only through the Next button.
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page 0 shows the "next" label and hides Start; page 1 shows the "last" label and
                // reveals Start.
                binding.btnNext.setText(getString(position == 0 ? R.string.measure_guide_button_next : R.string.measure_guide_button_last));
                final boolean isLast = position == 1;
                binding.btnStart.setVisibility(isLast ? View.VISIBLE : View.GONE);
            }
        });
        binding.btnNext.setOnClickListener(v -> {
            final int currentItem = binding.viewPager.getCurrentItem();
            // Next toggles between the two pages: from 0 to 1, and from 1 back to 0.
            if (currentItem == 0) {
                binding.viewPager.setCurrentItem(1);
            } else if (currentItem == 1) {
                binding.viewPager.setCurrentItem(0);
            }
        });
        binding.btnStart.setOnClickListener(v -> {
            // The chain's result is kept so that start can be called on it and handed to
            // FastTransactionException for failure handling.
            DeviceTransaction transaction = DeviceHelper.getInstance().getDeviceTransaction()
                    .setTag(simpleName + "_DeviceTransaction")
                    .begin()
                    .currentWatch(WatchHelper.getInstance().getMatchSet(), stream -> {
                                                Watch watch = (Watch) stream;
                                                // Same readiness rule as the error page: no watch, a
                                                // NullWatch or a new watch shows the guide dialog on
                                                // the UI thread instead of starting.
                                                if (watch == null || watch instanceof NullWatch || WatchHelper.getInstance().isNewWatch(watch.getDevice())) {
                                                    runOnUiThread(() -> {
                                                        if (connectDialog == null) {
                                                            connectDialog = new MeasureGuideDialog(this, this);
                                                        }
                                                        DialogManager.getInstance().showIfActivityTop(this, connectDialog, true);
                                                    });
                                                }else {
                                                    startNextMeasure();
                                                }
                                            return false;
                                        });
                    transaction.start((stageCode, ex) -> {
                                        new FastTransactionException(this, transaction).transactionException(stageCode, ex);
                                    });
                });
    }

    @Override
    public void initListener() {
    }

    private void startNextMeasure(){
        // Re-reads MeasureData from the activity's intent; smart devices go to
        // CollectGangedActivity and all others to BreatheDetectionActivity.
        final MeasureData mp = MeasureData.unboxing(getIntent());
        final Intent intent = new Intent(this, mp.isSmartDevice() ? CollectGangedActivity.class : BreatheDetectionActivity.class);
        MeasureData.boxing(intent, mp);
        // Records the first-measure state before leaving the guide.
        StateHelper.setFirstMeasureState();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Package-private exit to MainActivity carrying the device-disconnected restart code.
     */
    final void returnToMain() {
        Intent it = new Intent(MeasureGuideActivity.this, MainActivity.class);
        it.putExtra("restart_type", MeasureErrors.deviceDisconnected().getCode());

        MeasureData.boxing(it, measureParams);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(it);
        finish();
    }
}
