/*
 * Binds each MaritalStatus of the list to the tvName row of list_spinner, reusing a recycled row
 * when one is passed. Count, item and id come straight from the list index, and only the text
 * colour depends on position.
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

import com.mirera.MotorInsurance.moterApiModel.spinnerArray.MaritalStatus;
import com.mirera.R;

import java.util.ArrayList;

/**
 * Spinner of marital statuses. Each row shows the marital status description.
 */
public class MaritalStatusAdapter extends BaseAdapter {
    /**
     * Held by reference. Index 0 is the prompt entry, yet getItem(0) returns it like any real
     * status.
     */
    private ArrayList<MaritalStatus> maritalStatusList;
    private Context context;

    public MaritalStatusAdapter(Context context, ArrayList<MaritalStatus> maritalStatusList) {
        this.context = context;
        this.maritalStatusList = maritalStatusList;
    }

    @Override
    public int getCount() {
        return maritalStatusList.size();
    }


    @Override
    public Object getItem(int position) {
        return maritalStatusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The index doubles as the id, so ids shift when entries are added or removed.
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent, so layout attributes on the row's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);
        }

        MaritalStatus maritalStatus = maritalStatusList.get(position);

        TextView tvName = convertView.findViewById(R.id.tvName);

        // Text and colour are both reset on every bind, because a recycled row that last showed
        // position 0 would otherwise keep the hint colour.
        tvName.setText(maritalStatus.getMaritalStatusDescription());

        // The first entry is shown in the hint colour as the prompt; later entries use the normal
        // spinner text colour.
        if (position == 0)
            tvName.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
        else
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));

        return convertView;

    }

}
