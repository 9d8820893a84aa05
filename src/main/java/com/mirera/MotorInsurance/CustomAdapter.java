/*
 * Supplies rows for a spinner-style list of strings. getView builds each row from the
 * cust_spin_text layout and puts the string at the given position into its textSpin label.
 */
package com.mirera.MotorInsurance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mirera.R;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<String> {

    private Activity activity;
    private ArrayList<String> data;
    LayoutInflater inflater;


    public CustomAdapter(Activity a, int textViewResourceId, ArrayList<String> list) {
        super(a, textViewResourceId, list);
        activity = a;
        data = list;
        inflater = (LayoutInflater) activity.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used. With a null root, the
        // attach flag is ignored and the row gets no layout params from the parent.
        View row = inflater.inflate(R.layout.cust_spin_text, null, true);
        TextView label = (TextView) row.findViewById(R.id.textSpin);
        label.setText(data.get(position));
        return row;
    }

}
