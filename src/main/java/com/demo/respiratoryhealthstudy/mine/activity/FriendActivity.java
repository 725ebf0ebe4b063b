/*
 * Shows a screen titled with the friends and family account string, using the activity_friend
 * layout. Every setup hook is empty and the event bus is off, so the layout alone decides what
 * appears.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

public class FriendActivity extends ToolbarActivity {

  @Override
  protected boolean isEventBusEnabled() {
    return false;
  }

  @Override
  protected String getToolbarTitle() {
    return getString(R.string.friends_family_account);
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_friend;
  }

  @Override
  public void initData(Intent intent) {

  }

  @Override
  public void initView() {

  }

  @Override
  public void initListener() {

  }

  @Override
  public void loadData() {

  }
}
