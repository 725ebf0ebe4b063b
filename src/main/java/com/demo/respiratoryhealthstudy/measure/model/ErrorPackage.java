/*
 * Serializable holder for an error screen's data: a code, a banner image value, what-happened
 * text, a message and a target activity class. It has plain getters and setters and a toString
 * naming every field. Nothing is validated or derived, so unset fields stay 0 or null.
 */
package com.demo.respiratoryhealthstudy.measure.model;

import java.io.Serializable;

public class ErrorPackage implements Serializable {
    private int code;
    private int bannerImage;
    private String whatHappened;
    private String message;
    /**
     * A raw Class with no type bound; Class is serializable, so the package stays serializable
     * with it set.
     */
    private Class targetActivity;

    public int getBannerImage() {
        return bannerImage;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Class getTargetActivity() {
        return targetActivity;
    }

    public String getWhatHappened() {
        return whatHappened;
    }

    public void setBannerImage(int bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTargetActivity(Class targetActivity) {
        this.targetActivity = targetActivity;
    }

    public void setWhatHappened(String whatHappened) {
        this.whatHappened = whatHappened;
    }

    @Override
    public String toString() {
        return "ErrorPackage{" +
                "code=" + code +
                ", bannerImage=" + bannerImage +
                ", whatHappened='" + whatHappened + '\'' +
                ", message='" + message + '\'' +
                ", targetActivity=" + targetActivity +
                '}';
    }
}
