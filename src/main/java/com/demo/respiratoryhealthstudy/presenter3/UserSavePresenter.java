/*
 * Creates or updates the remote USER_INFO_BEAN record for a health code on Parse and reports the
 * outcome to a LoginView. queryAndSave first fetches the first record with that health code.
 * onQueryResult then updates that object, creates a new one when the lookup fails with
 * OBJECT_NOT_FOUND, or reports session expiry or an error. saveUser copies the bean's fields in,
 * runs the onBeforeSave hook and saves in the background. onSaveResult maps the save outcome to
 * onSessionRefreshed, onSessionInValid or the login page.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.contract.common.LoginView;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.misanix.common.log.LogUtils;

public class UserSavePresenter extends AbstractLoginPresenter {


    /**
     * A null parseObject means no record exists yet, so a fresh object of the same class is
     * created; otherwise the fetched object is reused so the save updates it rather than adding a
     * second record.
     */
    private void saveUser(UserInfoBean userInfoBean, ParseObject parseObject) {
        ParseObject pObject;
        if (parseObject == null) {
            //新建一个
            pObject = new ParseObject("USER_INFO_BEAN");
        } else {
            pObject = parseObject;
        }

        //设置其属性值
        UserInfoManager.getInstance().fillParseObject(userInfoBean, pObject);

        //设置其他属性
        onBeforeSave(pObject);

        //保存
        pObject.saveInBackground(new UserInfoSaveCallback(this));
    }


    /**
     * Any query or save error other than an expired session sends the user back to the login page.
     */
    private void showSaveError(ParseException e) {
        LogUtils.e(tag, "修改失败 Code " + e.getCode() + " errMsg " + e.getMessage());
        LoadingView view = this.view;
        if (view != null) {
            ((LoginView) view).showLoginPage();
        }
    }

    private void onSaveSuccess() {
        LoadingView view = this.view;
        if (view != null) {
            ((LoginView) view).onSessionRefreshed();
        }
    }

    private void showSessionExpired() {
        LogUtils.e(tag, "parse 服务 session 失效");
        LoadingView view = this.view;
        if (view != null) {
            ((LoginView) view).onSessionInValid();
        }
    }

    public void onSaveResult(ParseException e) {
        if (e == null) {
            //没有错误，认为成功了
            onSaveSuccess();
            LogUtils.e(tag, "insertUserToParse parse 修改成功：");
        } else {
            if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                showSessionExpired();
            } else {
                showSaveError(e);
            }
        }
    }


    /**
     * 将用户信息保存到 parse
     * 主要是查询对应HealthCode 的是否已经存在数据
     *
     * @param userInfoBean
     */
    public void queryAndSave(UserInfoBean userInfoBean) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");
        query.whereEqualTo(UserInfoBeanDao.Properties.HealthCode.name, userInfoBean.getHealthCode());
        query.getFirstInBackground(new UserInfoGetCallback(this, userInfoBean));
    }

    public void onQueryResult(UserInfoBean userInfoBean, ParseObject object, ParseException e) {
        // 若 object 是存在的，进行更新
        // 若 object 不存在，进行保存，
        if (null != object) {
            LogUtils.i(tag, "null != object");
            saveUser(userInfoBean, object);
        } else {
            // A missing record is not treated as a failure here: it is the cue to create a new
            // one.
            if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
                LogUtils.i(tag, "null = object");
                saveUser(userInfoBean, null);
            } else if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                showSessionExpired();
            } else {
                showSaveError(e);
                LogUtils.e(tag, "修改失败 Code " + e.getCode() + " errMsg " + e.getMessage());
            }
        }
    }


    /**
     * Empty hook for subclasses to set extra fields; it runs after the bean fields are filled and
     * before the background save starts.
     */
    protected void onBeforeSave(ParseObject object) {

    }
}
