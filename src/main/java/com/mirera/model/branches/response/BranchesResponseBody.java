/*
 * Maps the SOAP body; its required response child, returned by getResponse, must be present or
 * parsing fails.
 */
package com.mirera.model.branches.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="soapenv:Body")
public class BranchesResponseBody {

    @Element(name = "getBranchInformationResponse")
    private BranchesResponseInnerBody body;
    public BranchesResponseInnerBody getResponse() {
        return body;
    }
}
