/*
 * Guava predicate matching a Keyvalue whose key is "optdennote" in any case.
 */
package com.mirera.fragments.policy.medical

import com.google.common.base.Predicate
import com.mirera.model.reimburse.apply.description.response.Keyvalue

class OptDntNotePredicate : Predicate<Keyvalue> {
    override fun apply(keyvalue: Keyvalue?): Boolean {
        keyvalue?.let {
            it.key?.let {
                return it.equals("optdennote",
                        ignoreCase = true)
            }
        }
        // Reached only when the keyvalue or its key is null, so those never match.
        return false
    }
}
