/*
 * Supplies the rows for a spinner or list from a list of YearOfManufactureArray entries, showing
 * each entry's year-of-manufacture description in the shared list_spinner row. Position 0 is
 * tinted with the hint color as a prompt, and all later rows use the grey spinner text color. The
 * caller's list is kept by reference and read on each call.
 */
package com.mirera.MotorInsurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.mirera.MotorInsurance.moterApiModel.spinnerArray.YearOfManufactureArray;
import com.mirera.R;
import com.mirera.customviews.TypefaceTextView;

import java.util.ArrayList;

public class YearOfMenufactureAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<YearOfManufactureArray> yearofManufactureList;

    public YearOfMenufactureAdapter(Context context, ArrayList<YearOfManufactureArray> yearofManufactureList) {
        this.context = context;
        this.yearofManufactureList = yearofManufactureList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields no rows.
        return yearofManufactureList.size();
    }

    @Override
    public Object getItem(int i) {
        return yearofManufactureList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);
        }
        YearOfManufactureArray chkYearOfMenufactureArray = yearofManufactureList.get(position);
        // The cast requires the tvName view in list_spinner to be a TypefaceTextView or a subclass
        // of it; any other view type throws ClassCastException here.
        TypefaceTextView tvName = (TypefaceTextView) view.findViewById(R.id.tvName);
        tvName.setText(chkYearOfMenufactureArray.getYearofManufactureDescription());
        // Only the first entry is treated as the placeholder row.
        if (position == 0) {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
        } else {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));
        }
        return view;
    }
}
