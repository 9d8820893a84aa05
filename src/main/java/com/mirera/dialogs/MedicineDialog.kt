/*
 * Presents a searchable list of medicine names in a dialog fragment and hands the tapped entry
 * back to the caller. The adapter receives listener, so a row tap reaches the constructor's
 * callback and then closes the dialog. Text typed in the search view narrows the adapter's list
 * through its filter.
 */
package com.mirera.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mirera.R
import com.mirera.adapters.dawae.MedNameAdapter
import com.mirera.customviews.DividerItemDecoration
import com.mirera.interfaces.MedicineCallbackListener
import com.mirera.model.reimburse.apply.description.response.Keyvalue

/**
 * The defaults give the no-argument constructor that restoring a shown dialog needs; restored, it
 * lists nothing.
 */
class MedicineDialog(
    private val medicineNameList: ArrayList<Keyvalue> = ArrayList(), private val callbackListener: MedicineCallbackListener? = null
) :
    DialogFragment() {

    // Forwards the chosen medicine to the caller and closes the dialog
    var listener: MedicineCallbackListener = object : MedicineCallbackListener {
        override fun onDataReceived(data: Keyvalue) {
            callbackListener?.onDataReceived(data)
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Lets a tap outside the dialog or the back button close it without any entry being
        // chosen.
        isCancelable = true
        return inflater.inflate(R.layout.dialog_medicine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val recyclerView: RecyclerView = view.findViewById(R.id.medRv)
        val searchView: SearchView = view.findViewById(R.id.name_search)
        val dividerItemDecoration = DividerItemDecoration(
            context,
            LinearLayout.VERTICAL
        )
        recyclerView.addItemDecoration(dividerItemDecoration)


        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        val medicineNameAdapter = MedNameAdapter(medicineNameList, listener)

        recyclerView.adapter = medicineNameAdapter

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting does nothing extra, since the list is already filtered as the text
            // changes.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Filtering runs on every change, including clearing the box, where newText may be
                // empty; returning false leaves the search view's default handling in place.
                medicineNameAdapter.filter.filter(newText)
                return false
            }
        })
    }


    /**
     * Overriding getTheme makes DialogFragment build its dialog with DialogTheme instead of the
     * default dialog style.
     */
    override fun getTheme() = R.style.DialogTheme

}
