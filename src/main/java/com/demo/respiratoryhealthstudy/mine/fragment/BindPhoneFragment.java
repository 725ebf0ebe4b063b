/*
 * Screen for entering a phone number, either to bind one (type 1) or to replace an existing one
 * (type 2). restoreState reads the type and, for type 2, the old number; initView then builds the
 * matching prompt, and any other type finishes the host activity. phoneValid follows every text
 * change and readAndAgree is toggled by the agreement icon; the next button is enabled only while
 * both hold. On next, the number must pass a second format check and a network check before it
 * goes to the host activity through StringCallback.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.contract.common.StringCallback;
import com.demo.respiratoryhealthstudy.mine.activity.PhoneStatementActivity;
import com.demo.respiratoryhealthstudy.utils.DialogFactory;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.StringUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.PhoneNumMatcherUtils;
import com.study.respiratory.R;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneFragment extends BaseFragment {
    @BindView(com.study.respiratory.R.id.btn_next)
    Button mBtnNext;

    @BindView(com.study.respiratory.R.id.et_phone_num_change)
    EditText mEtPhoneNumChange;

    @BindView(com.study.respiratory.R.id.iv_delete_changed)
    ImageView mIvDelete;

    @BindView(com.study.respiratory.R.id.tv_phone_num_change)
    TextView mTvPhoneNumChange;

    @BindView(com.study.respiratory.R.id.tv_tips_bind)
    TextView mTvTipsBind;

    @BindView(com.study.respiratory.R.id.iv_tips_bind)
    ImageView mIvTipsBind;

    @BindView(com.study.respiratory.R.id.ll_change_tips)
    LinearLayout mLlChangeTips;

    // 1：绑定手机号，2：更换手机号
    private int type = 0;

    private boolean readAndAgree;  // 是否同意用户协议
    private boolean phoneValid;  // 手机号是否验证成功

    private StringCallback bindCallback;  // 提交手机号的回调

    // 更换手机号时传入的原手机号
    private String phoneNum = "";

    // 监听输入框文本变化
    @Override
    public void bindViews(View view) {
        // Every edit, including clearing the field, recomputes phoneValid and the next button
        // state.
        mEtPhoneNumChange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneValid = isPhoneNumValid();
                updateNextButton();
            }
        });
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The keys match the arguments written by newInstance and newInstanceWithPhone. phone_num
        // is read only for type 2, so phoneNum stays empty otherwise.
        type = savedInstanceState.getInt("type");
        // bindCallback stays null when the host activity does not implement StringCallback.
        if (activity instanceof StringCallback) {
            bindCallback = (StringCallback)activity;
        }

        if (type == 2) {
            phoneNum = savedInstanceState.getString("phone_num");
        }
    }

    /**
     * 验证手机号
     *
     * @return 手机号是否验证成功
     */
    private boolean isPhoneNumValid() {
        return PhoneNumMatcherUtils.isCellphone(mEtPhoneNumChange.getText()
                                                                 .toString());
    }

    /**
     * Carries only the type; newInstanceWithPhone also carries the current number, which
     * restoreState reads only for type 2.
     */
    public static BindPhoneFragment newInstance(int type) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public static BindPhoneFragment newInstanceWithPhone(int type, String phoneNum) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("phone_num", phoneNum);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新下一步按钮状态
     */
    private void updateNextButton() {
        // Both flags must be true; for example, a valid number with the agreement unticked leaves
        // the button disabled.
        if (readAndAgree && phoneValid) {
            mBtnNext.setEnabled(true);
            mBtnNext.setClickable(true);
        } else {
            mBtnNext.setEnabled(false);
            mBtnNext.setClickable(false);
        }
    }

    @Override
    public void initView(View root) {
        if (type == 1) {
            // Binding needs no agreement, so readAndAgree starts true and only phoneValid gates
            // the button.
            readAndAgree = true;
            mTvPhoneNumChange.setText(getString(R.string.input_bind_num));
            mLlChangeTips.setVisibility(View.GONE);
        } else if (type == 2) {
            mLlChangeTips.setVisibility(View.VISIBLE);
            // 设置更换手机号的提示文本
            String strTips = String.format(getString(R.string.mine_bind_new_num),
                                           StringUtils.hidePhone(
                                                   phoneNum
                                           ));
            SpannableString spanWithNewLine = new SpannableString(strTips);
            ForegroundColorSpan colorLine = new ForegroundColorSpan(Color.parseColor("#588AFF"));
            // Colours phoneNum.length() characters starting at offset 12. This relies on the
            // formatted text placing the masked number at offset 12 with the raw number's length;
            // an 11-digit number colours offsets 12 to 23.
            spanWithNewLine.setSpan(colorLine, 12, phoneNum.length() + 12,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPhoneNumChange.setText(spanWithNewLine);

            // 同意授权读取部分
            String message = getString(R.string.mine_read_agree_statement);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(message);
            // The text from offset 7 to the end opens PhoneStatementActivity and drops the default
            // link underline; the same colour span is then applied over that range.
            spanBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // 查看声明
                    activity.startActivity(new Intent(activity, PhoneStatementActivity.class));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }

            }, 7, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanBuilder.setSpan(colorLine, 7, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the
            // transparent highlight colour hides the tap highlight.
            mTvTipsBind.setMovementMethod(LinkMovementMethod.getInstance());
            mTvTipsBind.setText(spanBuilder);
            mTvTipsBind.setHighlightColor(getResources().getColor(android.R.color.transparent));
        } else {
            // Any type other than 1 or 2 closes the host activity.
            activity.finish();
        }
        // The button always starts disabled; the text watcher and the agreement toggle enable it
        // later.
        mBtnNext.setEnabled(false);
        mBtnNext.setClickable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone_num;
    }

    @Override
    public void loadData() {

    }

    @OnClick({ R.id.iv_delete_changed, R.id.btn_next, R.id.iv_tips_bind })
    public void onViewClicked(View view) {
        if (MultiClickFilter.getInstance()
                            .mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_delete_changed:
                mEtPhoneNumChange.setText("");
                // setText above already fires the text watcher, which also updates the button;
                // this line computes the same result again.
                phoneValid = isPhoneNumValid();
                break;
            case R.id.btn_next:
                // 下一步
                LogUtils.i(simpleName,
                           " isReadAndAgree " + readAndAgree + " isChecked " + phoneValid);
                if (!readAndAgree && !phoneValid) {
                    return;
                }

                // isChinaPhoneLegal runs as a second check on top of the isCellphone check that
                // enabled the button; if it fails, a notice dialog is shown and nothing is
                // submitted.
                if (!PhoneNumMatcherUtils.isChinaPhoneLegal(
                        mEtPhoneNumChange.getText()
                                         .toString())) {
                    DialogFactory.showNoticeDialog(activity, R.string.hint,
                                                   R.string.phone_notice,
                                                   com.study.wearlink.R.string.i_have_know);
                    return;
                }

                // Without a network, a dialog is shown and nothing is submitted.
                if (!NetworkUtils.isAvailable()) {
                    NetworkUtils.showDialogFragment(activity);
                } else {
                    Map<String, String> params;
                    params = new HashMap<>(1);
                    params.put("mobileNumber",
                               mEtPhoneNumChange.getText()
                                                .toString());
                    // Hands the entered text to the host activity through StringCallback.
                    bindCallback.onTextSubmitted(mEtPhoneNumChange.getText()
                                                                  .toString());
                }
                break;
            case R.id.iv_tips_bind:
                // 同意协议
                readAndAgree = !readAndAgree;
                updateNextButton();
                if (readAndAgree) {
                    mIvTipsBind.setImageResource(R.drawable.pwd_right);
                } else {
                    mIvTipsBind.setImageResource(R.drawable.iv_no_agree);
                }
                break;
        }
    }
}
