package com.demo.respiratoryhealthstudy.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.huawei.hiresearch.sensor.SensorManager;
import com.parse.ParseACL;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.misanix.common.http.RxSchedulers;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.BitmapUtil;
import com.misanix.common.utils.DateUtils;

import java.io.ByteArrayOutputStream;

/**
 * Holds the current user's profile as a process-wide singleton and moves it between preferences,
 * the local database, the sensor service and Parse objects. loadUserInfo (or setUserInfo) must run
 * first: it creates the bean that the setters, getAge, setHealthCode and fetchProfileFromSensor
 * dereference. It also reads the health code from preferences and asks the local database for a
 * stored record, which arrives through onSuccess and replaces the bean. fetchProfileFromSensor
 * overwrites body fields from the sensor profile and saves the bean back. fillParseObject and
 * fillConsentFields copy the bean onto a Parse object with an ACL for the current Parse user.
 */
public class UserInfoManager implements IDataCallback<UserInfoBean> {
    /**
     * Current profile; null until loadUserInfo or setUserInfo runs, and replaced wholesale when
     * the database query returns a record.
     */
    private UserInfoBean userInfo;
    /**
     * Cached health code, written through to the preference key key_user_health_code by
     * setHealthCode.
     */
    private String healthCode;
    /**
     * Value put under the AGREEMENT column by fillConsentFields.
     */
    private int agreement;
    /**
     * Value put under the STATEMENT column by fillConsentFields.
     */
    private int statement;

    /**
     * Builds a new ACL granting read and write to the current Parse user, replacing any ACL the
     * object already had.
     */
    private void applyAcl(ParseObject object) {
        ParseACL acl = new ParseACL();
        acl.setReadAccess(ParseUser.getCurrentUser(), true);
        acl.setWriteAccess(ParseUser.getCurrentUser(), true);
        object.setACL(acl);
    }

