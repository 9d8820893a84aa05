/*
 * Maps the SOAP body of either buy-insurance response to one common inner-body type.
 */
package com.mirera.model.buyinsurance.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Root;

@Root(name="soapenv:Body")
public class BuyInsuranceResponseBody {

    /**
     * The union picks the subclass by the child element's name: getLowestPriceResponse yields
     * PolicyLowestPriceInnerBody and getProductDescriptionResponse yields
     * PolicyDescriptionInnerBody.
     */
    @ElementUnion({
            @Element(name="getLowestPriceResponse",type=PolicyLowestPriceInnerBody.class),
            @Element(name="getProductDescriptionResponse",type=PolicyDescriptionInnerBody.class)
    })
    private BuyInsuranceResponseInnerBody body;
    public BuyInsuranceResponseInnerBody getResponse() {
        return body;
    }
}
