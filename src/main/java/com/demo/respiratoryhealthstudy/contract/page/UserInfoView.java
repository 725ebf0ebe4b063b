/*
 * User-info view contract that receives a UserInfoBean paired with a ParseObject, a health code
 * string, and an invalid-session notice.
 */
package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.LoadingView;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.parse.ParseObject;

public interface UserInfoView extends LoadingView {
    void showRemoteUserInfo(UserInfoBean userInfoBean, ParseObject parseObject);

    void showHealthCode(String healthCode);

    void onSessionInValid();
}
