/*
 * Maps the data block of the tracking response. The medReimList entries repeat directly under data
 * with no wrapper element, because the list is inline. resultCode and resultDescription are
 * required, so a response lacking either fails to parse.
 */
package com.mirera.model.reimburse.track.response;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({@Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi")})
@Root(name = "data", strict = false)
public class TrackReimburseResponseData {

    // Stays null when no medReimList entry appears, so getBranchList can return null rather than
    // an empty list.
    @ElementList(entry = "medReimList", inline = true, name = "medReimList", required = false)
    private ArrayList<TrackReimburse> branchesList;

    @Element(name = "resultCode")
    String resultCode;

    @Element(name = "resultDescription")
    String resultDescription;
    public ArrayList<TrackReimburse> getBranchList() {
        return branchesList;
    }

    public String getResultCode() {

        return resultCode;
    }

    public String getResultDescription() {

        return resultDescription;
    }
}
