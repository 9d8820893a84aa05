/*
 * Holds the arguments of one request function. The arg0 union maps its one listed class,
 * LoginArguments, to that element name, and Simple XML picks the class when writing or reading.
 */
package com.mirera.model.base.request;

import com.mirera.model.login.request.LoginArguments;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;

public class BaseFunction {

    /**
     * The value must be of the listed class to be written as arg0. With required false, a null
     * value omits arg0 altogether.
     */
    @ElementUnion(
            @Element(name = "arg0", required = false, type = LoginArguments.class)
    )
    private BaseArguments arguments;

    public BaseArguments getArguments() {
        return arguments;
    }

    public void setArguments(BaseArguments arguments) {
        this.arguments = arguments;
    }

}
