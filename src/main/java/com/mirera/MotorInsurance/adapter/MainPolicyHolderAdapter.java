/*
 * Supplies a spinner with plain strings in the list_spinner layout, one row per list entry.
 * getItem returns the string at a position and getItemId returns the position itself, so ids
 * follow list order.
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

public class MainPolicyHolderAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor stores the caller's list itself rather than copying it, so edits to that
     * list show in the spinner once it is told the data changed.
     */
    private ArrayList<String> licenceTypeList;

    public MainPolicyHolderAdapter(Context context, ArrayList<String> licenceTypeList) {
        this.context = context;
        this.licenceTypeList = licenceTypeList;
    }

    @Override
    public int getCount() {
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

        if (view == null){
            // Inflated only when no recycled row is passed in; the text and colour are then reset
            // below for the current position.
            view = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);

        }
        String licenceType = licenceTypeList.get(i);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(licenceType);
        // Colour is reapplied on every bind; position 0 and later rows both get the same grey
        // here.
        if (i == 0) {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));
        } else {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));
        }
        return view;
    }
}
