package com.mirera.model.travel.destination;

import com.mirera.model.travel.product.GetProductDescriptionArguments;

/**
 * Adds no elements. The destination request carries only the inherited product description
 * fields.
 */
public class GetDestinationDescriptionArguments extends GetProductDescriptionArguments {

}
