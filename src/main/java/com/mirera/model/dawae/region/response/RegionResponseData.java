/*
 * Holds the region payload: a list of region entries plus a result code and description. Because
 * the list is inline, each getRegions element directly under data becomes one Regions item.
 * Because the list is optional, a reply with no such elements leaves it null.
 */
package com.mirera.model.dawae.region.response;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi")

})
@Root(name ="data", strict = false)
public class RegionResponseData {

    @ElementList(name = "getRegions", inline = true, required = false)
    private ArrayList<Regions> regionList;

    // Both result elements are required, so a data element lacking either one fails to parse, even
    // though strict is false.
    @Element(name = "resultCode")
    String resultCode;

    @Element(name = "resultDescription")
    String resultDescription;

    public ArrayList<Regions> getRegionList() {
        return regionList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDescription() {
        return resultDescription;
    }
}
