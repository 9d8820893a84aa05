/*
 * Request arguments for a nationality description lookup. They carry the inherited
 * product-description fields plus an optional nationality code, written as the nationalityCode XML
 * element.
 */
package com.mirera.model.travel.nationality;

import com.mirera.model.travel.product.GetProductDescriptionArguments;

import org.simpleframework.xml.Element;

public class GetNationalityDescriptionArguments extends GetProductDescriptionArguments {
    @Element(name = "nationalityCode", required = false)
    private String nationalityCode;

    public String getNationalityCode() {
        return nationalityCode;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

}
