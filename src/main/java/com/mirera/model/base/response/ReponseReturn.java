/*
 * Holds an optional status and an optional data element of a response's return element. Strict is
 * false, so any other children are skipped when reading.
 */
package com.mirera.model.base.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "return", strict = false)
public class ReponseReturn {

    @Element(name = "status", required = false)
    private String status;

    @Element(name = "data", required = false)
    private BaseResponseData data;

    public BaseResponseData getData() {
        return data;
    }
}
