/*
 * Holds the claims result: a list of claim entries, plus a result code and description that the
 * response must contain. Callers read it through getters after the envelope, body, inner body and
 * return levels have been parsed.
 */
package com.mirera.model.getallclaims.response;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({@Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi")})
@Root(name = "data", strict = false)
public class GetAllClaimsDetailsResponseData {

    // Because the list is inline, each claimDetailsDTOList element sits directly under data with
    // no wrapper element. If there are no entries, the field is left null, since the list is
    // optional.
    @ElementList(entry = "claimDetailsDTOList", inline = true, name = "claimDetailsDTOList", required = false)
    private ArrayList<GetAllClaimsDetails> branchesList;


    // These two elements are required by default, so a data block without them makes parsing fail.
    @Element(name = "resultCode")
    String resultCode;

    @Element(name = "resultDescription")
    String resultDescription;


    // Returns the parsed claim entries, despite the getter's name; callers must handle null.
    public ArrayList<GetAllClaimsDetails> getBranchList() {
        return branchesList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }

}
