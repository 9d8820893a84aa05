package com.mirera.MotorInsurance.moterApiModel.questionRequest;

/**
 * One answered quote question as sent in the proposal: the question's code and text and the
 * chosen answer's code and text.
 */
public class QuestionAnswerArray {

    private String questionCode;
    private String questionText;
    private String answerCode;
    private String answerText;

    public String getQuestionCode() {
        return questionCode;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getAnswerCode() {
        return answerCode;
    }

    public void setAnswerCode(String answerCode) {
        this.answerCode = answerCode;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }
}
