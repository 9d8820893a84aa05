/*
 * Pairs an optional occupation code with its description. Both are read from XML elements and
 * exposed through getters only.
 */
package com.mirera.model.travel.proposal;

import org.simpleframework.xml.Element;

public class GetProposal {

    @Element(name = "occupationCode", required = false)
    String occupationCode;
    @Element(name = "occupationDescription", required = false)
    String occupationDescription;

    public String getOccupationCode() {
        return occupationCode;
    }

    public String getOccupationDescription() {
        return occupationDescription;
    }

}
