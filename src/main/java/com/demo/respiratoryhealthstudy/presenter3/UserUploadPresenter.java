/*
 * Handles two remote steps for a study participant: joining the study through the research SDK's
 * bridge, and uploading the participant's profile and photo to Parse. joinStudy resolves the
 * authentication provider for the project code in URLS, reads the signed-in account's open ID and
 * sends a join request. It shows progress on success and a toast otherwise. uploadUserInfo needs a
 * current Parse user; it copies the bean's fields onto the given ParseObject, attaches the photo
 * as a JPEG file when it can be decoded, and saves in the background. onUploadResult then hides
 * progress on success, reports an invalid session on INVALID_SESSION_TOKEN, or refreshes the view
 * on other errors.
 */
package com.demo.respiratoryhealthstudy.presenter3;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.contract.page.AgreementPresenter;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;

import java.io.ByteArrayOutputStream;

public class UserUploadPresenter extends AgreementPresenter {

    /**
     * Returns null for an empty project code or when no bridge manager exists for it, and
     * joinStudy reports that case as a toast.
     */
    private AuthenticationProvider getAuthenticationProvider(String projectCode) {
        if (!TextUtils.isEmpty(projectCode)) {
            BridgeManager bridgeManager = BridgeManager2.getInstance(projectCode);
            if (bridgeManager != null) {
                return bridgeManager.getAuthenticationProvider();
            }
        }
        return null;
    }


    public void joinStudy() {
        // Returns early when no view is attached, because every outcome below is reported through
        // the view.
        if (!isViewAttached()) {
            return;
        }

        String projectCode = URLS.PROJECT_CODE;

        AuthenticationProvider authenticationProvider = getAuthenticationProvider(projectCode);
        if (authenticationProvider == null) {
            view.showToast("projectCode == null");
            return;
        }

        // The sign object is cast to HWSignIn; a null sign or an empty open ID falls through to
        // the toast after this block.
        if (null != authenticationProvider.getSign()) {
            HWSignIn hwSignIn = (HWSignIn) authenticationProvider.getSign();
            if (hwSignIn != null && !TextUtils.isEmpty(hwSignIn.getHwOpenId())) {

                addDisposable(BridgeManager2.getInstance(projectCode)
                        .getStudyProjectProvider()
                        .join(new HWJoinInfo(hwSignIn.getHwOpenId()))
                        .subscribe(
                                response -> {
                                    if (response.getSuccess()) {
                                        view.showProgress();

                                    } else {
                                        view.showToast(response.getMessage());
                                    }
                                },
                                error -> {
                                    view.showToast(error.getMessage());
                                }
                        ));

                // Returning here keeps the fallback toast from appearing once the join request has
                // been sent.
                return;
            }
        }
        view.showToast("hwSignIn == null");
    }


    public void onUploadResult(ParseException e) {
        if (e != null) {
            // Failed
            if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
                LogUtils.e(tag, "parse 服务 session 失效");
                view.onSessionInValid();
            } else {
                view.refresh();
            }
        } else {
            // Success
            view.hideProgress();
            LogUtils.i(tag, "uploadUserToParse parse 上传成功：");
        }
    }

    // 上传用户信息
    public void uploadUserInfo(ParseObject userInfo, UserInfoBean infoBean) {

        // With no current Parse user the method reports an invalid session and writes nothing to
        // userInfo.
        if (ParseUser.getCurrentUser() == null) {
            LogUtils.i(tag, "saveUserInfo ParseUser.getCurrentUser() == null");
            view.onSessionInValid();
            return;
        } else {
            LogUtils.e(tag, "updateUserInfo," + "parse login success object id =" + ParseUser.getCurrentUser().getObjectId());
        }
        userInfo.put(UserInfoBeanDao.Properties.UserName.name, infoBean.getUserName());
        userInfo.put(UserInfoBeanDao.Properties.Gender.name, infoBean.getGender());
        userInfo.put(UserInfoBeanDao.Properties.Height.name, infoBean.getHeight());
        userInfo.put(UserInfoBeanDao.Properties.Weight.name, infoBean.getWeight());
        userInfo.put(UserInfoBeanDao.Properties.Birthday.name, infoBean.getBirthday());
        userInfo.put(UserInfoBeanDao.Properties.Province.name, infoBean.getProvince());
        userInfo.put(UserInfoBeanDao.Properties.City.name, infoBean.getCity());
        userInfo.put(UserInfoBeanDao.Properties.HealthCode.name, infoBean.getHealthCode());
        // The photo path is put only when present, so an existing value on the object is not
        // overwritten with null.
        if (infoBean.getUserPhoto() != null) {
            userInfo.put(UserInfoBeanDao.Properties.UserPhoto.name, infoBean.getUserPhoto());
        }
        userInfo.put(UserInfoBeanDao.Properties.Age.name, infoBean.getAge());
        userInfo.put(UserInfoBeanDao.Properties.Time.name, infoBean.getTime());
        userInfo.put(UserInfoBeanDao.Properties.HealthCode.name, infoBean.getHealthCode());
        //保存图片部分：
        String filePath = infoBean.getUserPhoto();
        //读取照片
        Bitmap originalPhoto = BitmapUtil.decodeBitmapFromFile(filePath);
        // When decoding yields no bitmap, the object is still saved, just without a photo file.
        if (originalPhoto != null) {
            //需要保存的文件
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting, so the image is re-encoded at full quality
            // and the whole byte array is held in memory before upload.
            originalPhoto.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] byteArray = baos.toByteArray();
            //将图片放入待保存的对象
            userInfo.put("photo", new ParseFile("image.jpg", byteArray));
        }
        LogUtils.e(tag, "更新用户信息到Parse:" + userInfo.toString());
        userInfo.saveInBackground(new ReportSaveCallback(this));
    }
}
