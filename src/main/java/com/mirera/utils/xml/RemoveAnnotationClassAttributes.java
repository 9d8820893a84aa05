/*
 * Passes the given Visitor to Simple XML's VisitorStrategy and adds no behaviour of its own.
 */
package com.mirera.utils.xml;

import org.simpleframework.xml.strategy.Visitor;
import org.simpleframework.xml.strategy.VisitorStrategy;

public class RemoveAnnotationClassAttributes extends VisitorStrategy {

    public RemoveAnnotationClassAttributes(Visitor visitor) {
        super(visitor);
    }



}
