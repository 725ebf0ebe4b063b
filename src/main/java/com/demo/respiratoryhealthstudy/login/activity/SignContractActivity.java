/*
 * Shows the consent screen: a privacy paragraph with bold keywords and two tappable links, plus
 * agree and disagree buttons. initView builds the text, wires the buttons and asks
 * ConsentPresenterImpl to load the current consent documents. onInformedConsentLoaded then
 * replaces the default versions and URLs. Agreeing records the signed state, caches the versions,
 * stores the product improvement choice and moves to LoginActivity; disagreeing exits the app.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.demo.respiratoryhealthstudy.consent.AgreementUpdateHelper;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingActivity;
import com.demo.respiratoryhealthstudy.contract3.ConsentPresenter;
import com.demo.respiratoryhealthstudy.contract3.ConsentView;
import com.demo.respiratoryhealthstudy.presenter2.ConsentPresenterImpl;
import com.demo.respiratoryhealthstudy.databinding.ActivitySignContractBinding;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.manager.ActivityStack;
import com.demo.respiratoryhealthstudy.manager.ProductImproveSettings;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

/**
 * 签署用户隐私声明和协议页面
 */

public class SignContractActivity extends BaseDataBindingActivity<ActivitySignContractBinding> implements ConsentView{
    private ConsentPresenter presenter;

    /**
     * These defaults stay in use when the consent load fails or has not returned before the user
     * taps a link or agrees.
     */
    private int userAgreementVersion = 6;
    private int privacyStatementVersion = 6;
    private String userAgreementUrl = AgreementUpdateHelper.userAgreementUrl;
    private String privacyStatementUrl = AgreementUpdateHelper.privacyStatementUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_contract;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initView() {
        setupPrivacyText();
        binding.btnAgree.setOnClickListener(view -> {
            StateHelper.setSignedContractState(true);
            // The cached versions are whatever the fields hold at tap time, so agreeing before the
            // load returns stores the defaults.
            AgreementUpdateHelper.cacheSignVersion(userAgreementVersion, privacyStatementVersion);
            ProductImproveSettings.setJoinProductImprove(binding.cbJoinImprove.isChecked());
            ActivityUtils.switchTo(this,LoginActivity.class);
            // finish removes this screen, so back navigation from the login screen does not return
            // here.
            finish();
        });

        binding.btnDisagree.setOnClickListener(view -> ActivityStack.getInstance().exitApp());

        // The presenter is created after the text and listeners are set; the handlers read the
        // fields only when tapped, so URLs loaded later still take effect.
        presenter = new ConsentPresenterImpl();
        presenter.attachView(this);
        presenter.loadInformedConsent();
    }

    @Override
    public void initListener() {
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public void loadData() {

    }

    private void setupPrivacyText() {
        String text = getString(R.string.sign_privacy_content);
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        // 未找到后面的关键字时沿用前一个关键字的位置
        int index = 0;
        if (text.contains("联网")) {
            index = text.indexOf("联网");
            applyBoldSpan(style, index, index + "联网".length());
        }
        if (text.contains("设备")) {
            index = text.indexOf("设备");
            // The bold range is a fixed 8 characters from the keyword, not the keyword's own
            // length.
            applyBoldSpan(style, index, index + 8);
        }

        if (text.contains("呼吸健康研究项目用户协议")) {
            index = text.indexOf("呼吸健康研究项目用户协议");
        }
        // The title is 12 characters, so if it is found at 20 the color and first link cover 20 to
        // 32. If none of the keywords is found, index stays 0 and the first 12 characters get the
        // link.
        int len      =  "呼吸健康研究项目用户协议".length();
        ForegroundColorSpan foreground = new ForegroundColorSpan(Color.parseColor("#0A59F7"));
        style.setSpan(foreground, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        applyClickSpan(style, index, index + len, view -> {
            LogUtils.e("用户协议");
            // Without a connection the page is not opened, and a network dialog is shown instead.
            if (NetworkUtils.isConnected()) {
                CustomWebViewActivity.start(this,getString(R.string.statement_1), userAgreementUrl, 2);
            }else {
                NetworkUtils.showDialogFragment(this);
            }
        });

        // The second link skips one character after the title and spans 13: with the title at 20
        // it covers 33 to 46. These offsets assume the resource text reaches that far, since
        // setSpan rejects ranges past the end.
        applyClickSpan(style, index + len + 1, index + len + 1 + 13, view -> {
            LogUtils.e("关于呼吸健康研究与隐私声明");

            if (NetworkUtils.isConnected()) {
                CustomWebViewActivity.start(this,getString(R.string.statement_4),  privacyStatementUrl, 2);
            }else {
                NetworkUtils.showDialogFragment(this);
            }
        });
        binding.tvPrivacyContent.setText(style);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; the transparent
        // highlight hides the pressed-state background.
        binding.tvPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPrivacyContent.setHighlightColor(Color.TRANSPARENT);
    }

    private void applyBoldSpan(SpannableStringBuilder style, int start, int end) {
        style.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void applyClickSpan(SpannableStringBuilder style, int start, int end, View.OnClickListener listener) {
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link color and underline; both are then overridden, so
                // links keep the ForegroundColorSpan color and have no underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0A59F7"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }


    /**
     * On failure nothing changes, so the default versions and URLs stay in place.
     */
    @Override
    public void onInformedConsentFailed(String code, String message) {
    }

    @Override
    public void onInformedConsentLoaded(int userAgreementVersion, String userAgreementUrl, int privacyStatementVersion, String privacyStatementUrl) {
        this.userAgreementVersion = userAgreementVersion;
        this.userAgreementUrl = userAgreementUrl;
        this.privacyStatementVersion = privacyStatementVersion;
        this.privacyStatementUrl = privacyStatementUrl;
    }


    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    protected void onCustomLayoutSet() {
        setupLayoutWithNavBar(Color.parseColor("#F9FAFC"), true);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initToolbar() {}

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
