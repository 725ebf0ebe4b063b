/*
 * Shows a non-cancelable bottom dialog when the server reports a newer user agreement or privacy
 * statement version than the one stored locally, and records the accepted versions in shared
 * preferences. Stored versions live under SHA-256 hashed keys built from the current user's health
 * code plus a type label. showUpdateDialogIfNeeded compares versions, assembles the message from
 * the build methods, and calls saveVersions only when the user commits. A second path,
 * cacheSignVersion followed later by saveCache, first writes versions under keys built from the
 * fixed id "1" and then copies them to the per-user keys, coordinated through the static
 * pendingCache flag.
 */
package com.demo.respiratoryhealthstudy.consent;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.demo.respiratoryhealthstudy.utils.Sha256;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

/**
 * 描述: 用户协议和隐私声明版本升级协助类
 */
public class AgreementUpdateHelper {

    private final static String logTag = "c";

    /**
     * Public and mutable; resetUrls writes these same defaults back. showUpdateDialogIfNeeded
     * takes its own URL parameters, which hide these fields inside that method.
     */
    public static String userAgreementUrl = "https://consent-docs.example/informedConsent/3/userAgreement.html";

    public static String privacyStatementUrl = "https://consent-docs.example/informedConsent/5/privacyStatement.html";

    /**
     * Set by cacheSignVersion and cleared by saveCache. It is held only in memory, so if the
     * process ends before saveCache runs, the copy to per-user keys does not happen.
     */
    private static boolean pendingCache;

    /**
     * Builds the prefix text, then the agreement link, "、", the statement link and "。". Each
     * appended link keeps its own color and click spans, because appending a Spanned to a
     * SpannableStringBuilder copies its spans.
     */
    private static SpannableStringBuilder buildAllUpdateMessage(Activity activity, String userAgreementUrl, String privacyStatementUrl) {
        LogUtils.e(logTag, "buildAllUpdateMessage");
        SpannableStringBuilder versionUpdateMessage = new SpannableStringBuilder();
        versionUpdateMessage.append(App.getInstance().getString(R.string.change_protocol_privacy_content));
        SpannableStringBuilder agreement = buildUserAgreementLink(activity, userAgreementUrl);
        SpannableStringBuilder statement = buildPrivacyStatementLink(activity, privacyStatementUrl);
        versionUpdateMessage.append(agreement).append("、").append(statement).append("。");
        return versionUpdateMessage;
    }

    /**
     * Picks the message variant from the two flags. It returns null when both are false, but
     * showUpdateDialogIfNeeded calls it only after at least one flag is true.
     */
    private static SpannableStringBuilder buildUpdateMessage(Activity activity, boolean updateAgreement, boolean updateStatement, String userAgreementUrl, String privacyStatementUrl) {
        if (updateAgreement && updateStatement) {
            return buildAllUpdateMessage(activity, userAgreementUrl, privacyStatementUrl);
        } else if (updateAgreement) {
            return buildAgreementOnlyMessage(activity, userAgreementUrl);
        } else if (updateStatement) {
            return buildStatementOnlyMessage(activity, privacyStatementUrl);
        }
        return null;
    }

    private static SpannableStringBuilder buildStatementOnlyMessage(Activity activity, String privacyStatementUrl) {
        SpannableStringBuilder statementUpdateMessage = new SpannableStringBuilder();
        statementUpdateMessage.append(App.getInstance().getString(R.string.change_protocol_privacy_content));
        statementUpdateMessage.append(buildPrivacyStatementLink(activity, privacyStatementUrl)).append("。");
        return statementUpdateMessage;
    }

    /**
     * Same layout as the statement-only variant, with the agreement link appended after the shared
     * prefix.
     */
    private static SpannableStringBuilder buildAgreementOnlyMessage(Activity activity, String versionUpdUrl) {
        SpannableStringBuilder agreementUpdateMessage = new SpannableStringBuilder();
        agreementUpdateMessage.append(App.getInstance().getString(R.string.change_protocol_privacy_content));
        agreementUpdateMessage.append(buildUserAgreementLink(activity, versionUpdUrl)).append("。");
        return agreementUpdateMessage;
    }