    public static UserInfoManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final UserInfoManager instance = new UserInfoManager();
    }

    /**
     * The empty string is also persisted, so afterwards getHealthCode re-reads preferences on
     * every call.
     */
    public void resetHealthCode() {
        setHealthCode("");
    }


    /**
     * Throws NullPointerException if no bean has been loaded yet.
     */
    public int getAge() {
        int birthday = userInfo.getBirthday();
        return calculateAge(birthday);
    }

    /**
     * Expects an 8-digit yyyyMMdd integer. For example, 19900215 splits into year 1990, month 02
     * and day 15, which go to DateUtils.calculateAge. A value of any other length, such as 0,
     * gives -1.
     */
    public int calculateAge(int birthday) {
        final String s = String.valueOf(birthday);

        if (!TextUtils.isEmpty(s) && 8 == s.length()) {
            final String year = s.substring(0, 4);
            final String month = s.substring(4, 6);
            final String day = s.substring(6);
            return DateUtils.calculateAge(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
        } else {
            return -1;
        }
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserPhoto(String photoPath) {
        userInfo.setUserPhoto(photoPath);
        LogUtils.i("UserInfoManager", "setUserPhoto userPhoto " + photoPath);
    }

    public void setUserName(String username) {
        userInfo.setUserName(username);
        LogUtils.i("UserInfoManager", "setUsername username " + username);
    }

    /**
     * Replaces the bean before the async query, so until onSuccess delivers a stored record the
     * bean holds only the health code.
     */
    public void loadUserInfo() {
        userInfo = new UserInfoBean();
        healthCode = SPUtil.getData("key_user_health_code", "");
        LogUtils.e("UserInfoManager", "init healthCode = " + healthCode);
        userInfo.setHealthCode(healthCode);
        // 优先从本地数据中查询用户信息
        UserInfoBeanDB.getInstance().asyncQuery(healthCode, this);
    }

    /**
     * Reads preferences only when the cached value is null or empty; otherwise it returns the
     * cache.
     */
    public String getHealthCode() {
        if (TextUtils.isEmpty(healthCode)) {
            healthCode = SPUtil.getData("key_user_health_code", "");
        }
        LogUtils.i("UserInfoManager", "getHealthCode healthCode " + healthCode);
        return healthCode;
    }


    @Override
    public void onSuccess(UserInfoBean beans) {
        LogUtils.i("UserInfoManager", "onSuccess data " + beans);
        if (null != beans) {
            userInfo = beans;
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        LogUtils.i("UserInfoManager", "onFailure throwable " + throwable);
    }

    /**
     * Builds a new bean from Parse columns named after the DAO properties; photo takes the URL of
     * the stored ParseFile and stays unset when there is no file.
     */
    public UserInfoBean parseUserInfo(ParseObject parseObject) {
        UserInfoBean info = new UserInfoBean();
        info.setHealthCode(parseObject.getString(UserInfoBeanDao.Properties.HealthCode.name));
        info.setHeight(parseObject.getInt(UserInfoBeanDao.Properties.Height.name));
        info.setWeight(parseObject.getInt(UserInfoBeanDao.Properties.Weight.name));
        info.setGender(parseObject.getInt(UserInfoBeanDao.Properties.Gender.name));
        info.setBirthday(parseObject.getInt(UserInfoBeanDao.Properties.Birthday.name));
        info.setUserName(parseObject.getString(UserInfoBeanDao.Properties.UserName.name));
        info.setPhoneNumber(parseObject.getString(UserInfoBeanDao.Properties.PhoneNumber.name));
        info.setUserPhoto(parseObject.getString(UserInfoBeanDao.Properties.UserPhoto.name));
        if (parseObject.getParseFile(UserInfoBeanDao.Properties.Photo.name) != null) {
            info.setPhoto(parseObject.getParseFile(UserInfoBeanDao.Properties.Photo.name).getUrl());
        }
        info.setProvince(parseObject.getString(UserInfoBeanDao.Properties.Province.name));
        info.setCity(parseObject.getString(UserInfoBeanDao.Properties.City.name));
        info.setTime(parseObject.getLong(UserInfoBeanDao.Properties.Time.name));
        return info;
    }

    /**
     * Subscribes through RxSchedulers.applySchedulers. On a successful response, weight (cast to
     * int), height, gender and birthday overwrite the bean, which is then saved asynchronously.
     * The callback gets the response code whether or not the request succeeded, and gets onError
     * only when the stream errors; a null callback is allowed.
     */
    public void fetchProfileFromSensor(QueryCallback callback) {
        SensorManager manager = SensorManager.getInstance();

        manager.getUserProvider()
                .queryProfileUserInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(resp -> {
                    if (resp.getSuccess()) {
                        LogUtils.i("UserInfoManager", "QueryUserInfo code:" + resp.getCode() +
                                " data:" + GsonUtils.getSpecialGson().toJson(resp.getData()));

                        userInfo.setWeight((int) resp.getData().getWeight());
                        userInfo.setHeight(resp.getData().getHeight());
                        userInfo.setGender(resp.getData().getGender());
                        userInfo.setBirthday(resp.getData().getBirthday());

                        saveUserInfo(userInfo);
                    } else {
                        LogUtils.i("UserInfoManager", "code:" + resp.getCode() + ",message:" + resp.getMessage());
                    }
                    if (callback != null) {
                        callback.onResult(resp.getCode());
                    }
                }, e -> {
                    LogUtils.i("UserInfoManager", "hireasearch异常, " + Log.getStackTraceString(e));
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    /**
     * Result hook for fetchProfileFromSensor: onResult carries the response code, and onError
     * signals that the request stream failed.
     */
    public interface QueryCallback {
        void onResult(int code);

        void onError();
    }

    /**
     * Persists to preferences first, then updates the bean and the cache; a loaded bean is
     * required because userInfo is dereferenced.
     */
    public void setHealthCode(String healthCode) {
        SPUtil.putData("key_user_health_code", healthCode);
        userInfo.setHealthCode(healthCode);
        this.healthCode = healthCode;
        LogUtils.i("UserInfoManager", "setHealthCode healthCode " + healthCode);
    }

    /**
     * No callback is passed to asyncSave here.
     */
    private void saveUserInfo(UserInfoBean data) {
        UserInfoBeanDB.getInstance().asyncSave(data, null);
    }

    /**
     * Writes the same columns as fillParseObject plus AGREEMENT and STATEMENT, taken from this
     * manager's fields rather than from the bean.
     */
    public void fillConsentFields(UserInfoBean data,
                                  ParseObject questionnaireObject) {
        fillParseObject(data, questionnaireObject);
        questionnaireObject.put("AGREEMENT", agreement);
        questionnaireObject.put("STATEMENT", statement);

    }

    /**
     * Province and city default to an empty string. Phone number is put only when non-null, so an
     * existing value on the object is left alone. The health code comes from getHealthCode(), not
     * from the bean.
     */
    public void fillParseObject(UserInfoBean data,
                                 ParseObject object) {
        // Every call resets the object's ACL to the current Parse user before any field is
        // written.
        applyAcl(object);
        // 设置名称
        object.put(UserInfoBeanDao.Properties.UserName.name, data.getUserName());
        // 时间
        object.put(UserInfoBeanDao.Properties.Time.name, data.getTime());
        //年龄
        object.put(UserInfoBeanDao.Properties.Age.name, data.getAge());
        //性别
        object.put(UserInfoBeanDao.Properties.Gender.name, data.getGender());
        //出生年月
        object.put(UserInfoBeanDao.Properties.Birthday.name, data.getBirthday());
        //身高
        object.put(UserInfoBeanDao.Properties.Height.name, data.getHeight());
        //体重
        object.put(UserInfoBeanDao.Properties.Weight.name, data.getWeight());
        // 手机号
        if (data.getPhoneNumber() != null) {
            object.put(UserInfoBeanDao.Properties.PhoneNumber.name, data.getPhoneNumber());
        }
        // Stored under the literal key healthCode rather than a DAO property name.
        object.put("healthCode", getHealthCode());
        //所在省
        object.put(UserInfoBeanDao.Properties.Province.name, data.getProvince() == null ? "" : data.getProvince());
        // 所在市
        object.put(UserInfoBeanDao.Properties.City.name, data.getCity() == null ? "" : data.getCity());

        // Compares with the URL already on the object. A photo is uploaded only when the local
        // path is non-empty and differs from it, so a fresh object, whose remote value is null,
        // uploads whenever a local path exists.
        String remotePhotoUrl = object.getString(UserInfoBeanDao.Properties.UserPhoto.name);
        if (!TextUtils.isEmpty(data.getUserPhoto())
                && !data.getUserPhoto().equals(remotePhotoUrl)) { // 本地与远端照片url不一致，上传头像
            object.put(UserInfoBeanDao.Properties.UserPhoto.name, data.getUserPhoto());
            Bitmap bitmap = BitmapUtil.decodeBitmapFromFile(data.getUserPhoto());
            // A file that fails to decode still updates the userPhoto path but attaches no
            // ParseFile.
            if (bitmap != null){
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG bytes at quality 100 become a ParseFile named image.jpg under the photo
                // column; nothing in this method saves the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] bs = stream.toByteArray();
                ParseFile photo = new ParseFile("image.jpg", bs);
                object.put("photo", photo);
            }
        }
    }
}
