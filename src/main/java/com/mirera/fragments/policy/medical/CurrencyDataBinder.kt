/*
 * List binder that shows a Keyvalue's key in the row's desc TextView, looking the view up again on
 * every bind.
 */
package com.mirera.fragments.policy.medical

import android.view.View
import android.widget.TextView
import com.mirera.R
import com.mirera.adapters.FTADataBinder
import com.mirera.model.reimburse.apply.description.response.Keyvalue

class CurrencyDataBinder : FTADataBinder<Keyvalue>() {
    var desc: TextView? = null

    override fun bind(viewStatements: Keyvalue?, view: View) {
        findTextViewIDs(view)

        // A null item sets null text, which the TextView shows as empty.
        desc?.text = viewStatements?.key
    }

    private fun findTextViewIDs(convertView: View) {
        desc = convertView.findViewById<View>(R.id.desc) as TextView
    }
}