    /**
     * Keys are built from the fixed id "1" instead of the health code, so they do not depend on
     * which user is loaded. saveCache later copies these values to the per-user keys.
     */
    public static void cacheSignVersion(int agreementVersion, int statementVersion) {
        SPUtil.putData(getMarkKey("1", "AGREEMENT"), agreementVersion);
        SPUtil.putData(getMarkKey("1", "STATEMENT"), statementVersion);
        pendingCache = true;
        LogUtils.e(logTag, "cacheSignVersion");
    }

    /**
     * Joins the id and type with "_" and hashes the result, so ("1", "AGREEMENT") becomes the
     * SHA-256 of "1_AGREEMENT". If userId is null, Java concatenation yields "null_AGREEMENT"
     * rather than throwing. Any hashing exception makes the method return "".
     */
    private static String getMarkKey(String userId, String messageType) {
        String markKey = "";
        try {
            markKey = userId + "_" + messageType;
            markKey = Sha256.getSha256(markKey);
        } catch (Exception exception) {
            exception.printStackTrace();
            markKey = "";
        }
        return markKey;
    }

    /**
     * Per-user statement key taken from the current health code; saveVersions and
     * getPrivacyStatementVersion both read it, so the stored value is scoped to that user.
     */
    private static String privacyStatementMarkKey() {
        String markKey = getMarkKey(UserInfoManager.getInstance().getHealthCode(), "STATEMENT");
        LogUtils.e(logTag, "getPrivacyStatementMarkKey -> " + markKey);
        return markKey;
    }

    /**
     * Colors the whole statement label and makes it clickable. A click opens the URL in
     * CustomWebViewActivity with from = 2, which makes that screen show the title passed here. A
     * click with an empty URL is only logged.
     */
    private static SpannableStringBuilder buildPrivacyStatementLink(Activity activity, final String versionUpdUrl) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0A59F7"));
        SpannableStringBuilder statementLabel = new SpannableStringBuilder(App.getInstance().getString(R.string.statement_4));
        statementLabel.setSpan(colorSpan, 0, statementLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyClickSpan(statementLabel, v -> {
            LogUtils.e("关于隐私的声明");
            if (!TextUtils.isEmpty(versionUpdUrl)) {
                CustomWebViewActivity.start(activity, "关于隐私的声明", versionUpdUrl, 2);
            }
        });
        return statementLabel;
    }

    /**
     * Returns 1 when nothing is stored, so a first check with a server version of 2 or higher
     * triggers the dialog, while version 1 does not.
     */
    public static int getPrivacyStatementVersion() {
        return SPUtil.getData(privacyStatementMarkKey(), 1);
    }

    public static int getUserAgreementVersion() {
        return SPUtil.getData(userAgreementMarkKey(), 1);
    }

    private static String userAgreementMarkKey() {
        String markKey = getMarkKey(UserInfoManager.getInstance().getHealthCode(), "AGREEMENT");
        LogUtils.e(logTag, "getUserAgreementMarkKey -> " + markKey);
        return markKey;
    }

    /**
     * Mirrors buildPrivacyStatementLink for the agreement label, again passing from = 2.
     */
    private static SpannableStringBuilder buildUserAgreementLink(Activity activity, final String versionUpdUrl) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0A59F7"));
        SpannableStringBuilder agreementLabel = new SpannableStringBuilder(App.getInstance().getString(R.string.statement_1));
        agreementLabel.setSpan(colorSpan, 0, agreementLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyClickSpan(agreementLabel, v -> {
            LogUtils.e("用户协议");
            if (!TextUtils.isEmpty(versionUpdUrl)) {
                CustomWebViewActivity.start(activity, "用户协议", versionUpdUrl, 2);
            }
        });
        return agreementLabel;
    }

