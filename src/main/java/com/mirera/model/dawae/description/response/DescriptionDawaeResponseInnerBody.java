/*
 * Wraps the return element of the description reply under the ns2 namespace. A reply without a
 * return element leaves getReturnBody null.
 */
package com.mirera.model.dawae.description.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(prefix = "ns2", reference = "http://203.0.113.10:8120/")
public class DescriptionDawaeResponseInnerBody {

    @Element(name = "return", required = false)
    DescriptionDawaeReponseReturn returnBody;

    public DescriptionDawaeReponseReturn getReturnBody() {
        return returnBody;
    }

}
