/*
 * Third level of the claims response; it binds the ns2 prefix and holds the optional return
 * element.
 */
package com.mirera.model.getallclaims.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2", reference = "http://203.0.113.10:8120/")
public class GetAllClaimsDetailsResponseInnerBody {

    /**
     * Optional, so a response without a return element leaves this field null.
     */
    @Element(name = "return", required = false)
    GetAllClaimsDetailsReponseReturn returnBody;

    public GetAllClaimsDetailsReponseReturn getReturnBody() {
        return returnBody;
    }



}
