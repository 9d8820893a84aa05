/*
 * Wraps the return element of the branch response; data has a getter, while the parsed status has
 * none.
 */
package com.mirera.model.branches.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="return",strict=false)
public class BranchesReponseReturn {

    @Element(name = "data",required=false)
    private BranchesResponseData data;

    @Element(name = "status",required=false)
    private String status;


    public BranchesResponseData getData() {
        return data;
    }

}
