/*
 * Base for medical-flow fragments. It hands view creation to subclasses through initWidgetBase. It
 * also turns a child activity's result into a local broadcast that tells the stepper which step to
 * show.
 */
package com.mirera.medicalMalpractice.ui.fragment.medicalBase

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mirera.base.BaseFragment

abstract class MedicalBaseFragment:BaseFragment() {

    override fun initWidget(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return initWidgetBase(inflater, container, savedInstanceState)
    }

    protected abstract fun initWidgetBase(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    /**
     * The summary's Edit returns 556 with the step in "from"; the stepper's receiver opens that
     * step, which fills itself from what is stored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 556 && data != null) {
            // The list position is the step index. For example, "MEDICAL_HISTORY" gives 3, while a
            // missing or unknown "from" gives -1, which is sent unchanged.
            val steps = listOf("MEDICAL_POLICY", "MEDICAL_PROFESSION", "MEDICAL_CUSTOMIZE", "MEDICAL_HISTORY", "MEDICAL_PERSONAL")
            // Only in-process receivers registered for "changeViewReceiverMedical" get this, and
            // requireContext throws if the fragment is detached.
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
                Intent("changeViewReceiverMedical").putExtra("Screen", steps.indexOf(data.getStringExtra("from"))))
        }
    }
}
