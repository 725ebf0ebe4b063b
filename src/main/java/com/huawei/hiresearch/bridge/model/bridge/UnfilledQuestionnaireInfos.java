/*
 * Wraps the unfilled questionnaires under the JSON key "questionnaires". Callers can pass a whole
 * list or build one up an item at a time.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 未填写问卷实体类
 */

public class UnfilledQuestionnaireInfos {
    @SerializedName("questionnaires")
    private List<UnfilledQuestionnaireInfo> questionnaires;

    public UnfilledQuestionnaireInfos(List<UnfilledQuestionnaireInfo> unfilledQuestionnaireInfos) {
        this.questionnaires = unfilledQuestionnaireInfos;
    }

    public UnfilledQuestionnaireInfos() {
    }

    public List<UnfilledQuestionnaireInfo> getQuestionnaires() {
        return questionnaires;
    }

    /**
     * Creates an ArrayList on the first add when none exists. Otherwise it adds into the list
     * passed to the constructor or setter, which is held by reference.
     */
    public void addQuestionnaireInfo(UnfilledQuestionnaireInfo questionnaire) {
        if (questionnaires == null) {
            questionnaires = new ArrayList<>();
        }
        questionnaires.add(questionnaire);
    }

    public void setQuestionnaires(List<UnfilledQuestionnaireInfo> questionnaires) {
        this.questionnaires = questionnaires;
    }
}
