/*
 * Sends the signed-in user's profile to the HiResearch bridge as structured metadata, and exposes
 * the bridge's authentication and data providers for PROJECT_CODE. A UserInfoBean is turned into
 * an HwUserBasicInfo with unit-tagged height and weight, then uploaded through uploadMetadata. The
 * result decides what happens next: the profile is saved locally, pushed to the watch, or a stored
 * record is deleted. Session queries and sign-out go through the authentication provider, and the
 * one instance is reached through getInstance.
 */
package com.demo.respiratoryhealthstudy.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;

import io.reactivex.schedulers.Schedulers;

import com.demo.respiratoryhealthstudy.model.DeviceInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfo;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.HiUserInfoDB;
import com.demo.respiratoryhealthstudy.utils.AndroidUtils;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.demo.respiratoryhealthstudy.utils.UpdateVersionCheck;
import com.demo.respiratoryhealthstudy.utils.WearEngineUtils;
import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.enums.Gender;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyHeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports.BodyWeight;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;
import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;
import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;
import com.huawei.hiresearch.common.model.metadata.system.HwUserBasicInfo;
import com.huawei.hiresearch.update.UpdateManager;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.Utils;
import com.study.respiratory.R;

import java.util.List;

@SuppressLint("CheckResult")
public final class UserInfoManager {

    private static final String TAG = "e";
    /**
     * 上传数据返回监听
     */
    public interface UploadCallback {
        /**
         * 上传数据失败的回调
         *
         * @param stringResponse 失败信息
         */
        void uploadFail(String stringResponse);

        /**
         * 上传数据成功的回调
         */
        void uploadSuccess();
    }

    private UserInfoManager() {
    }

    /**
     * Returns the single instance held by SingletonHolder; the JVM creates it when the holder
     * class is first initialised, which happens on the first call.
     */
    public static UserInfoManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 构建用户身高结构数据
     *
     * @param infoBean 用户信息
     * @return 用户身高结构数据
     */
    private BodyHeight buildBodyHeight(UserInfoBean infoBean) {
        // Height is taken as centimetres, so a bean height of 170 becomes 170 CENTIMETER.
        LengthUnitValue<LengthUnit> lengthUnitValue =
                new LengthUnitValue<>(infoBean.getHeight(), LengthUnit.CENTIMETER);
        return new BodyHeight.Builder(lengthUnitValue).build();
    }

    /**
     * 构建用户体重结构数据
     *
     * @param infoBean 用户信息
     * @return 用户体重结构数据
     */
    private BodyWeight buildBodyWeight(UserInfoBean infoBean) {
        // Weight is taken as kilograms.
        MassUnitValue<MassUnit> massUnitValue =
                new MassUnitValue<>(infoBean.getWeight(), MassUnit.KILOGRAM);
        return new BodyWeight.Builder(massUnitValue).build();
    }

    /**
     * 构建HiResearch用户信息结构数据
     *
     * @param infoBean 用户信息
     * @return HiResearch用户信息结构数据
     */
    private HiResearchBaseMetadata buildUserBasicInfo(UserInfoBean infoBean) {
        HwUserBasicInfo userBasicInfo = new HwUserBasicInfo();
        userBasicInfo.setAge(infoBean.getAge());
        // Gender 0 maps to FEMALE, and every other value, such as 1 or 2, maps to MALE.
        userBasicInfo.setGender(infoBean.getGender() == 0 ? Gender.FEMALE : Gender.MALE);
        userBasicInfo.setHeight(buildBodyHeight(infoBean));
        userBasicInfo.setWeight(buildBodyWeight(infoBean));
        // The bean's health code is sent as the external id.
        userBasicInfo.setExternalid(infoBean.getHealthCode());
        // Registration time is sent as the decimal text of getTime.
        userBasicInfo.setRegisterTime(String.valueOf(infoBean.getTime()));
        // The version string is the letter V followed by whatever AppUtils.getAppVersionSubstring
        // returns for the application.
        userBasicInfo.setAppVersion("V" + AppUtils.getAppVersionSubstring(Utils.getApp()));
        userBasicInfo.setProvince(infoBean.getProvince());
        userBasicInfo.setCity(infoBean.getCity());

        return userBasicInfo;
    }

    /**
     * Checks for a newer app build of this project: the installed version name and PROJECT_CODE
     * feed an UpdateManager that installs a downloaded update automatically and hands
     * version-check handling to an UpdateVersionCheck built with the activity, toast flag, version
     * and listener.
     */
    public void checkUpdate(Activity targetActivity,boolean isShowToast,UpdateVersionCheck.OnCheckUpdateListener listener){
        String version = AndroidUtils.getVersionName(targetActivity);
        String projectCode = URLS.PROJECT_CODE;
        UpdateManager manager = new UpdateManager.Builder(targetActivity, version,projectCode )
                .autoInstall(true) // 下载完成后是否自动安装
                .themeColor(R.color.colorAccent)
                .updateVersionCheck(new UpdateVersionCheck(targetActivity,isShowToast,version,listener))
                .build();
        manager.checkUpdate();
    }

