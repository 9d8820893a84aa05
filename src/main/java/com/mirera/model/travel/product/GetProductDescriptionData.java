package com.mirera.model.travel.product;

import com.mirera.model.travel.response.TravelReturn;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/*
 * SERVICE RESPONSE DATA OBJECT
 * Response of product description lookup
 * */
@Root(name = "ProductDescriptionResponse")
public class GetProductDescriptionData extends TravelReturn {

    /**
     * Required, unlike resultCode and resultMessage, so parsing fails when a response lacks
     * status.
     */
    @Element(name = "status")
    String status;

    @Element(name = "resultCode", required = false)
    String resultCode;

    @Element(name = "resultMessage", required = false)
    String resultDescription;

    /**
     * Inline ProductDetails entries; the list stays null when the response has none.
     */
    @ElementList(required = false, entry = "ProductDetails", inline = true)
    List<ProductDetails> productDetails;

    public String getResultDescription() {
        return resultDescription;
    }

    public String getStatus() {
        return status;
    }

    public List<ProductDetails> getProductDetails() {
        return productDetails;
    }
}
