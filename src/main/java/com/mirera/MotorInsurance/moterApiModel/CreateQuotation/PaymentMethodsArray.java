package com.mirera.MotorInsurance.moterApiModel.CreateQuotation;

/**
 * One payment method offered with a quotation (paymentMethods.paymentMethodsArray). The app reads
 * none of its fields, so none are mapped.
 */
public class PaymentMethodsArray {
}
