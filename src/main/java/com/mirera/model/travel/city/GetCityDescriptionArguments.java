package com.mirera.model.travel.city;

import com.mirera.model.travel.product.GetProductDescriptionArguments;

import org.simpleframework.xml.Element;

/**
 * City request arguments: the region (named as in the region request and the city reply) and the
 * city. A field left null is omitted from the request.
 */
public class GetCityDescriptionArguments extends GetProductDescriptionArguments {

    @Element(name = "RegionCode", required = false)
    private String regionCode;

    @Element(name = "cityCode", required = false)
    private String cityCode;

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