    /**
     * 获取认证提供者
     *
     * @return AuthenticationProvider
     */
    public AuthenticationProvider getAuthenticationProvider() {
        return getBridgeManager().getAuthenticationProvider();
    }

    /**
     * 获取数据提供者
     *
     * @return BridgeDataProvider
     */
    public BridgeDataProvider getBridgeDataProvider() {
        return getBridgeManager().getBridgeDataProvider();
    }

    /**
     * Both provider getters resolve through this lookup by PROJECT_CODE, so they always act on the
     * same project.
     */
    public BridgeManager getBridgeManager(){
        return BridgeManager2.getInstance(URLS.PROJECT_CODE);
    }

    /**
     * 获取 healthCode
     *
     * @return String
     */
    public String getHealthCode() {
        // Returns an empty string rather than null when there is no authentication provider or no
        // session.
        UserSessionInfo sessionInfo = this.getUserSessionInfo();
        return sessionInfo != null ? sessionInfo.getHealthCode() : "";
    }

    /**
     * 获取用户会话信息
     *
     * @return 用户会话信息
     */
    public UserSessionInfo getUserSessionInfo() {
        AuthenticationProvider authenticationProvider = this.getAuthenticationProvider();
        // A missing provider yields null, which getHealthCode turns into an empty string.
        if (authenticationProvider != null) {
            return authenticationProvider.getUserSessionInfo();
        } else {
            return null;
        }
    }

    /**
     * 退出登录
     */
    public void signOut() {
        AuthenticationProvider authenticationProvider = this.getAuthenticationProvider();
        // With no provider, the call only logs and returns.
        if (authenticationProvider == null) {
            LogUtils.i(TAG, "signOut 账号已经退出登录");
            return;
        }

        authenticationProvider.signOut();
    }

    /**
     * Stores the profile locally as JSON, keyed by the health code from the manager package's
     * UserInfoManager; uploadUserInfoInternal calls this when a first upload fails.
     */
    private void saveUserInfoToDb(UserInfoBean userInfoBean) {
        HiUserInfo hiUserInfo = new HiUserInfo();
        hiUserInfo.setId(com.demo.respiratoryhealthstudy.manager.UserInfoManager.getInstance().getHealthCode());
        hiUserInfo.setUserInfo(GsonUtils.getSpecialGson().toJson(userInfoBean));
        HiUserInfoDB.getInstance().save(hiUserInfo);
    }

    /**
     * 上传个人信息到hiresearch
     *
     * @param userInfoBean 用户个人信息
     */
    public void uploadUserInfo(final UserInfoBean userInfoBean,
                               final HiUserInfo hiUserInfo, final boolean isFirst) {
        // Passes no callback, so the caller is not told the outcome; the hiUserInfo given here is
        // the stored record removed after a successful non-first upload.
        uploadUserInfoInternal(userInfoBean, hiUserInfo, isFirst, null);
    }

    public void uploadUserInfoSimple(final UserInfoBean userInfoBean, final boolean isFirst) {
        // Same as uploadUserInfo, but with no stored record.
        uploadUserInfo(userInfoBean, null, isFirst);
    }

    /**
     * 上传个人信息到hiresearch(可指定监听)
     *
     * @param userInfoBean 用户个人信息
     */
    public void uploadUserInfoWithCallback(final UserInfoBean userInfoBean,
                                           final boolean isFirst,final UploadCallback callback) {
        // Like uploadUserInfo, but reports the outcome to callback; no stored record is passed.
        uploadUserInfoInternal(userInfoBean, null, isFirst,callback);
    }

