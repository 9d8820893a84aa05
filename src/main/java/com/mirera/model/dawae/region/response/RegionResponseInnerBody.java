/*
 * Binds getRegionResponse under the ns2 namespace. Its return child is optional, so getReturnBody
 * returns null when the reply omits it.
 */
package com.mirera.model.dawae.region.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(reference = "http://203.0.113.10:8120/", prefix = "ns2")
public class RegionResponseInnerBody {

    @Element(name = "return", required = false)
    RegionReponseReturn returnBody;

    public RegionReponseReturn getReturnBody() {
        return returnBody;
    }
}
