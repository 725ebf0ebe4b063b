/*
 * Holds a temporary authorized address for file upload or download obtained from the cloud, as a
 * url string and an expire string. Both fields carry fastjson and Gson annotations with the same
 * names, so either library maps the keys "url" and "expire". It implements Parcelable so it can be
 * passed between Android components, and Serializable for Java serialization.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 文件上传下载，从cloud 获取临时授权地址
 */
public class PresignConstrainedUrlInfo implements Parcelable, Serializable {
    /**
     * These final fields are initialized with literals, which makes them constant variables; that
     * is what lets the annotations below use them as key names.
     */
    private final String URL = "url";
    private final String EXPIRE = "expire";
    @JSONField(name = URL)
    @SerializedName(value = URL)
    private String url;
    @JSONField(name = EXPIRE)
    @SerializedName(value = EXPIRE)
    private String expire;

    public PresignConstrainedUrlInfo() {
    }

    public PresignConstrainedUrlInfo(String url, String expire) {
        this.url = url;
        this.expire = expire;
    }

    public String getExpire() {
        return expire;
    }

    public String getUrl() {
        return url;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final Creator<PresignConstrainedUrlInfo> CREATOR = new Creator<PresignConstrainedUrlInfo>() {
        @Override
        public PresignConstrainedUrlInfo createFromParcel(Parcel source) {
            return new PresignConstrainedUrlInfo(source);
        }

        @Override
        public PresignConstrainedUrlInfo[] newArray(int size) {
            return new PresignConstrainedUrlInfo[size];
        }
    };

    /**
     * Reads url and then expire, the order writeToParcel writes them. A null parcel leaves both
     * fields null.
     */
    protected PresignConstrainedUrlInfo(Parcel in) {
        if (in != null) {
            this.url = in.readString();
            this.expire = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeString(this.url);
            dest.writeString(this.expire);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
