package com.mirera.model.travel.product;

import com.mirera.model.travel.request.TravelArguments;

import org.simpleframework.xml.Element;

/**
 * Fields common to every travel request: channel, language ("A" or "E"), product and source. The
 * other travel argument classes extend it. A field left null is omitted from the request.
 */
public class GetProductDescriptionArguments extends TravelArguments {

    @Element(name = "channelCode", required = false)
    private String channelCode;

    @Element(name = "languageCode", required = false)
    private String languageCode;

    @Element(name = "productCode", required = false)
    private String productCode;

    @Element(name = "source", required = false)
    private String source;

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
