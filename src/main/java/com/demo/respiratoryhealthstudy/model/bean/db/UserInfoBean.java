/*
 * Holds one user's profile fields behind plain getters and setters, and is both a greenDAO entity
 * and a Parcelable. UserInfoBeanDao builds it through the thirteen-argument constructor or refills
 * it through the setters. writeToParcel writes the fields in a fixed order that the Parcel
 * constructor reads back in that same order.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The local profile of one user, one USER_INFO_BEAN row per health code. Birthday is yyyyMMdd,
 * time is when the user joined the study.
 */
public class UserInfoBean implements Parcelable {
    /**
     * Key of USER_INFO_BEAN. While it is null, UserInfoBeanDao.hasKey returns false and an insert
     * breaks the NOT NULL rule on HEALTH_CODE.
     */
    private String healthCode;
    private String userName;
    private String userPhoto;
    private String photo;
    private String phoneNumber;
    private int gender;
    private int age;
    private int birthday;
    private int height;
    private int weight;
    private String province;
    private String city;
    private long time;

    /**
     * The argument order matches the table's column order, which UserInfoBeanDao.readEntity relies
     * on, and also the order of reads in the Parcel constructor.
     */
    public UserInfoBean(String healthCode, String userName, String userPhoto, String photo, String phoneNumber, int gender, int age, int birthday, int height, int weight, String province, String city, long time) {
        this.healthCode = healthCode;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.photo = photo;
        this.phoneNumber = phoneNumber;
        this.gender = gender;
        this.age = age;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.province = province;
        this.city = city;
        this.time = time;
    }

    /**
     * Leaves every String null and every number 0 until the setters are called.
     */
    public UserInfoBean() {
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
    // Parcelable: the profile editor receives the bean in its intent.
    protected UserInfoBean(Parcel in) {
        // Java evaluates these arguments left to right, so the reads follow writeToParcel's order:
        // five strings, five ints, two strings, one long. Swapping two fields of the same type in
        // either place would silently move values between fields.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(),
                in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readString(), in.readLong());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild beans, and arrays of them, from
     * a Parcel.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence in step with the Parcel constructor; a new field must be added at the
        // same place in both.
        dest.writeString(healthCode);
        dest.writeString(userName);
        dest.writeString(userPhoto);
        dest.writeString(photo);
        dest.writeString(phoneNumber);
        dest.writeInt(gender);
        dest.writeInt(age);
        dest.writeInt(birthday);
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeLong(time);
    }
}
