/*
 * Provides deductible options for a spinner-style widget from DeductableArray entries. Each row
 * shows the entry's deductible code in list_spinner's tvName. The first row is tinted with the
 * hint colour so it reads as a prompt, and the rest use the normal grey. Views passed back by the
 * framework are reused.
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

import com.mirera.MotorInsurance.moterApiModel.spinnerArray.DeductableArray;
import com.mirera.R;

import java.util.ArrayList;

public class DeductableAdapter extends BaseAdapter {

    /**
     * Held by reference, so list changes by the caller show on the next getView.
     */
    private ArrayList<DeductableArray> deductableArrays;
    private Context context;

    public DeductableAdapter(Context context, ArrayList<DeductableArray> deductableArrays) {
        this.context = context;
        this.deductableArrays = deductableArrays;
    }

    @Override
    public int getCount() {
        return deductableArrays.size();
    }

    @Override
    public Object getItem(int position) {
        return deductableArrays.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order.
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A new row is inflated only when nothing can be reused. The null parent means no
            // parent layout params are applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);
        }

        DeductableArray deductableArray= deductableArrays.get(position);

        TextView tvName = convertView.findViewById(R.id.tvName);

        // Shows the code rather than a description, so the code text is what the user sees.
        tvName.setText(deductableArray.getDeductibleCode());

        // Index 0 gets the hint colour as a placeholder look, and every later row gets the regular
        // grey. For example, a list of three deductibles shows the first faded and the other two
        // normal.
        if (position == 0)
            tvName.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
        else
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));

        return convertView;

    }
}
