/*
 * Maps the data element of the provider reply: a result code, its description and the list of
 * providers.
 */
package com.mirera.model.medicalproviders.response;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "data", strict = false)
@NamespaceList({@Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi")})
public class MedicalProviderResponseData {
    // Both result fields are required, so a data element that lacks either one fails to parse.
    @Element(name = "resultCode")
    String resultCode;
    @Element(name = "resultDescription")
    String resultDescription;
    // With inline true and entry medProviderList, each such child becomes one MedicalProvider; if
    // there is none, the list may stay null.
    @ElementList(entry = "medProviderList", inline = true, name = "medProviderList", required = false)
    private ArrayList<MedicalProvider> branchesList;

    public ArrayList<MedicalProvider> getBranchList() {
        return branchesList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }
}