    public static void resetUrls() {
        userAgreementUrl = "https://consent-docs.example/informedConsent/3/userAgreement.html";
        privacyStatementUrl = "https://consent-docs.example/informedConsent/5/privacyStatement.html";
    }

    /**
     * version1 goes to the agreement key and version2 to the statement key, both scoped to the
     * current health code.
     */
    public static void saveVersions(int version1, int version2) {
        SPUtil.putData(userAgreementMarkKey(), version1);
        SPUtil.putData(privacyStatementMarkKey(), version2);
    }

    /**
     * 展示更新弹窗协议的必要
     *
     * @param newUserAgreementVersion 服务器返回的最新的版本号
     * @param userAgreementUrl        协议更新的 url
     * @param newPrivacyVersion       服务器返回的最新的版本号
     * @param privacyStatementUrl     隐私更新的 url
     */
    public static boolean showUpdateDialogIfNeeded(final Activity activity, final int newUserAgreementVersion, String userAgreementUrl,
                                                   final int newPrivacyVersion, final String privacyStatementUrl) {
        //和本地版本比较，如果某一方有更新，会都进行弹窗显示
        int localUserAgreementVersion = getUserAgreementVersion();
        // Example: the server sends agreement 3 and statement 5, and the local values are 3 and 4.
        // Then needUpdate is true, updateAgreement is false and updateStatement is true, so only
        // the statement link appears.
        int localPrivacyVersion = getPrivacyStatementVersion();
        boolean needUpdate = newUserAgreementVersion > localUserAgreementVersion || newPrivacyVersion > localPrivacyVersion;
        if (needUpdate) {
            // Versions are saved only in commit, so a dismissal without commit leaves the old
            // local values and the dialog shows again on the next check.
            BottomTipDialog dialog = new BottomTipDialog(activity, true) {
                @Override
                public void commit() {
                    AgreementUpdateHelper.saveVersions(newUserAgreementVersion, newPrivacyVersion);
                    dismiss();
                }
            };
            // The user cannot cancel the dialog with the back key, so commit is the way to close
            // it.
            dialog.setCancelable(false);
            boolean updateAgreement = newUserAgreementVersion > localUserAgreementVersion;
            boolean updateStatement = newPrivacyVersion > localPrivacyVersion;
            dialog.setTitle(App.getInstance().getString(R.string.change_notice));
            dialog.setMessage(buildUpdateMessage(activity, updateAgreement, updateStatement, userAgreementUrl, privacyStatementUrl));
            dialog.show();
        }
        // The method returns as soon as the dialog is shown. True means a dialog was opened, not
        // that the user accepted.
        return needUpdate;
    }

    /**
     * Does nothing unless cacheSignVersion ran earlier in this process. Otherwise it reads the "1"
     * keys, defaulting to 1 when empty, writes them to the current user's keys, and clears the
     * flag so the copy happens once.
     */
    public static void saveCache() {
        if (pendingCache) {
            LogUtils.e(logTag, "saveCache");
            int cacheProtocolVersion = SPUtil.getData(getMarkKey("1", "AGREEMENT"), 1);
            int cachePrivacyVersion = SPUtil.getData(getMarkKey("1", "STATEMENT"), 1);
            saveVersions(cacheProtocolVersion, cachePrivacyVersion);
            pendingCache = false;
        }
    }

    /**
     * Covers the whole builder with one ClickableSpan that forwards clicks to the listener. The
     * span only receives clicks if the TextView showing it uses a movement method such as
     * LinkMovementMethod.
     */
    private static void applyClickSpan(SpannableStringBuilder builder, View.OnClickListener listener) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtils.e(logTag, "Span Click");
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call applies the default link color and underline; the next two lines
                // override both, so the link keeps the same blue with no underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0A59F7"));
                ds.setUnderlineText(false);
            }
        };

        builder.setSpan(clickableSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
