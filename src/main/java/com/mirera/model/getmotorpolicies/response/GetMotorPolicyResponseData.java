/*
 * Holds the result code, result description and vehicle entries of a motor policy response. The
 * code and description are required, so a data element lacking either fails to parse, while
 * unknown children are ignored.
 */
package com.mirera.model.getmotorpolicies.response;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({ @Namespace(prefix = "xsi",reference = "http://www.w3.org/2001/XMLSchema-instance") })
@Root(name = "data", strict = false)
public class GetMotorPolicyResponseData {

    @Element(name = "resultCode")
    String resultCode;

    @Element(name = "resultDescription")
    String resultDescription;

    // Inline list: each vehiclesList element directly inside data becomes one MotorPolicy; when
    // none appear, the field stays null rather than empty.
    @ElementList(name = "vehiclesList" , inline = true,required = false)
    private ArrayList<MotorPolicy> policyList;

    public ArrayList<MotorPolicy> getPolicyList() {
        return policyList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }
}
