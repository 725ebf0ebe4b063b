/*
 * Carries a paged article query: a project code, a page number, a page size and an article type.
 * It maps to JSON through matching fastjson and Gson keys and travels as a Parcelable, with
 * strings and ints written and read in one fixed order.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleReq implements Parcelable, Serializable {
    /**
     * Stores the four values unchecked; no range check applies to currPage or pageSize.
     */
    public ArticleReq(String projectCode, int currPage, int pageSize, String articleType) {
        this.projectCode = projectCode;
        this.currPage = currPage;
        this.pageSize = pageSize;
        this.articleType = articleType;
    }

    /**
     * The Java field is projectCode, but it is sent and read under the JSON key "projectId".
     */
    private final String PROJECTCODE = "projectId";

    @JSONField(name = PROJECTCODE)
    @SerializedName(PROJECTCODE)
    private String projectCode;

    private final String CURRENTPAGE = "currPage";

    @JSONField(name = CURRENTPAGE)
    @SerializedName(CURRENTPAGE)
    private int currPage;

    private final String PAGESIZE = "pageSize";

    @JSONField(name = PAGESIZE)
    @SerializedName(PAGESIZE)
    private int pageSize;

    private final String ARTICLETYPE = "articleType";

    @JSONField(name = ARTICLETYPE)
    @SerializedName(ARTICLETYPE)
    private String articleType;

    public ArticleReq() {
    }

    public String getProjectCode() {
        return projectCode;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public static final Creator<ArticleReq> CREATOR = new Creator<ArticleReq>() {
        @Override
        public ArticleReq createFromParcel(Parcel source) {
            return new ArticleReq(source);
        }

        @Override
        public ArticleReq[] newArray(int size) {
            return new ArticleReq[size];
        }
    };

    /**
     * Reads projectCode, currPage, pageSize and articleType in the same order writeToParcel writes
     * them. A null parcel leaves null strings and zero ints.
     */
    protected ArticleReq(Parcel in) {
        if (in == null) {
            return;
        }
        this.projectCode = in.readString();
        this.currPage = in.readInt();
        this.pageSize = in.readInt();
        this.articleType = in.readString();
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
        dest.writeString(this.projectCode);
        dest.writeInt(this.currPage);
        dest.writeInt(this.pageSize);
        dest.writeString(this.articleType);
    }
}
