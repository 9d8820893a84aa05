/*
 * Guava predicate matching a key-value entry whose key equals the given pharmacy code string
 * exactly; null input throws.
 */
package com.mirera.fragments.policy.medical

import com.google.common.base.Predicate
import com.mirera.model.reimburse.apply.description.response.Keyvalue

class AddDraftedIndexPredicate(private val pharmacyCode: String) : Predicate<Keyvalue> {
    public override fun apply(input: Keyvalue?): Boolean {
        return input!!.key == pharmacyCode
    }
}
