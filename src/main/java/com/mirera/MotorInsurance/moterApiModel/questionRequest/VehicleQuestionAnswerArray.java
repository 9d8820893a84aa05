/*
 * Wraps a single list of QuestionAnswerArray entries behind a getter and setter; the setter keeps
 * the caller's list itself rather than a copy, so later edits to that list show here.
 */
package com.mirera.MotorInsurance.moterApiModel.questionRequest;

import java.util.ArrayList;

public class VehicleQuestionAnswerArray {
    private ArrayList<QuestionAnswerArray> questionAnswerArray;
    public ArrayList<QuestionAnswerArray> getQuestionAnswerArray() {
        return questionAnswerArray;
    }
    public void setQuestionAnswerArray(ArrayList<QuestionAnswerArray> questionAnswerArray) {
        this.questionAnswerArray = questionAnswerArray;
    }
}
