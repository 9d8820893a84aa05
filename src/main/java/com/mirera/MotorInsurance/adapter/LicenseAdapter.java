/*
 * Feeds a spinner with LicensedCountryArray entries, showing each entry's description in the
 * list_spinner layout. Row 0 is drawn in the hint colour and the other rows in grey, so the first
 * entry reads as a prompt. getItem hands back the whole object for the caller to read codes from,
 * and getItemId is the position.
 */
package com.mirera.MotorInsurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirera.MotorInsurance.moterApiModel.spinnerArray.LicensedCountryArray;
import com.mirera.R;

import java.util.ArrayList;

public class LicenseAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LicensedCountryArray> licensedCountryList;

    public LicenseAdapter(Context context, ArrayList<LicensedCountryArray> licensedCountryList) {
        this.context = context;
        this.licensedCountryList = licensedCountryList;
    }

    @Override
    public int getCount() {
        return licensedCountryList.size();
    }

    @Override
    public Object getItem(int i) {
        return licensedCountryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null){
            // A recycled row already holds tvName, so only a missing one is inflated.
            view = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);

        }
        LicensedCountryArray licenceType = licensedCountryList.get(i);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(licenceType.getLicensedCountryDescription());
        // Both colours are set explicitly, e.g. position 0 gets hint_color and position 3 gets
        // spinner_grey_text_color, so a reused row never keeps the hint colour.
        if (i == 0) {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
        } else {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));
        }
        return view;
    }
}
