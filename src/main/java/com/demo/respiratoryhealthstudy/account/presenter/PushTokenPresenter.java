/*
 * Keeps a push token record per health code in the Parse CLASS_TOKEN class and uses it to decide
 * whether the session stays valid. queryToken looks up the record. TokenQueryCallback routes the
 * result into onQueryToken, which creates, fills or compares the stored token. Saves go through
 * saveToken, and TokenSaveCallback reports them back to onSaveToken. Outcomes reach the
 * SessionView as polling, logged out or session invalid.
 */
package com.demo.respiratoryhealthstudy.account.presenter;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.account.contract.SessionView;
import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.manager.LoginFacade;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.misanix.common.log.LogUtils;

public class PushTokenPresenter extends BasePresenter<SessionView> {

    private void notifyLoggedOut() {
        if (null != view) {
            view.onLoggedOut();
        }
    }

    private void notifyPolling() {
        if (null != view) {
            view.onPolling();
        } else {
            LogUtils.i(tag, "polling query view == null ");
        }
    }

    private void handleError(final ParseException e) {
        int code = e.getCode();
        // Code 209 is the only error that ends the session; every other code is just logged.
        if (209 == code) {
            LogUtils.e(tag, "parse 服务 session 失效");
            handleSessionInvalid();
        } else {
            LogUtils.e(tag, "code " + code + " errMsg " + e.getMessage());
        }
    }

    public void onSaveToken(ParseException parseException) {
        if (null == parseException) {
            LogUtils.i(tag, "saveToken onPolling");
            notifyPolling();
        } else {
            LogUtils.i(tag, "saveToken handleOther");
            handleError(parseException);
        }
    }

    public void onQueryToken(String token, int flag, String healthCode, ParseObject object, ParseException exception) {
        if (null != object) {
            LogUtils.i(tag, " queryToken 查询成功");
            handleQueryResult(object, token, flag);
        } else if (101 == exception.getCode()) {
            LogUtils.i(tag, " queryToken 查询无数据");
            ParseObject tokenObject = new ParseObject("CLASS_TOKEN");
            // Creating a record needs a current Parse user; without one the session is invalidated
            // and nothing is saved.
            if (null == ParseUser.getCurrentUser()) {
                LogUtils.i(tag, " getFirstInBackground null == ParseUser.getCurrentUser()");
                handleSessionInvalid();
                return;
            }
            tokenObject.put("healthCode", healthCode);
            saveToken(tokenObject, token);
        } else {
            LogUtils.i(tag, " queryToken handleOther ex " + exception);
            handleError(exception);
        }
    }

    public void queryToken(String token, int flag) {
        String healthCode = UserInfoManager.getInstance().getHealthCode();
        LogUtils.i(tag, "polling query token queryToken flag " + flag);
        LogUtils.d(tag, "polling query token queryToken flag " + flag + " healthCode " + healthCode);
        // An empty health code ends the call silently, with no query and no view callback.
        if (TextUtils.isEmpty(healthCode)) {
            LogUtils.i(tag, "queryToken mHealthCode isEmpty flag ");
            return;
        }
        if (null == ParseUser.getCurrentUser()) {
            handleSessionInvalid();
            LogUtils.i(tag, "queryToken null == ParseUser.getCurrentUser() ");
            return;
        }
        ParseQuery<ParseObject> query = ParseQuery.getQuery("CLASS_TOKEN");
        query.whereEqualTo("healthCode", healthCode);
        // token, flag and healthCode are captured in the callback, so the asynchronous result is
        // judged against the values of this call.
        query.getFirstInBackground(new TokenQueryCallback(this, token, flag, healthCode));
    }

    private void handleSessionInvalid() {
        // Logout runs even when no view is attached; only the notification depends on view.
        LoginFacade.getInstance().logOut();

        if (null != view) {
            view.onSessionInValid();
        }

    }

    private void handleQueryResult(ParseObject object, String token, int flag) {
        String pushToken = object.getString("pushToken");
        if (!URLS.isRelease()) {
            LogUtils.i(tag, "onQuerySuccess pushToken " + pushToken + System.lineSeparator() + "token " + token);
        }
        // Worked cases with stored token "A": token "A" keeps polling. Token "B" with flag 2
        // overwrites the record and polls after a successful save. Token "B" with any other flag
        // logs the user out. An empty stored token is simply filled in.
        if (TextUtils.isEmpty(pushToken) || null == pushToken) {
            saveToken(object, token);
        } else {
            if (token.equals(pushToken)) {
                LogUtils.i(tag, "onQuerySuccess onPolling ");
                notifyPolling();
            } else {
                if (flag == 2) {
                    saveToken(object, token);
                } else {
                    LogUtils.i(tag, "onQuerySuccess onLoginOut ");
                    notifyLoggedOut();
                }
            }
        }
    }

    public void saveToken(ParseObject parseObject, String token) {
        LogUtils.i(tag, "saveToken ");
        // The result comes back asynchronously through onSaveToken, which polls on success and
        // runs handleError on failure.
        parseObject.put("pushToken", token);
        parseObject.saveInBackground(new TokenSaveCallback(this));
    }
}
