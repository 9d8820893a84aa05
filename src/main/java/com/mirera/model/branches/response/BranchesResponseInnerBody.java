/*
 * Maps the namespaced response element inside the SOAP body; its return child is optional, so
 * getReturnBody may return null.
 */
package com.mirera.model.branches.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(reference="http://203.0.113.10:8120/", prefix="ns2")
public class BranchesResponseInnerBody {
    @Element(name = "return",required=false)
    BranchesReponseReturn returnBody;

    public BranchesReponseReturn getReturnBody() {
        return returnBody;
    }
}
