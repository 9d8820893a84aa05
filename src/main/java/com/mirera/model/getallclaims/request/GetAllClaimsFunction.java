/*
 * Marks the get-all-claims request's function as a BaseFunction subtype, adding no fields or
 * behaviour.
 */
package com.mirera.model.getallclaims.request;

import com.mirera.model.base.request.BaseFunction;

public class GetAllClaimsFunction extends BaseFunction {

}
