/*
 * Supplies plain strings as rows for a list or spinner-style widget. Each row inflates
 * list_spinner and writes the string at that position into tvName. A view handed back by the
 * framework is reused instead of inflating a new one.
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

public class CarParkingTypeAdapter extends BaseAdapter {

    /**
     * Kept by reference, so getCount and getView always read the caller's current list.
     */
    private ArrayList<String> licenceTypeList;
    private Context context;

    public CarParkingTypeAdapter(Context context, ArrayList<String> licenceTypeList) {
        this.context = context;
        this.licenceTypeList = licenceTypeList;
    }

    @Override
    public int getCount() {
        // The row count is the list size, and position 0 is the first string.
        return licenceTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return licenceTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to rows only while the list order is
        // unchanged.
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with a null parent, so the row root gets no layout params from the parent.
            // The lint warning for this is suppressed above.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);
        }

        String title = licenceTypeList.get(position);

        TextView tvName = convertView.findViewById(R.id.tvName);

        // The string is shown exactly as stored, with no formatting or translation.
        tvName.setText(title);

        if (position == 0)
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));
        else
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));

        return convertView;

    }
}
