/*
 * Guava predicate accepting key-value entries whose value is not null; a null entry itself throws.
 */
package com.mirera.fragments.policy.medical

import com.google.common.base.Predicate
import com.mirera.model.reimburse.apply.description.response.Keyvalue

class RemoveBlanksPredicate : Predicate<Keyvalue> {
    public override fun apply(input: Keyvalue?): Boolean {
        return input!!.value != null
    }
}
