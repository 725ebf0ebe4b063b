/*
 * Shows a statement screen whose text contains two tappable ranges, which open the user agreement
 * and the privacy statement in a web view. The two URLs start from AgreementUpdateHelper defaults.
 * If consents are cached in SPUtil under "LocalInformedConsents", the cached list replaces them.
 * When the cache is empty, the presenter's loadData is asked instead, and its result comes back
 * through showConsents, which caches the list and updates the URLs. initView relies on the
 * presenter that initData creates.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.consent.AgreementUpdateHelper;
import com.demo.respiratoryhealthstudy.contract.page.InformedConsentPresenter;
import com.demo.respiratoryhealthstudy.contract.page.InformedConsentView;
import com.demo.respiratoryhealthstudy.presenter3.InformedConsentPresenterImpl;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.demo.respiratoryhealthstudy.utils.InformedConsentUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

import java.util.List;

public class PhoneStatementActivity extends ToolbarActivity implements InformedConsentView {
    private InformedConsentPresenter presenter;
    /**
     * Defaults used until a cached or fetched consent list replaces them; the click handlers read
     * these fields at tap time.
     */
    private String userAgreementUrl = AgreementUpdateHelper.userAgreementUrl;
    private String privacyStatementUrl = AgreementUpdateHelper.privacyStatementUrl;

    @BindView(R.id.tv_jump)
    TextView tvJump;

    /**
     * Treats a null or empty cached string as a missing consent record and logs it.
     */
    private boolean isConsentLost(String localInformedConsents) {
        if (TextUtils.isEmpty(localInformedConsents)) {
            LogUtils.i(simpleName, " initData 协议丢失");
            return true;
        }
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.mine_read_agree_statement);
    }

    @Override
    public void initData(Intent intent) {
        presenter = new InformedConsentPresenterImpl();
        addPresenter(presenter);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_phone_statement;
    }

    @Override
    public void initView() {
        // An empty default means a missing key also counts as lost consents.
        String localInformedConsents = SPUtil.getData("LocalInformedConsents", "");
        LogUtils.i(simpleName, "hasInformed:" + localInformedConsents);
        //判断本地，本地有，不走接口，否则重新拉接口
        if (!isConsentLost(localInformedConsents)) {
            // The list is positional: entry 0 supplies the user agreement URL and entry 1 the
            // privacy URL. A one-entry list replaces only the first URL, and an empty list leaves
            // both defaults.
            List<InformedConsent> informedConsents = InformedConsentUtils.getInformedConsents(localInformedConsents);
            if (informedConsents.size() > 0) {
                userAgreementUrl = informedConsents.get(0).getUrl();
                if (informedConsents.size() > 1) {
                    privacyStatementUrl = informedConsents.get(1).getUrl();
                }
            }
        } else {
            // Nothing cached, so the URLs change only if the presenter later calls showConsents.
            presenter.loadData();
        }
        // The spans index straight into the text from the tv_jump layout. That text must be at
        // least 51 characters long, or setSpan throws.
        SpannableStringBuilder ssb = new SpannableStringBuilder(tvJump.getText().toString());
        // Offsets are start inclusive and end exclusive, so 21 to 35 colours 14 characters and 36
        // to 51 colours 15. They must match the clickable ranges set below.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 21, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 36, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Reading the fields inside onClick, rather than capturing them now, lets a URL delivered
        // later by showConsents take effect without rebuilding the spans.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Drops the tap when the shared filter says it follows another too closely, so one
                // tap cannot open two web pages.
                if (MultiClickFilter.getInstance().mayFilter(widget)) {
                    return;
                }
                // A consent entry with a null URL would leave this null, and the tap then does
                // nothing.
                if (null == userAgreementUrl) {
                    return;
                }
                CustomWebViewActivity.start(PhoneStatementActivity.this, getString(R.string.statement_1), userAgreementUrl, 2);
            }
        }, 21, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (MultiClickFilter.getInstance().mayFilter(widget)) {
                    return;
                }
                if (null == privacyStatementUrl) {
                    return;
                }
                CustomWebViewActivity.start(PhoneStatementActivity.this, getString(R.string.statement_4), privacyStatementUrl, 2);
            }
        }, 36, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvJump.setText(ssb);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvJump.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void showConsents(List<InformedConsent> informedConsents) {
        SPUtil.putData("LocalInformedConsents", new Gson().toJson(informedConsents));
        if (null != informedConsents && 0 < informedConsents.size()) {
            userAgreementUrl = informedConsents.get(0).getUrl();
        }
        if (null != informedConsents && 1 < informedConsents.size()) {
            privacyStatementUrl = informedConsents.get(1).getUrl();
        }
    }

    @Override
    public void showConsentDialog(String id, String url) {

    }
}
