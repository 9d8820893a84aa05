/*
 * Second level of the claims response, under the envelope; it wraps the getClaimDetailsResponse
 * element.
 */
package com.mirera.model.getallclaims.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soapenv:Body")
public class GetAllClaimsDetailsResponseBody {


    /**
     * This element is required by default, so parsing fails if getClaimDetailsResponse is missing.
     */
    @Element(name = "getClaimDetailsResponse")
    private GetAllClaimsDetailsResponseInnerBody body;


    public GetAllClaimsDetailsResponseInnerBody getResponse() {
        return body;
    }



}
