/*
 * Privacy settings screen with a switch image for the product improvement plan and a link that
 * shows a scope guide. The switch state is kept in joinStates, keyed by view id, and is also saved
 * through ProductImproveSettings. initView seeds that state from the stored setting. A tap on a
 * switch that is on turns it off at once; a tap on a switch that is off only turns it on once the
 * user accepts the dialog's positive button.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.manager.ProductImproveSettings;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.ShowScopeGuideHelper;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;
import com.obrora.extra.dialog.GeneralDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 协议等页面
 * </pre>
 */
public class PrivacyActivity extends ToolbarActivity {

  @BindView(R.id.iv_join_switch)
  ImageView mIvJoinSwitch;
  @BindView(R.id.look_permission)
  LinearLayout permissions;
  /**
   * Created in initView, so updateSwitchView must not run before initView; it holds the last shown
   * state for each switch view id.
   */
  private Map<Integer, Boolean> joinStates;

  @Override
  protected String getToolbarTitle() {
    return getString(R.string.privacy);
  }

  private void setJoinState(boolean isJoin) {
    updateSwitchView(mIvJoinSwitch, isJoin);
    ProductImproveSettings.setJoinProductImprove(isJoin);
  }

  /**
   * 显示参加改良计划弹窗
   */
  private void showJoinDialog() {
    GeneralDialog.Builder builder = new GeneralDialog.Builder(this);
    builder.setSubTextRes(R.string.prompt_warn);
    builder.setTitleRes(R.string.change_known);
    builder.setPositiveTextRes(R.string.cancel);
    builder.setSpannedMessage(new SpannableString(getString(R.string.join_product_improve_plan_tip)));
    builder.setCancelable(false);
    // Joining is saved only when this positive listener runs; the dialog itself changes nothing
    // before that.
    builder.setPositiveListener(v -> setJoinState(true));
    builder.build().show(getFragmentManager(), "JoinProductDialog");
  }

  private void updateSwitchView(ImageView view, boolean isJoin) {
    view.setImageResource(isJoin ? R.drawable.notice_on : R.drawable.notice_off);
    joinStates.put(view.getId(), isJoin);
    LogUtils.i(simpleName, " initData 协议丢失");
  }

  @Override
  protected boolean isEventBusEnabled() {
    return false;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_privacy;
  }

  @Override
  public void initData(Intent intent) {

  }

  @Override
  public void initView() {
    joinStates = new HashMap<>(3);
    updateSwitchView(mIvJoinSwitch, ProductImproveSettings.isJoinProductImprove());

  }

  @Override
  public void loadData() {

  }

  @Override
  public void initListener() {
  }

  @OnClick({R.id.iv_join_switch, R.id.tv_check_hwhealth_capability})
  public void onViewClicked(View view) {
    // 防止重复点击
    if (MultiClickFilter.getInstance().mayFilter(view)) {
      return;
    }

    int id = view.getId();
    if (id == R.id.iv_join_switch) {
      // Relies on initView having already stored a state for this id; without an entry the map
      // returns null here.
      boolean isJoin = joinStates.get(id);
      if (isJoin) {
        setJoinState(false);
      } else {
        showJoinDialog();
      }
    }else if  (id == R.id.tv_check_hwhealth_capability){
      ShowScopeGuideHelper.getInstance().showGuideView(this);
    }

  }
}
