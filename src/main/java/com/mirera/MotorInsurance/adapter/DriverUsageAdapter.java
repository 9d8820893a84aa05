/*
 * Provides driver usage-percentage choices for a spinner-style widget from DriverUsagesPr entries.
 * Rows use the list_dark_spinner layout and show each entry's usage description in tvName.
 * Position 0 is tinted as a hint and the rest grey, and recycled views are reused.
 */
package com.mirera.MotorInsurance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirera.MotorInsurance.moterApiModel.spinnerArray.DriverUsagesPr;
import com.mirera.R;

import java.util.ArrayList;

public class DriverUsageAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the adapter always reads the caller's list.
     */
    private ArrayList<DriverUsagesPr> driverUsagesPrArrayList;
    private Context context;

    public DriverUsageAdapter(Context context, ArrayList<DriverUsagesPr> driverUsages) {
        this.context = context;
        this.driverUsagesPrArrayList = driverUsages;
    }

    @Override
    public int getCount() {
        return driverUsagesPrArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return driverUsagesPrArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position acts as the id, so ids change if entries are reordered.
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Uses the dark spinner row layout, inflated with a null parent only when there is no
            // view to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_dark_spinner, null);
        }

        DriverUsagesPr model = driverUsagesPrArrayList.get(position);

        TextView tvName = convertView.findViewById(R.id.tvName);

        // The usage description is shown, not a numeric percentage.
        tvName.setText(model.getDriverUsageDescription());

        // Row 0 takes the hint colour to look like a prompt, and rows 1 onward take the standard
        // grey.
        if (position == 0)
            tvName.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
        else
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));

        return convertView;

    }

}
