package com.mirera.MotorInsurance.moterApiModel.quataion;

/**
 * The generic question answers of a quotation update. The app never sets it, so it is left out of
 * the request and maps no fields.
 */
public class GenericQuestionAnswer {
}
