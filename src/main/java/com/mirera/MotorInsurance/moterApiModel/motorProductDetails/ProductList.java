/*
 * Wraps a list of product entries; the getter returns the same list the setter stored, and it
 * stays null until set.
 */
package com.mirera.MotorInsurance.moterApiModel.motorProductDetails;

import java.util.ArrayList;

public class ProductList {

    public ArrayList<ProductListArray> getProductListArray() {
        return productListArray;
    }

    public void setProductListArray(ArrayList<ProductListArray> productListArray) {
        this.productListArray = productListArray;
    }

    private ArrayList<ProductListArray> productListArray;

}
