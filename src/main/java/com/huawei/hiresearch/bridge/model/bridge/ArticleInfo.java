/*
 * Describes one article entry: identifiers, title, url, type, timestamps as strings, and banner,
 * dialog and selection flags with their priorities. Each JSON key is declared once as a constant
 * and named in both the fastjson @JSONField and the Gson @SerializedName annotation, so both
 * libraries map the same key. As a Parcelable, strings, booleans encoded as bytes, and ints are
 * written and read in one fixed order.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleInfo implements Parcelable, Serializable {

    /**
     * A compile-time constant, which is what lets the annotations on the next field refer to it.
     * The same pattern repeats for every key below.
     */
    private final String ARTICLEID = "articleId";

    @JSONField(name = ARTICLEID)
    @SerializedName(ARTICLEID)
    private String articleId;

    private final String TITLE = "title";

    @JSONField(name = TITLE)
    @SerializedName(TITLE)
    private String title;

    private final String URL = "url";

    @JSONField(name = URL)
    @SerializedName(URL)
    private String url;

    /**
     * The key is all lower case ("authorname"), unlike the camelCase keys around it; JSON must use
     * exactly this spelling.
     */
    private final String AUTHORNAME = "authorname";

    @JSONField(name = AUTHORNAME)
    @SerializedName(AUTHORNAME)
    private String authorname;

    private final String TYPE = "type";

    @JSONField(name = TYPE)
    @SerializedName(TYPE)
    private String type;

    private final String PROJECTID = "projectId";

    @JSONField(name = PROJECTID)
    @SerializedName(PROJECTID)
    private String projectId;

    private final String THUMBNAILID = "thumbnailId";

    @JSONField(name = THUMBNAILID)
    @SerializedName(THUMBNAILID)
    private String thumbnailId;

    private final String BANNERID = "bannerId";

    @JSONField(name = BANNERID)
    @SerializedName(BANNERID)
    private String bannerId;

    /**
     * The key keeps the "is" prefix. The annotations pin the name, while the accessors are
     * isBanner() and setBanner(); the same applies to isDialog and isSelected.
     */
    private final String ISBANNER = "isBanner";

    @JSONField(name = ISBANNER)
    @SerializedName(ISBANNER)
    private boolean isBanner;

    private final String DIALOGID = "dialogId";

    @JSONField(name = DIALOGID)
    @SerializedName(DIALOGID)
    private String dialogId;

    private final String ISDIALOG = "isDialog";

    @JSONField(name = ISDIALOG)
    @SerializedName(ISDIALOG)
    private boolean isDialog;

    private final String UPDATETIME = "updateTime";

    @JSONField(name = UPDATETIME)
    @SerializedName(UPDATETIME)
    private String updateTime;

    private final String CREATETIME = "createTime";

    @JSONField(name = CREATETIME)
    @SerializedName(CREATETIME)
    private String createTime;

    private final String TYPENAME = "typeName";

    @JSONField(name = TYPENAME)
    @SerializedName(TYPENAME)
    private String typeName;

    private final String ISSELECTED = "isSelected";

    @JSONField(name = ISSELECTED)
    @SerializedName(ISSELECTED)
    private boolean isSelected;

    /**
     * Primitive int, so it reads as 0 whenever JSON or the parcel does not supply a value; the
     * same holds for selectedPriority.
     */
    private final String BANNERPRIORITY = "bannerPriority";

    @JSONField(name = BANNERPRIORITY)
    @SerializedName(BANNERPRIORITY)
    private int bannerPriority;

    private final String SELECTEDPRIORITY = "selectedPriority";

    @JSONField(name = SELECTEDPRIORITY)
    @SerializedName(SELECTEDPRIORITY)
    private int selectedPriority;

    public String getArticleId() {
        return articleId;
    }

    public String getAuthorname() {
        return authorname;
    }

    public String getBannerId() {
        return bannerId;
    }

    public int getBannerPriority() {
        return bannerPriority;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDialogId() {
        return dialogId;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getSelectedPriority() {
        return selectedPriority;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public boolean isDialog() {
        return isDialog;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    /**
     * The setter drops the "is" prefix but writes the isBanner field that the "isBanner" key maps
     * to.
     */
    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerPriority(int bannerPriority) {
        this.bannerPriority = bannerPriority;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSelectedPriority(int selectedPriority) {
        this.selectedPriority = selectedPriority;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final Creator<ArticleInfo> CREATOR = new Creator<ArticleInfo>() {
        @Override
        public ArticleInfo createFromParcel(Parcel source) {
            return new ArticleInfo(source);
        }

        @Override
        public ArticleInfo[] newArray(int size) {
            return new ArticleInfo[size];
        }
    };

    /**
     * The parcel constructor is the only constructor shown. It reads in the write order of
     * writeToParcel, and on a null parcel it leaves null strings, false flags and 0 priorities.
     */
    protected ArticleInfo(Parcel in) {
        if (in == null) {
            return;
        }
        this.articleId = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.authorname = in.readString();
        this.type = in.readString();
        this.projectId = in.readString();
        this.thumbnailId = in.readString();
        this.bannerId = in.readString();
        // Any nonzero byte is read as true; writeToParcel writes only 1 or 0.
        this.isBanner = in.readByte() != 0;
        this.dialogId = in.readString();
        this.isDialog = in.readByte() != 0;
        this.updateTime = in.readString();
        this.createTime = in.readString();
        this.typeName = in.readString();
        this.isSelected = in.readByte() != 0;
        this.bannerPriority = in.readInt();
        this.selectedPriority = in.readInt();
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
        dest.writeString(this.articleId);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.authorname);
        dest.writeString(this.type);
        dest.writeString(this.projectId);
        dest.writeString(this.thumbnailId);
        dest.writeString(this.bannerId);
        // Boolean bytes are interleaved with the strings at fixed positions, so inserting a field
        // here means changing the reader at the same position.
        dest.writeByte((byte) (this.isBanner ? 1 : 0));
        dest.writeString(this.dialogId);
        dest.writeByte((byte) (this.isDialog ? 1 : 0));
        dest.writeString(this.updateTime);
        dest.writeString(this.createTime);
        dest.writeString(this.typeName);
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
        // The two int priorities close the layout, read last by the parcel constructor in the same
        // order.
        dest.writeInt(this.bannerPriority);
        dest.writeInt(this.selectedPriority);
    }
}
