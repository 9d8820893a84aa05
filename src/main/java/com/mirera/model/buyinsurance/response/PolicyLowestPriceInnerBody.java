/*
 * Declares no members; the body's union maps the lowest-price element to this type.
 */
package com.mirera.model.buyinsurance.response;

import org.simpleframework.xml.Root;

@Root(name = "ns2:getLowestPriceResponse")
public class PolicyLowestPriceInnerBody extends BuyInsuranceResponseInnerBody {

}
