/*
 * Carries only the inherited login arguments and declares no extra elements.
 */
package com.mirera.model.complaintsSubjectsId.request;

import com.mirera.model.login.request.LoginArguments;

public class ComplaintSubjectIdArguments  extends LoginArguments {
}
