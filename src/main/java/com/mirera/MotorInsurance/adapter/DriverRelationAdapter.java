/*
 * Fills a spinner-style widget with driver relation options from DriverRelationArray entries. Each
 * row inflates list_spinner, or reuses a recycled view, and writes the relation description into
 * tvName. Row 0 is tinted with the hint colour so it looks like a prompt, and the other rows use
 * the regular grey.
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

import com.mirera.MotorInsurance.moterApiModel.spinnerArray.DriverRelationArray;
import com.mirera.R;

import java.util.ArrayList;

public class DriverRelationAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller's list edits appear when rows are next drawn.
     */
    private ArrayList<DriverRelationArray> driverRelationList;
    private Context context;

    public DriverRelationAdapter(Context context, ArrayList<DriverRelationArray> driverRelationList) {
        this.context = context;
        this.driverRelationList = driverRelationList;
    }

    @Override
    public int getCount() {
        return driverRelationList.size();
    }


    @Override
    public Object getItem(int position) {
        return driverRelationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id and is valid only while order stays fixed.
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflates only when no view is offered for reuse. The null parent means no parent
            // layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);
        }

        DriverRelationArray eduArray = driverRelationList.get(position);

        TextView tvName = convertView.findViewById(R.id.tvName);

        // The relation description is the text shown to the user.
        tvName.setText(eduArray.getRelationDescription());

        // The first entry gets the hint colour as a placeholder look, and all later ones get the
        // normal grey.
        if (position == 0)
            tvName.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
        else
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));

        return convertView;

    }
}
