/*
 * Declares no members; all behaviour comes from BaseFunction.
 */
package com.mirera.model.complaintsSubjectsId.request;

import com.mirera.model.base.request.BaseFunction;

public class ComplaintSubjectIdFunction extends BaseFunction {
}
