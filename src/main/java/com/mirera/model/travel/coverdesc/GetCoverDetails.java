/*
 * Holds one cover entry from the cover description reply, with each element optional.
 * getNationalityCode and getNationalityDescription return the cover code and cover description.
 */
package com.mirera.model.travel.coverdesc;

import org.simpleframework.xml.Element;

public class GetCoverDetails {

    @Element(name = "covercode", required = false)
    String covercode;

    @Element(name = "coverDescription", required = false)
    String coverDescription;

    @Element(name = "productCode", required = false)
    String productCode;

    public String getProductCode() {
        return productCode;
    }

    public String getNationalityCode() {
        return covercode;
    }

    public String getNationalityDescription() {
        return coverDescription;
    }
}
