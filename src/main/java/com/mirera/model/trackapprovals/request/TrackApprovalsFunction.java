/*
 * Adds nothing to BaseFunction and gives the approvals request its own type.
 */
package com.mirera.model.trackapprovals.request;

import com.mirera.model.base.request.BaseFunction;

public class TrackApprovalsFunction extends BaseFunction 
{

}
