/*
 * Wraps one list of PaymentMethodsArray entries; the getter returns the stored list itself, so
 * changes made through it alter this object.
 */
package com.mirera.MotorInsurance.moterApiModel.CreateQuotation;

import java.util.ArrayList;

public class PaymentMethods {

	private ArrayList<PaymentMethodsArray> paymentMethodsArray;

	public ArrayList<PaymentMethodsArray> getPaymentMethodsArray() {
		return paymentMethodsArray;
	}

	public void setPaymentMethodsArray(ArrayList<PaymentMethodsArray> paymentMethodsArray) {
		this.paymentMethodsArray = paymentMethodsArray;
	}

}
