package com.mirera.MotorInsurance.moterApiModel.proposalResponseModel;

/**
 * One price line of a proposal (proposals.priceDetails.priceDetailsArray). It has the same fields
 * as the quotation price line: code (e.g. TOTC, PLFEE, VAT), name and value.
 */
public class PriceDetailsArray_ extends com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray {
}
