/*
 * Profile view contract with a loaded signal and an error-text hook; the nested abstract
 * ProfilePresenter binds BasePresenter to this view type.
 */
package com.demo.respiratoryhealthstudy.contract.page;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.LoadingView;

public interface ProfileView extends LoadingView {
    void onProfileLoaded();

    void showProfileError(String errorMessage);

    abstract class ProfilePresenter extends BasePresenter<ProfileView> {
    }
}
