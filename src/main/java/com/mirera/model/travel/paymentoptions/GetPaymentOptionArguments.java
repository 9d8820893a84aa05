/*
 * Payment option request arguments; they add nothing to the inherited product-description fields.
 */
package com.mirera.model.travel.paymentoptions;

import com.mirera.model.travel.product.GetProductDescriptionArguments;

public class GetPaymentOptionArguments extends GetProductDescriptionArguments {

}
