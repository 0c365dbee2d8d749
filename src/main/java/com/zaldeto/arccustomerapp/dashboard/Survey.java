/*
 * Models a survey as an id plus a list of questions. Each question holds its text, its id and a
 * list of answer choices, and Gson builds all three levels from nested JSON arrays. SurveyChoice
 * sits inside SurveyQuestion, so outside these classes its type is written
 * Survey.SurveyQuestion.SurveyChoice.
 */
package com.zaldeto.arccustomerapp.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Survey {

    public class SurveyQuestion {


            @SerializedName("QuestionText")
            @Expose
            private String questionText;
            @SerializedName("QuestionId")
            @Expose
            private String questionId;
            /**
             * Null, not an empty list, when Choices is missing.
             */
            @SerializedName("Choices")
            @Expose
            private List<SurveyChoice> choices = null;

            public class SurveyChoice {

                @SerializedName("ChoiceId")
                @Expose
                private String choiceId;
                @SerializedName("ChoiceText")
                @Expose
                private String choiceText;

                public String getChoiceId() {
                    return choiceId;
                }

                public String getChoiceText() {
                    return choiceText;
                }

            }


        public String getQuestionText() {
            return questionText;
        }

        public String getQuestionId() {
            return questionId;
        }

        public List<SurveyChoice> getChoices() {
            return choices;
        }

    }

    @SerializedName("SurveyId")
    @Expose
    private String surveyId;
    /**
     * Holds the questions under the key Survey, and getSurvey returns this list. It is null when
     * the key is missing.
     */
    @SerializedName("Survey")
    @Expose
    private List<SurveyQuestion> survey = null;

    public String getSurveyId() {
        return surveyId;
    }

    public List<SurveyQuestion> getSurvey() {
        return survey;
    }


}
