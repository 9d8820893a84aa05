/*
 * Spinner selection listener whose callbacks are both empty, so selecting or clearing an item
 * triggers nothing through it.
 */
package com.mirera.fragments.policy.medical

import android.view.View
import android.widget.AdapterView

class CurrencySpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
