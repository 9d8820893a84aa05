/*
 * Binds each string of the list to the tvName text of a list_spinner row, reusing a recycled row
 * when one is passed in. Count, item and id are all read straight from the list by index, and
 * BaseAdapter's drop-down rows also come from getView.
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

import com.mirera.R;

import java.util.ArrayList;

/**
 * Spinner of repair places (workshop or agency) over plain strings. Every row is a real choice, so
 * there is no placeholder row and all rows use the normal text colour.
 */
public class AgencyRepaireAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes show once the adapter is told to
     * refresh.
     */
    private ArrayList<String> agencyList;
    private Context context;

    public AgencyRepaireAdapter(Context context, ArrayList<String> agencyList) {
        this.context = context;
        this.agencyList = agencyList;
    }

    @Override
    public int getCount() {
        return agencyList.size();
    }

    @Override
    public Object getItem(int position) {
        return agencyList.get(position);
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

        String title = agencyList.get(position);

        TextView tvName = convertView.findViewById(R.id.tvName);

        tvName.setText(title);
        // The colour is set on every bind, so the row does not rely on the layout's default text
        // colour.
        tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));

        return convertView;

    }
}
