/*
 * Maps the SOAP body. Its getDawaiDescriptionsResponse child is required, so a reply without it
 * fails to parse.
 */
package com.mirera.model.dawae.description.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class DescriptionDawaeResponseBody {

    @Element(name = "getDawaiDescriptionsResponse")
    private DescriptionDawaeResponseInnerBody body;


    public DescriptionDawaeResponseInnerBody getResponse() {
        return body;
    }

}
