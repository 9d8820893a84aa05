package com.mirera.model.travel.productdetails;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

/**
 * <p/>
 * Response object of get product detail description
 */
@Root(name = "ser-root:getProductDetailsDescriptionResponse")
public class GetProductDetailsDescriptionInnerBody extends TravelResponseInnerBody {
}
