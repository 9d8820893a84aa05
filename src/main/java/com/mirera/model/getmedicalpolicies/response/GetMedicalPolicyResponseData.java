/*
 * Holds the medical-policy result: a list of member entries, plus a result code and description
 * that must be present. It is reached through the envelope, body, inner body and return levels.
 */
package com.mirera.model.getmedicalpolicies.response;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({@Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi")})
@Root(name = "data", strict = false)
public class GetMedicalPolicyResponseData {

    // The list is inline and names no entry, so each repeated element is matched by
    // MedicalPolicy's Root name. The field stays null when no entries appear.
    @ElementList(name = "medicalMemberList",inline = true, required = false)
    private ArrayList<MedicalPolicy> policyList;


    // Required by default, together with resultDescription; if either is missing, parsing fails.
    @Element(name = "resultCode")
    String resultCode;

    @Element(name = "resultDescription")
    String resultDescription;


    // Returns the parsed member entries, or null if there were none.
    public ArrayList<MedicalPolicy> getPolicyList() {
        return policyList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

}
