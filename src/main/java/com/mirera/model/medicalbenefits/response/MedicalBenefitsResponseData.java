/*
 * Maps the data element, which carries a result code, its description and the benefit rows.
 */
package com.mirera.model.medicalbenefits.response;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
@NamespaceList({@Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi")})
public class MedicalBenefitsResponseData {
    // resultCode and resultDescription are required, so a data element that lacks either one fails
    // to parse.
    @Element(name = "resultCode")
    String resultCode;
    @Element(name = "resultDescription")
    String resultDescription;
    // With inline true, each medBenefitList child directly under data becomes one MedicalBenefits;
    // if there are none, the list may stay null, so callers should check.
    @ElementList(inline = true, name = "medBenefitList", required = false)
    private ArrayList<MedicalBenefits> branchesList;

    public ArrayList<MedicalBenefits> getBranchList() {
        return branchesList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }
}
