/*
 * Adds an optional coverCode element to the product lookup arguments, sent with the inherited
 * fields only when set.
 */
package com.mirera.model.travel.coverdesc;

import com.mirera.model.travel.product.GetProductDescriptionArguments;

import org.simpleframework.xml.Element;

/*
 * Get Cover By Product
 */
public class GetCoverDescriptionArguments extends GetProductDescriptionArguments {

    @Element(name = "coverCode", required = false)
    private String coverCode;

    public String getCoverCode() {
        return coverCode;
    }

    public void setCoverCode(String coverCode) {
        this.coverCode = coverCode;
    }
}
