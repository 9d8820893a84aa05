/*
 * Supplies the rows for an Android spinner or list from a list of OccupationArray entries, showing
 * each entry's occupation description in the shared list_spinner row layout. Position 0 is tinted
 * with the hint color so it reads as a prompt, and every later row uses the grey spinner text
 * color. The adapter keeps the caller's list reference and reads it on each call.
 */
package com.mirera.MotorInsurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirera.MotorInsurance.moterApiModel.spinnerArray.OccupationArray;
import com.mirera.R;

import java.util.ArrayList;

public class OccupationAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OccupationArray> occupationDetailsList;

    public OccupationAdapter(Context context, ArrayList<OccupationArray> occupationDetailsList) {
        this.context = context;
        this.occupationDetailsList = occupationDetailsList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields a spinner with no rows.
        return occupationDetailsList.size();
    }


    @Override
    public Object getItem(int i) {
        return occupationDetailsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused when given, so list_spinner is inflated only for new rows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);
        }
        OccupationArray chkOcpArray = occupationDetailsList.get(position);
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(chkOcpArray.getOccupationDescription());
        if (position == 0) {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
        } else {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));
        }
        return view;
    }
}
