/*
 * Looks up one remote USER_INFO_BEAN record by health code through Parse and reports the result to
 * a UserInfoView. queryUser starts an asynchronous first-match query whose callback object is
 * built with this presenter. onUserQueried turns a found object into a UserInfoBean and hands both
 * to the view. It logs out and signals an invalid session on INVALID_SESSION_TOKEN, and otherwise
 * shows an error text through showHealthCode.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.demo.respiratoryhealthstudy.manager.LoginFacade;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.contract.page.UserInfoPresenter;
import com.demo.respiratoryhealthstudy.contract.page.UserInfoView;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.misanix.common.log.LogUtils;

public class UserQueryPresenter extends UserInfoPresenter {


    private void showQueryError(String msg) {
        LoadingView view = this.view;
        if (view != null) {
            ((UserInfoView) view).showHealthCode(msg);
        }
    }

    /**
     * The local logout runs before the view is told, and it runs even when no view is attached.
     */
    private void onSessionExpired() {
        LoginFacade.getInstance().logOut();
        LoadingView view = this.view;
        if (view != null) {
            ((UserInfoView) view).onSessionInValid();
        }
    }


    public void onUserQueried(ParseObject object, ParseException e) {
        if (null != object) {
            //将 parse 对象的属性转换为实体类
            UserInfoBean infoBean = UserInfoManager.getInstance().parseUserInfo(object);
            LogUtils.i(tag, " queryUser infoBean " + infoBean);
            LoadingView view = this.view;
            if (view != null) {
                ((UserInfoView) view).showRemoteUserInfo(infoBean, object);
            }
        } else {
            // Reached when no object came back; the exception code chooses between session expiry
            // and a generic error message.
            if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                LogUtils.e(tag, "parse INVALID_SESSION_TOKEN " + e.getCode());
                onSessionExpired();
            } else {
                LogUtils.e(tag, "parse 其他类型错误" + e.getCode());
                showQueryError("parse 查询无数据" + e.getMessage());
            }
        }
    }

    public void queryUser(String healthCode) {
        LogUtils.e(tag, "queryUser -> " + healthCode);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
        // Matches on the column name taken from the local DAO property, so the remote column and
        // the local field share one name.
        query.whereEqualTo(UserInfoBeanDao.Properties.HealthCode.name, healthCode);
        query.getFirstInBackground(new ParseGetCallback(this));
    }

}
