/*
 * Request function wrapper for the quotation search, adding nothing to TravelFunction.
 */
package com.mirera.model.travel.quotation.search;

import com.mirera.model.travel.request.TravelFunction;

public class SearchQuotationDescriptionFunction extends TravelFunction {
}
