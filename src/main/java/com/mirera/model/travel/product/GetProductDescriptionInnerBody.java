package com.mirera.model.travel.product;

import com.mirera.model.travel.response.TravelResponseInnerBody;

import org.simpleframework.xml.Root;

/**
 * <p/>
 * Response object of get product description
 */
@Root(name = "ser-root:getProductDescriptionResponse")
public class GetProductDescriptionInnerBody extends TravelResponseInnerBody {
}
