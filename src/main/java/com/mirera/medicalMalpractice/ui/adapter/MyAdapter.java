/*
 * Shows a list of strings in a spinner with one custom row layout. The closed view and the
 * drop-down rows both go through getCustomView, so they look the same. The list passed to the
 * constructor is also handed to ArrayAdapter, so the adapter's item count and `year` refer to the
 * same items.
 */
package com.mirera.medicalMalpractice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mirera.R;

import java.util.ArrayList;

public class MyAdapter extends ArrayAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<String> year = new ArrayList<>();

    public MyAdapter(Context ctx, int txtViewResourceId, ArrayList<String> objects) {
        super(ctx, txtViewResourceId, objects);
        context = ctx;
        year = objects;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Affects opened state of the spinner
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // Affects default (closed) state of the spinner
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates a new row on every call and ignores convertView, so rows are never reused. The text
     * comes from `year` at the given position, drawn as white on colorPrimary. The layout id given
     * to the constructor only goes to the superclass, and this layout is used in its place.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.list_spinner, parent, false);
        TextView tvName = (TextView) row.findViewById(R.id.tvName);

        tvName.setText(year.get(position));
        tvName.setTextColor(context.getResources().getColor(R.color.white));
        tvName.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

        return row;
    }
}
