/*
 * Orders key-value entries by the natural ordering of their value field; declared as a singleton
 * object shared by every caller.
 */
package com.mirera.fragments.policy.medical

import com.mirera.model.reimburse.apply.description.response.Keyvalue

import java.util.Comparator

object CallDiagnosisApiComparator : Comparator<Keyvalue> {
    override fun compare(firstValue: Keyvalue, secondValue: Keyvalue): Int {
        return firstValue.value.compareTo(secondValue.value)
    }
}
