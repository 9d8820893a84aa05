package com.mirera.MotorInsurance.moterApiModel.quataion;

/**
 * The quote question answers of a retrieved quotation. The app reads none of its fields, so none
 * are mapped.
 */
public class QuoteQuestionAnswer {
}
