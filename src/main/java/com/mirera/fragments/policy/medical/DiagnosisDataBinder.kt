/*
 * List binder that shows a Keyvalue's value, not its key, in the row's desc TextView.
 */
package com.mirera.fragments.policy.medical

import android.view.View
import android.widget.TextView
import com.mirera.R
import com.mirera.adapters.FTADataBinder
import com.mirera.model.reimburse.apply.description.response.Keyvalue

class DiagnosisDataBinder : FTADataBinder<Keyvalue>() {
    var desc: TextView? = null

    /**
     * The desc view is looked up again on every bind.
     */
    override fun bind(viewStatements: Keyvalue?, view: View) {
        findTextViewIDs(view)

        desc?.text = viewStatements?.value
    }

    private fun findTextViewIDs(convertView: View) {
        // The cast throws if the row has no desc view or that view is not a TextView.
        desc = convertView.findViewById<View>(R.id.desc) as TextView
    }
}
