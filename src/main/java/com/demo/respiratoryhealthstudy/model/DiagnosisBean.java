/*
 * Holds one diagnosis entry: a time string and a list of photo strings, read and written through
 * plain accessors. toString prints both fields inside braces.
 */
package com.demo.respiratoryhealthstudy.model;

import java.util.List;

public class DiagnosisBean {

    private String diagnosisTime;

    private List<String> diagnosisPhoto;

    public List<String> getDiagnosisPhoto() {
        return diagnosisPhoto;
    }

    public String getDiagnosisTime() {
        return diagnosisTime;
    }

    /**
     * The list is stored as given, not copied, so the caller and this bean share one list
     * instance.
     */
    public void setDiagnosisPhoto(List<String> diagnosisPhoto) {
        this.diagnosisPhoto = diagnosisPhoto;
    }

    public void setDiagnosisTime(String diagnosisTime) {
        this.diagnosisTime = diagnosisTime;
    }

    @Override
    public String toString() {
        return "{" +
                "diagnosisTime='" + diagnosisTime + '\'' +
                ", diagnosisPhoto=" + diagnosisPhoto +
                '}';
    }
}
