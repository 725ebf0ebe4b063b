/*
 * Shows entries for the user agreement and the privacy statement and opens the tapped one in a web
 * view. initData registers an informed-consent presenter, and initView asks it for the consents
 * when a network is available. showConsents caches the whole list as JSON and takes the two URLs
 * from its first two entries. Until that reply arrives, the URLs stay at the AgreementUpdateHelper
 * defaults.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.consent.AgreementUpdateHelper;
import com.demo.respiratoryhealthstudy.contract.page.InformedConsentPresenter;
import com.demo.respiratoryhealthstudy.contract.page.InformedConsentView;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.presenter3.InformedConsentPresenterImpl;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.respiratory.R;

import java.util.List;

public class AgreementsActivity extends ToolbarActivity implements InformedConsentView {

  private String userAgreementUrl = AgreementUpdateHelper.userAgreementUrl;
  private String privacyStatementUrl = AgreementUpdateHelper.privacyStatementUrl;
  private InformedConsentPresenter informedConsentPresenter;

  @Override
  protected boolean isEventBusEnabled() {
    return false;
  }

  @Override
  protected String getToolbarTitle() {
    return getString(R.string.user_protocol);
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_agreements;
  }

  @Override
  public void initData(Intent intent) {
    informedConsentPresenter = new InformedConsentPresenterImpl();
    addPresenter(informedConsentPresenter);

  }

  @Override
  public void initView() {

    // Without a network, no request is made and no loading indicator is shown, so taps use the
    // default URLs.
    if (!NetworkUtils.isAvailable()) {
      LogUtils.i(simpleName, "onCheckSignInProject isSignIn is false " + getString(R.string.base_no_network));
      ToastUtils.toastLong(R.string.base_no_network);
      return;
    }
    informedConsentPresenter.loadData();
    showLoading();
  }

  @Override
  public void initListener() {

  }

  @Override
  public void loadData() {

  }

  @Override
  public void showConsentDialog(String title, String url) {
    dismissLoading();
  }

  @Override
  public void showConsents(List<InformedConsent> informedConsents) {
    dismissLoading();
    LogUtils.i(simpleName, "onGetInformedConsentsSuccess informedConsents ");
    // The list is written to SPUtil before the size checks below, so an empty or null list is
    // stored as well.
    SPUtil.putData("LocalInformedConsents", new Gson().toJson(informedConsents));
    // Meaning comes from position: index 0 gives the user agreement URL and index 1 the privacy
    // URL. A one-element list updates only the first.
    if (informedConsents != null && informedConsents.size() > 0) {
      InformedConsent informedConsent = informedConsents.get(0);
      userAgreementUrl = informedConsent.getUrl();
    }
    if (informedConsents != null && 1 < informedConsents.size()) {
      InformedConsent privacyInformedConsent = informedConsents.get(1);
      privacyStatementUrl = privacyInformedConsent.getUrl();
    }

  }

  @OnClick({R.id.tv_user_agreement, R.id.tv_privacy_statement})
  public void onViewClicked(View view) {
    // Taps that MultiClickFilter rejects return before any web view opens.
    if (MultiClickFilter.getInstance().mayFilter(view)) {
      return;
    }
    switch (view.getId()) {
      case R.id.tv_user_agreement:
        LogUtils.i(simpleName, "用户协议：" + userAgreementUrl);
        CustomWebViewActivity.start(AgreementsActivity.this, getString(R.string.statement_1), userAgreementUrl, 2);
        break;
      case R.id.tv_privacy_statement:
        LogUtils.i(simpleName, "隐私声明：" + privacyStatementUrl);
        CustomWebViewActivity.start(AgreementsActivity.this, getString(R.string.statement_4), privacyStatementUrl, 2);
        break;
    }
  }
}
