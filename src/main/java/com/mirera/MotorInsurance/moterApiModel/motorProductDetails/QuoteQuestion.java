/*
 * Holds the question and answer items for a product quote as one list, stored and returned by
 * reference and null until set.
 */
package com.mirera.MotorInsurance.moterApiModel.motorProductDetails;

import java.util.ArrayList;

public class QuoteQuestion {


   private ArrayList<QuestionAnswerArray> questionAnswerArray;

    public ArrayList<QuestionAnswerArray> getQuestionAnswerArray() {
        return questionAnswerArray;
    }

    public void setQuestionAnswerArray(ArrayList<QuestionAnswerArray> questionAnswerArray) {
        this.questionAnswerArray = questionAnswerArray;
    }
}
