/*
 * Wraps a list of QuoteListArray entries; the public field and the get/set pair share one list
 * reference.
 */
package com.mirera.MotorInsurance.moterApiModel.customerDetails;

import java.util.ArrayList;

public class QuoteList {
	
  public ArrayList<QuoteListArray> quoteListArray  ;

public ArrayList<QuoteListArray> getQuoteListArray() {
	return quoteListArray;
}

public void setQuoteListArray(ArrayList<QuoteListArray> quoteListArray) {
	this.quoteListArray = quoteListArray;
}
  

}
