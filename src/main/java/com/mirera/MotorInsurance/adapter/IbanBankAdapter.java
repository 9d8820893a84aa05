/*
 * Supplies bank choices for a spinner-style widget from BanksDetailsArray entries. Each row shows
 * the bank description in list_spinner's tvName, reusing a recycled view when one is given. The
 * first row is drawn in the hint colour as a prompt, and the rest in the standard grey.
 */
package com.mirera.MotorInsurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirera.MotorInsurance.moterApiModel.spinnerArray.BanksDetailsArray;
import com.mirera.R;

import java.util.ArrayList;

public class IbanBankAdapter extends BaseAdapter {

    /**
     * Held by reference, so the adapter reflects the caller's list as it currently is.
     */
    private ArrayList<BanksDetailsArray> banksDetailsArrayList;
    private Context context;

    public IbanBankAdapter(Context context, ArrayList<BanksDetailsArray> banksDetailsArrays) {
        this.context = context;
        this.banksDetailsArrayList = banksDetailsArrays;
    }

    @Override
    public int getCount() {
        return banksDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return banksDetailsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated only when no view is passed for reuse. The null parent means no parent
            // layout params on the row root.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);
        }

        BanksDetailsArray model = banksDetailsArrayList.get(position);

        TextView tvName = convertView.findViewById(R.id.tvName);

        // The bank description is the text shown for each option.
        tvName.setText(model.getBanksDescription());

        // Index 0 takes the hint colour to look like a prompt, and every later bank row is grey.
        if (position == 0)
            tvName.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
        else
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));

        return convertView;

    }

}
