/*
 * Adds nothing to BaseFunction; it only types eligibility letter requests.
 */
package com.mirera.model.eligibilityletter.request;

import com.mirera.model.base.request.BaseFunction;

public class EligibilityLetterFunction extends BaseFunction {
}