    /**
     * 上传个人信息到hiresearch调用
     *
     * @param userInfoBean 用户个人信息
     */
    @SuppressLint("CheckResult")
    public void uploadUserInfoInternal(final UserInfoBean userInfoBean,
                                       final HiUserInfo hiUserInfo, final boolean isFirst,final UploadCallback callback) {
        // A null bean ends the call after a warning, and the callback, if any, is not invoked.
        if (userInfoBean == null) {
            LogUtils.w(TAG, "updateUserInfo infoBean == null isFirst " + isFirst
                    + " hiUserInfo " + hiUserInfo);
            return;
        }
        HiResearchBaseMetadata userBasicInfo = buildUserBasicInfo(userInfoBean);
        // The caller's callback, when non-null, runs after the local side effects in both
        // outcomes.
        this.uploadMetadata(userBasicInfo, new UploadCallback() {

            @Override
            public void uploadFail(String stringResponse) {
                // A failed first upload is kept in the local table, so the profile stays stored on
                // the device.
                if (isFirst) {
                    saveUserInfoToDb(userInfoBean);
                }

                LogUtils.w(TAG, "上传HiResearch个人信息数据失败: " + stringResponse);

                if(callback != null){
                    callback.uploadFail(stringResponse);
                }
            }

            @Override
            public void uploadSuccess() {
                LogUtils.i(TAG, "上传个人信息数据成功:" + isFirst);
                // A first upload only reports success; a later one also sends the profile to the
                // watch and deletes the stored hiUserInfo record before reporting.
                if (isFirst) {
                    if(callback != null){
                        callback.uploadSuccess();
                    }
                } else {
                    //上传个人信息-----发给watch
                    WearEngineUtils.sendUserInfoToWatch();

                    HiUserInfoDB.getInstance().deleteHiUserInfo(hiUserInfo);

                    if(callback != null){
                        callback.uploadSuccess();
                    }
                }
            }
        });
    }

    /**
     * 上传HiResearch结构化数据的通用方法
     *
     * @param metadata       上传的结构化数据
     * @param uploadCallback 上传回调
     */
    @SuppressLint("CheckResult")
    public void uploadMetadata(final Object metadata,
                               final UploadCallback uploadCallback) {
        // Only HiResearchBaseMetadata is uploaded; any other object, including null, is ignored,
        // and neither callback method runs.
        if (metadata instanceof HiResearchBaseMetadata) {
            HiResearchBaseMetadata userBasicInfo = (HiResearchBaseMetadata) metadata;

            // The data provider is fetched once for PROJECT_CODE and kept in the
            // bridgeDataProvider field for later calls.
            if( bridgeDataProvider == null){
                bridgeDataProvider = BridgeManager2.getInstance(URLS.PROJECT_CODE).getBridgeDataProvider();
            }
            // No schedulers are set here, so the callbacks run on whatever thread the upload
            // stream emits on.
            bridgeDataProvider.upload(userBasicInfo, null)
                    .subscribe(response -> {
                                if (response.getSuccess()) {
                                    uploadCallback.uploadSuccess();
                                    LogUtils.i(TAG, "upload 上传数据成功 resp ");
                                } else {
                                    // An unsuccessful reply is reported with its full toString
                                    // text, while a stream error passes only the error message,
                                    // which can be null.
                                    uploadCallback.uploadFail(response.toString());
                                    LogUtils.e(TAG, "upload 上传数据失败 resp " + response.toString());
                                }
                            },
                            throwable -> {
                                uploadCallback.uploadFail(throwable.getMessage());
                                LogUtils.e(TAG, "upload 上传数据到HiResearch异常 err " + throwable.getMessage());
                            });
        }

    }

    /**
     * Only logs the device info and the isFirst flag; a null value gets an extra log line.
     */
    public void uploadDeviceInfo( DeviceInfo deviceInfo, final boolean isFirst){

        LogUtils.i(TAG, "uploadDeviceInfo 上传 设备信息 isFirst " + isFirst + " info "+deviceInfo);

        if(deviceInfo == null){
            LogUtils.i(TAG,"uploadDeviceInfo 上传 设备信息 null");
        }

    }

    /**
     * 上传HiResearch结构化数据集合的通用方法
     *
     * @param metadataList   上传的结构化数据
     * @param uploadCallback 上传回调
     */
    @SuppressLint("CheckResult")
    public void uploadMetadataList(List<HiResearchBaseMetadata> metadataList,
                                   final UploadCallback uploadCallback) {
        // Unlike uploadMetadata, this looks up the provider on every call instead of using the
        // cached field. Both subscription and result handling run on the IO scheduler, so
        // uploadCallback is called off the main thread.
        getBridgeDataProvider().upload(metadataList, null)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                            if (response.getSuccess()) {
                                uploadCallback.uploadSuccess();
                                LogUtils.i(TAG, "upload 上传数据成功 resp " + response.toString());
                            } else {
                                uploadCallback.uploadFail(response.toString());
                                LogUtils.w(TAG, "upload 上传数据失败 resp " + response.toString());
                            }
                        },
                        throwable -> {
                            uploadCallback.uploadFail(throwable.getMessage());
                            LogUtils.w(TAG, "upload 上传数据到HiResearch异常 err " + throwable.getMessage());
                        });
    }

    private static final class SingletonHolder {
        private static final UserInfoManager instance = new UserInfoManager();
    }

    /**
     * Filled lazily by uploadMetadata; it stays null until the first upload of base metadata.
     */
    private BridgeDataProvider bridgeDataProvider;

}
