/*
 * Guava predicate that matches a key-value entry whose key equals the medicine's diagnosis code; a
 * null input throws NullPointerException.
 */
package com.mirera.fragments.policy.medical

import com.google.common.base.Predicate
import com.mirera.model.dawae.draft.response.Medicine
import com.mirera.model.reimburse.apply.description.response.Keyvalue

class AddDraftedDiagnosisPredicate(private val medicine: Medicine) : Predicate<Keyvalue> {
    public override fun apply(input: Keyvalue?): Boolean {
        return input!!.key == medicine.diagnosisCode
    }
}
