package com.mirera.model.travel.productdetails;

import com.mirera.model.travel.response.TravelReturn;

import org.simpleframework.xml.Root;

/*
 * SERVICE RESPONSE DATA OBJECT
 * Response of product details description lookup. No screen reads it, so it declares no fields;
 * strict = false lets any content parse.
 * */
@Root(name = "ProductDetailsDescriptionResponse", strict = false)
public class GetProductDetailsDescriptionData extends TravelReturn {
}
