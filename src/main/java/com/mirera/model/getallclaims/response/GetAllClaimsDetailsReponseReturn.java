/*
 * Models the return element of the claims response. It carries an optional status string and the
 * data block that holds the claim list and the result code.
 */
package com.mirera.model.getallclaims.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class GetAllClaimsDetailsReponseReturn {

    @Element(name = "status", required = false)
    private String status;

    @Element(name = "data", required = false)
    private GetAllClaimsDetailsResponseData data;

    /**
     * Returns null when the optional data element is missing from the response.
     */
    public GetAllClaimsDetailsResponseData getData() {
        return data;
    }
}
