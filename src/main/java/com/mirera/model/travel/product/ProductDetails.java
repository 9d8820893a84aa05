/*
 * One product entry with an optional product code and description. Simple XML reads both from XML,
 * and they are exposed through getters only.
 */
package com.mirera.model.travel.product;

import org.simpleframework.xml.Element;

public class ProductDetails {

    @Element(name = "productCode", required = false)
    String productCode;
    @Element(name = "productDescription", required = false)
    String productDescription;

    public String getProductCode() {
        return productCode;
    }

    public String getProductDescription() {
        return productDescription;
    }

}
