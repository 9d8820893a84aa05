/*
 * Supplies the rows for a spinner or list from a list of YearOfBirthArray entries, showing each
 * entry's year-of-birth description in the shared list_spinner row. The first entry is tinted with
 * the hint color so it reads as a prompt, and every later entry uses the grey spinner text color.
 * The caller's list is kept by reference and read on every call.
 */
package com.mirera.MotorInsurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirera.MotorInsurance.moterApiModel.spinnerArray.YearOfBirthArray;
import com.mirera.R;

import java.util.ArrayList;

public class YearOfBirthAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<YearOfBirthArray> yearofBirthArrayList;

    public YearOfBirthAdapter(Context context, ArrayList<YearOfBirthArray> yearofBirthArrayList) {
        this.context = context;
        this.yearofBirthArrayList = yearofBirthArrayList;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives a spinner with no rows.
        return yearofBirthArrayList.size();
    }


    @Override
    public Object getItem(int i) {
        return yearofBirthArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused when passed in, so list_spinner is inflated only for new rows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);
        }
        YearOfBirthArray chkYearOfBirthArray = yearofBirthArrayList.get(position);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(chkYearOfBirthArray.getYearofBirthDescription());
        // Position 0 is the placeholder row, so it alone gets the hint color.
        if (position == 0) {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
        } else {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));
        }
        return view;
    }
}
