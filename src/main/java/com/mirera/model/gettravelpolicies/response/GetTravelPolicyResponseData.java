/*
 * Holds the data block of a travel policy response: insurance type, result code and description,
 * and the policy list. Every element is optional, so any value the server leaves out stays null,
 * and strict=false skips elements not declared here.
 */
package com.mirera.model.gettravelpolicies.response;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference="http://www.w3.org/2001/XMLSchema-instance", prefix="xsi"),
})
@Root(name="data", strict=false)
public class GetTravelPolicyResponseData {

    @Element(name = "s_InsuranceType", required = false)
    private String s_InsuranceType;

    @Element(name = "resultCode", required = false)
    String resultCode;

    @Element(name = "resultDescription", required = false)
    String resultDescription;

    // Inline list: each etawS_TravelPolicyMembersDTOList element that sits directly under data
    // becomes one TravelPolicy, with no wrapper element. When none appear, the field stays null
    // rather than becoming an empty list, so callers must check before iterating.
    @ElementList(inline = true, required = false, name = "etawS_TravelPolicyMembersDTOList")
    private ArrayList<TravelPolicy> policyList;

    public String getS_InsuranceType() {
        return s_InsuranceType;
    }

    public ArrayList<TravelPolicy> getPolicyList() {
        return policyList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }
}
