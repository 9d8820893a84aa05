/*
 * Holds the data element of the branch response: the result code and description plus the repeated
 * branch entries.
 */
package com.mirera.model.branches.response;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference="http://www.w3.org/2001/XMLSchema-instance", prefix="xsi"),
})
@Root(name="data",strict=false)
public class BranchesResponseData {


    // The list is inline, so brList entries sit directly under data with no wrapper element. When
    // none appear, getBranchList returns null rather than an empty list.
    @ElementList(inline=true,name = "brList",required=false)
    private ArrayList<Branches> branchesList;


    // Both result fields are required, so a data element lacking either fails to deserialize.
    @Element(name = "resultCode")
    String resultCode;

    @Element(name = "resultDescription")
    String resultDescription;




    public ArrayList<Branches> getBranchList() {
        return branchesList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }
}
