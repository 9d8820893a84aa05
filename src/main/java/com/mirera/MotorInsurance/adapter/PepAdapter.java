/*
 * Feeds a spinner or list from a plain list of strings, drawing each string in the shared
 * list_spinner row. The string at position 0 is tinted with the hint color as a prompt, and all
 * others use the grey spinner text color. The adapter keeps the caller's list and reads it on
 * every call.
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

public class PepAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> pepList;

    public PepAdapter(Context context, ArrayList<String> pepList) {
        this.context = context;
        this.pepList = pepList;
    }

    @Override
    public int getCount() {
        return pepList.size();
    }

    @Override
    public Object getItem(int i) {
        return pepList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates list_spinner only when no recycled row is passed in.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);
        }
        String state = pepList.get(i);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(state);
        // Position 0 stands in as the placeholder row, so it alone gets the hint color.
        if (i == 0) {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
        } else {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));
        }
        return view;
    }
}
