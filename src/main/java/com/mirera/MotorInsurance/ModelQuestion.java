/*
 * Holds one question's text and two flags, isClose and isRight, all set at construction and
 * changeable later.
 */
package com.mirera.MotorInsurance;

public class ModelQuestion {

    /**
     * Fields are public as well as exposed through accessors, so a direct write skips the setters.
     */
    public boolean isClose;
    public boolean isRight;
    public String question;

    public ModelQuestion(String question, boolean isClose, boolean isRight) {
        this.question = question;
        this.isClose = isClose;
        this.isRight = isRight;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

}
