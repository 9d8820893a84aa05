package com.mirera.MotorInsurance.moterApiModel.motorProductDetails;

import java.util.ArrayList;

/**
 * One quote question of a motor product: its code, its text and the answers offered. The getter
 * returns the stored list itself, so an entry added to it shows here.
 */
public class QuestionAnswerArray {

    private String questionCode;
    private String questionText;
    private ArrayList<AnswerArray> answerArray;

    public String getQuestionCode() {
        return questionCode;
    }

    public String getQuestionText() {
        return questionText;
    }

    public ArrayList<AnswerArray> getAnswerArray() {
        return answerArray;
    }
}
