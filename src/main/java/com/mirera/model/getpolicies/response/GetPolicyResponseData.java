/*
 * Holds the result code, description and policy entries of a policy information response; the code
 * and description are required, so a data element lacking either fails to parse.
 */
package com.mirera.model.getpolicies.response;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance")})
@Root(name = "data", strict = false)
public class GetPolicyResponseData {

    @Element(name = "resultCode")
    String resultCode;

    @Element(name = "resultDescription")
    String resultDescription;

    // Inline list: each policyList element directly inside data becomes one Policy; if none
    // appear, the field stays null rather than empty.
    @ElementList(name = "policyList", inline = true, required = false)
    private ArrayList<Policy> policyList;


    public ArrayList<Policy> getPolicyList() {
        return policyList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }
}
