/*
 * The question is fixed at construction, while the rating can be changed later through
 * setFeedback. Gson writes the two under the question and feedback keys.
 */
package com.ralvivia.obd.models;

import com.google.gson.annotations.SerializedName;

/**
 * One feedback question and the customer's rating for it.
 */
public class Feedback {

    @SerializedName("question")
    private String question;
    @SerializedName("feedback")
    private String feedback;

    public Feedback(String question, String feedback) {
        this.question = question;
        this.feedback = feedback;
    }

    public String getQuestion() {
        return question;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
