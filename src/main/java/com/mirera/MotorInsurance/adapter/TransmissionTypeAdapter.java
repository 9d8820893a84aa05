/*
 * Feeds a spinner or list from a list of strings, drawing each one in the shared list_spinner row.
 * Every row, position 0 included, is drawn in the grey spinner text color. The adapter keeps the
 * caller's list and reads it on every call, so changes to that list show up on the next redraw.
 */
package com.mirera.MotorInsurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirera.R;

import java.util.ArrayList;

public class TransmissionTypeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> licenceTypeList;


    public TransmissionTypeAdapter(Context context, ArrayList<String> licenceTypeList) {
        this.context = context;
        this.licenceTypeList = licenceTypeList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields no rows.
        return licenceTypeList.size();

    }

    @Override
    public Object getItem(int i) {
        return licenceTypeList.get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when one is passed in, inflating list_spinner only otherwise.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);
        }
        String state = licenceTypeList.get(i);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(state);
        if (i == 0) {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));
        } else {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));
        }
        return view;
    }
}
