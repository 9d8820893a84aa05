/*
 * Request arguments for an occupation description lookup. They carry the inherited
 * product-description fields plus an optional occupation code, written as the occupationCode XML
 * element.
 */
package com.mirera.model.travel.occupation;

import com.mirera.model.travel.product.GetProductDescriptionArguments;

import org.simpleframework.xml.Element;

public class GetOccupationDescriptionArguments extends GetProductDescriptionArguments {
    @Element(name = "occupationCode", required = false)
    private String occupationCode;

    public String getOccupationCode() {
        return occupationCode;
    }

    public void setOccupationCode(String occupationCode) {
        this.occupationCode = occupationCode;
    }

}
