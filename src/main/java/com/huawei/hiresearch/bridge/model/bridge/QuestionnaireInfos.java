/*
 * Wraps a list of questionnaires under the JSON key "questionnaires". Callers can pass a whole
 * list or build one up an item at a time.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷实体类
 */

public class QuestionnaireInfos {
    @SerializedName("questionnaires")
    private List<QuestionnaireInfo> questionnaires;

    public QuestionnaireInfos(List<QuestionnaireInfo> questionnaireInfos) {
        this.questionnaires = questionnaireInfos;
    }
    public QuestionnaireInfos() {

    }

    public List<QuestionnaireInfo> getQuestionnaires() {
        return questionnaires;
    }

    /**
     * Creates an ArrayList on first use, so a no-arg instance can be filled by repeated calls.
     * Otherwise it adds into the very list given to the constructor or setter.
     */
    public void addQuestionnaireInfo(QuestionnaireInfo questionnaire){
        if (questionnaires == null){
            questionnaires = new ArrayList<>();
        }
        questionnaires.add(questionnaire);
    }

    public void setQuestionnaires(List<QuestionnaireInfo> questionnaires) {
        this.questionnaires = questionnaires;
    }
}
