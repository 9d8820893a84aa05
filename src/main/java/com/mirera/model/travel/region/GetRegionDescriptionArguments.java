/*
 * Request arguments for a region description lookup, adding an optional region code to the product
 * description arguments.
 */
package com.mirera.model.travel.region;

import com.mirera.model.travel.product.GetProductDescriptionArguments;

import org.simpleframework.xml.Element;

public class GetRegionDescriptionArguments extends GetProductDescriptionArguments {

    @Element(name = "RegionCode", required = false)
    private String RegionCode;

    /**
     * The only accessor is a setter; the value is written out as the RegionCode element and is
     * left out when null.
     */
    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }
}
