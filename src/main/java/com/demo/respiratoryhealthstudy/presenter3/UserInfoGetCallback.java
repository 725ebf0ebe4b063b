/*
 * Bridges a Parse get query to UserSavePresenter.onQueryResult. It passes the UserInfoBean
 * captured at construction first, followed by the found object (or null) and the exception.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * Keeps the bean being saved so that UserSavePresenter.onQueryResult receives it together with the
 * query result.
 */
public final class UserInfoGetCallback
implements GetCallback<ParseObject> {

    public final UserSavePresenter owner;
    public final UserInfoBean bean;

    public UserInfoGetCallback(UserSavePresenter userSavePresenter, UserInfoBean userInfoBean) {
        this.owner = userSavePresenter;
        this.bean = userInfoBean;
    }

    /**
     * done delegates here. The bean passed is always the one given to the constructor, because the
     * field is final.
     */
    public final void handleResult(ParseObject object, ParseException ex) {
        this.owner.onQueryResult(this.bean, object, ex);
    }

    @Override
    public final void done(ParseObject object, ParseException throwable) {
        this.handleResult(object, throwable);
    }
}
