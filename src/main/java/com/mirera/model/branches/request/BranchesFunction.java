/*
 * Subclass of the base function type that adds no members.
 */
package com.mirera.model.branches.request;

import com.mirera.model.base.request.BaseFunction;

public class BranchesFunction extends BaseFunction {

}
