package com.mirera.MotorInsurance.moterApiModel.motorProductDetails;

/**
 * One answer offered for a quote question: its code and the text shown.
 */
public class AnswerArray {

    private String answerCode;
    private String answerText;

    public String getAnswerCode() {
        return answerCode;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }
}
