/*
 * Holds one page of ArticleInfo entries together with a total count. It travels as a Parcelable
 * that writes the list, through ArticleInfo.CREATOR, and then the total, and it is mapped to JSON
 * by matching fastjson and Gson annotations.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleInfos implements Parcelable, Serializable {

    private final String ARTICLELIST = "articleList";

    /**
     * Starts as an empty list, so a default-constructed instance returns a non-null list. The
     * two-argument constructor or the parcel can still replace it with null.
     */
    @JSONField(name = ARTICLELIST)
    @SerializedName(ARTICLELIST)
    private List<ArticleInfo> articleList = new ArrayList<>();

    public List<ArticleInfo> getArticleList() {
        return articleList;
    }

    public int getTotal() {
        return total;
    }

    private final String TOTAL = "total";

    @JSONField(name = TOTAL)
    @SerializedName(TOTAL)
    private int total;

    public ArticleInfos() {
    }

    public static final Creator<ArticleInfos> CREATOR = new Creator<ArticleInfos>() {
        @Override
        public ArticleInfos createFromParcel(Parcel source) {
            return new ArticleInfos(source);
        }

        @Override
        public ArticleInfos[] newArray(int size) {
            return new ArticleInfos[size];
        }
    };

    /**
     * On a null parcel the empty-list default and a total of 0 remain.
     */
    protected ArticleInfos(Parcel in) {
        if (in == null) {
            return;
        }
        this.articleList = in.createTypedArrayList(ArticleInfo.CREATOR);
        this.total = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        dest.writeTypedList(this.articleList);
        dest.writeInt(this.total);
    }

    /**
     * Stores the given list as it is, including null, with no copy.
     */
    public ArticleInfos(List<ArticleInfo> articleList, int total) {
        this.articleList = articleList;
        this.total = total;
    }
}
