/*
 * Guava predicate matching a Keyvalue whose key is "DisclaimerNote" in any case; a null keyvalue
 * or key never matches.
 */
package com.mirera.fragments.policy.medical

import com.google.common.base.Predicate
import com.mirera.model.reimburse.apply.description.response.Keyvalue

class DisclaimerNotePredicate : Predicate<Keyvalue> {
    override fun apply(keyvalue: Keyvalue?): Boolean {
        return keyvalue?.key.equals("DisclaimerNote",
                ignoreCase = true)
    }
}
