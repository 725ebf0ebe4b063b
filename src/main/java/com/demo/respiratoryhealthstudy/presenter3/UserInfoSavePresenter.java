/*
 * Uploads user info as a Parse object of class USER_INFO_BEAN and maps the outcome to ResultView
 * calls. saveUserInfo requires a current Parse user and lets UserInfoManager copy the consent
 * fields into the object. It then saves in the background, and UserInfoSaveDoneCallback brings the
 * result back to onInsertUserResult.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.misanix.common.log.LogUtils;

public class UserInfoSavePresenter extends ResultPresenter {

    public void onInsertUserResult(ParseException e) {
        if (e == null) {
            notifySuccess();
            LogUtils.i(tag, "insertUserToParse parse 上传成功：");
        } else {
            handleOtherError(e);
        }
    }

    /**
     * Parse error code 209 goes to notifySessionInvalid, the same view call used when no user is
     * signed in; every other code takes notifyFailure.
     */
    private void handleOtherError(ParseException e) {
        LogUtils.e(tag, "handleOther Error");
        if (209 == e.getCode()) {
            LogUtils.e(tag, "parse 服务 session 失效");
            notifySessionInvalid();
        } else {
            notifyFailure();
        }
    }

    private void notifyFailure() {
        if (view != null) {
            view.onSaved();
        }
    }

    private void notifySuccess() {
        if (view != null) {
            view.onCancelled();
        }
    }

    private void notifySessionInvalid() {
        if (view != null) {
            view.onSessionInValid();
        }
    }

    public void saveUserInfo(UserInfoBean userInfoBean) {
        // The object is created before the user check, but nothing is sent when no user is signed
        // in.
        ParseObject parseUserInfo = new ParseObject("USER_INFO_BEAN");
        if (ParseUser.getCurrentUser() == null) {
            LogUtils.i(tag, "saveUserInfo ParseUser.getCurrentUser() == null");
            notifySessionInvalid();
            return;
        }

        UserInfoManager.getInstance().fillConsentFields(userInfoBean, parseUserInfo);

        parseUserInfo.saveInBackground(new UserInfoSaveDoneCallback(this));
    }
}
