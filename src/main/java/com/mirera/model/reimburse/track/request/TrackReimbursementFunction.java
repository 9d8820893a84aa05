package com.mirera.model.reimburse.track.request;

import com.mirera.model.base.request.BaseFunction;

/*
 getMedReimbursementDetails
 */

public class TrackReimbursementFunction extends BaseFunction {
}
