/*
 * Saves a UserInfoBean to the local UserInfoBeanDB in the background and tells the login view
 * onSuccess or onLoginFailed. The notice is skipped if no view is attached.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.contract.page.LoginPresenter;

public class LocalUserInfoPresenter extends LoginPresenter {

    public void saveUserInfoLocal(UserInfoBean userInfoBean) {
        // The saved result is not forwarded; only the outcome reaches the view.
        UserInfoBeanDB.getInstance().asyncSave(userInfoBean, new IDataCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean result) {
                if (view == null) return;
                view.onSuccess();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (view == null) return;
                view.onLoginFailed();
            }
        });
    }
}
