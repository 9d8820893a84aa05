/*
 * Request arguments for a relationship description lookup. They add an optional relationshipCode
 * to the product description arguments; when the code is left null, it is left out of the request.
 */
package com.mirera.model.travel.relationDesc;

import com.mirera.model.travel.product.GetProductDescriptionArguments;

import org.simpleframework.xml.Element;

public class GetRelationDescriptionArguments extends GetProductDescriptionArguments {


    @Element(name = "relationshipCode", required = false)
    private String relationshipCode;


    public String getRelationshipCode() {
        return relationshipCode;
    }

    public void setRelationshipCode(String relationshipCode) {
        this.relationshipCode = relationshipCode;
    }
}
