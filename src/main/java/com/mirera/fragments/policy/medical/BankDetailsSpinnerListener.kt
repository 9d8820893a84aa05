package com.mirera.fragments.policy.medical

import android.view.View
import android.widget.AdapterView

/**
 * Implementation of [android.widget.AdapterView.OnItemSelectedListener]
 * to handle action when bank details spinner is selected
 * @suppress
 */
class BankDetailsSpinnerListener : AdapterView.OnItemSelectedListener {
    /**
     * {@inheritDoc}
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Selection needs no handling here
    }

    /**
     * {@inheritDoc}
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
