/*
 * Declares no members; the body's union maps the product description element to this type.
 */
package com.mirera.model.buyinsurance.response;

import org.simpleframework.xml.Root;

@Root(name = "ns2:getProductDescriptionResponse")
public class PolicyDescriptionInnerBody extends BuyInsuranceResponseInnerBody {

}
