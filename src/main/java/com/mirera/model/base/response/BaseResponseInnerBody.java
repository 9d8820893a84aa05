/*
 * Wraps the return element of an operation response under the ns2 namespace. The concrete response
 * classes chosen by ResponseBody's union are stored as this type.
 */
package com.mirera.model.base.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

@Namespace(reference = "http://203.0.113.10:8120/", prefix = "ns2")
public class BaseResponseInnerBody {


    @Element(name = "return", required = false)
    ReponseReturn returnBody;

    public BaseResponseInnerBody() {
    }

    public ReponseReturn getReturnBody() {
        return returnBody;
    }
}
