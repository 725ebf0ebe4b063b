/*
 * Lets the user pick a region in one of two ways. Tapping a province from the asset list opens
 * CityPickerActivity and takes its chosen city; tapping the location row reuses a completed
 * location lookup. Either way, province and city go back to the caller as result extras and the
 * screen finishes. initView builds the province rows and then calls checkPermissions, which
 * requests permission, asks for the system location switch, or starts the Positioner. Results from
 * the settings and permission screens rerun that check, and onPause stops locating.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.utils.AssetsUtils;
import com.demo.respiratoryhealthstudy.utils.BLEUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.Positioner;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;
import com.obrora.extra.dialog.DialogFactory2;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <pre>
 *     desc   : 省份选择
 * </pre>
 */
public class ProvincePickerActivity extends ToolbarActivity {

  @BindView(R.id.rl_location)
  RelativeLayout mRlLocation;
  @BindView(R.id.tv_location)
  TextView mTvLocation;
  @BindView(R.id.ll_all_area)
  LinearLayout mLlAllArea;
  private List<String> provinces;
  private Positioner locator;
  /**
   * selectedProvince is set before the city picker opens and selectedCity from its result, so both
   * are filled when returnSelectedArea runs.
   */
  private String selectedCity;
  private String selectedProvince;
  /**
   * Filled only after a successful lookup, 500 ms after the result arrives; a tap on the location
   * row does nothing while either is empty.
   */
  private String locatedCity;
  private String locatedProvince;
  /**
   * Created while the activity is constructed on the main thread, so the runnables posted to it
   * update views on that thread.
   */
  private Handler handler = new Handler();

  @Override
  protected String getToolbarTitle() {
    return getString(R.string.choice_area);
  }

  /**
   * The annotation makes EasyPermissions call this method again once all permissions of request
   * 10001 are granted, so the same checks rerun after granting.
   */
  @AfterPermissionGranted(10001)
  private void checkPermissions() {
    if (!EasyPermissions.hasPermissions(this, Positioner.getNeedPermissions())) {
      EasyPermissions.requestPermissions(
        this,
        getString(R.string.needPermission),
        10001,
        Positioner.getNeedPermissions());
      // 权限未获取到，显示定位失败图标
      if (mTvLocation == null) {
        return;
      }
      Drawable drawable = getResources().getDrawable(R.drawable.ic_sync_heart_error);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      // 限定图标边界,必须设置!setCompoundDrawables(null, mDrawable, null, null)这个方法是设置上下左右
      mTvLocation.setCompoundDrawables(drawable, null, null, null);
      return;
    }
    // Android 6.0 及以上需要打开系统定位开关
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !BLEUtils.isLocationEnable()) {
      showLocationSettings();
      return;
    }
    if (mTvLocation == null) {
      return;
    }
    startLocating();
  }

  /**
   * 弹出打开定位弹窗
   */
  private void showLocationSettings() {
    DialogFactory2.
      showSimpleDialog(this, com.study.wearlink.R.string.note, R.string.location_request,
        (View.OnClickListener) view -> {
          Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
          startActivityForResult(intent, 1001);
        })
      .show(getFragmentManager(), "bluetoothRequestDialog");
  }

  private void startLocating() {
    // The positioning text and icon stay until a result or a failure replaces them.
    mTvLocation.setText(getResources().getString(R.string.positioning));
    Drawable drawable = getResources().getDrawable(R.drawable.positioning);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    // 限定图标边界,必须设置!setCompoundDrawables(null, mDrawable, null, null)这个方法是设置上下左右
    mTvLocation.setCompoundDrawables(drawable, null, null, null);
    locator.startLocation(new Positioner.LocationAreaListener() {

      @Override
      public void locationResult(final String province, final String city) {
        // The text and the located fields change 500 ms later on the main handler; the null check
        // at that time covers views already unbound.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (mTvLocation == null) {
              locator.stopLocation();
              return;
            }
            mTvLocation.setText(province + " " + city);
            locatedProvince = province;
            locatedCity = city;
          }
        }, 500);

        // post and stopLocation run immediately, before the delayed view update.
        Positioner.post(province, city);
        locator.stopLocation();
      }

      @Override
      public void locationFailed(String message) {
        // A null view means the bindings were cleared, so the method only stops locating.
        if (mTvLocation == null) {
          locator.stopLocation();
          return;
        }
        mTvLocation.setText(message);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_sync_heart_error);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // 限定图标边界,必须设置!setCompoundDrawables(null, mDrawable, null, null)这个方法是设置上下左右
        mTvLocation.setCompoundDrawables(drawable, null, null, null);
        locator.stopLocation();
      }
    });
  }

  private void returnSelectedArea() {
    Intent intent = new Intent();
    intent.putExtra("province", selectedProvince);
    intent.putExtra("city", selectedCity);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public String getRationale() {
    // Fills the $1 placeholder of the rationale text with the name of the location permission.
    return getString(R.string.rationale).replace("$1", getString(R.string.permission_location));
  }

  @Override
  protected boolean isEventBusEnabled() {
    return false;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_province_picker;
  }

  @Override
  public void initData(Intent intent) {

  }

  @Override
  public void initView() {
    // 市的定位
    locator = new Positioner(this);
    provinces = AssetsUtils.getProvinceList();
    LayoutInflater inflater = LayoutInflater.from(this);
    // Each row is inflated without being attached and then added, so rows follow list order; each
    // click listener captures its own province for the city request.
    for (String province : provinces) {
      View view = inflater.inflate(R.layout.item_area_city, mLlAllArea, false);
      TextView tvLocation = view.findViewById(R.id.tv_location);
      tvLocation.setText(province);
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LogUtils.i(simpleName, "选择省份：" + province);
          selectedProvince = province;
          Intent intent = new Intent(ProvincePickerActivity.this, CityPickerActivity.class);
          intent.putExtra("province", selectedProvince);
          startActivityForResult(intent, 310);
        }
      });
      mLlAllArea.addView(view);
    }
    // 准备打开定位服务
    checkPermissions();
  }

  @Override
  public void loadData() {

  }

  @Override
  public void initListener() {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A city result finishes the screen at once with the stored province and the returned city; a
    // canceled result for code 310 leaves the screen open.
    if (resultCode == RESULT_OK && requestCode == 310) {
      selectedCity = data.getStringExtra("city");
      returnSelectedArea();
    }
    // Returning from location settings reruns the checks only if the switch is now on.
    if (requestCode == 1001) {
      if (BLEUtils.isLocationEnable()) { // 系统打开位置已经打开
        checkPermissions();
      }
    }
    // The checks rerun only if the permissions are now granted; otherwise the screen stays as it
    // is.
    if (requestCode == 16061) {
      if (EasyPermissions.hasPermissions(this, Positioner.getNeedPermissions())) {
        // APP的权限已经打开
        checkPermissions();
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // 关闭定位服务
    locator.stopLocation();
  }

  @OnClick(R.id.rl_location)
  public void onViewClicked(View view) {
    // 防止重复点击
    if (MultiClickFilter.getInstance().mayFilter(view)) {
      return;
    }
    // 点击定位按钮了，直接使用定位的结果
    if (view.getId() == R.id.rl_location && !TextUtils.isEmpty(locatedProvince)
      && !TextUtils.isEmpty(locatedCity)) {
      selectedProvince = locatedProvince;
      selectedCity = locatedCity;
      returnSelectedArea();
    }
  }
}
