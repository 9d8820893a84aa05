/*
 * Supplies the rows for a spinner or list from a list of RoadConvictionArray entries, showing each
 * entry's road-conviction description in the shared list_spinner row. Position 0 is drawn in the
 * hint color so it acts as a prompt, and every other row uses the grey spinner text color.
 */
package com.mirera.MotorInsurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirera.MotorInsurance.moterApiModel.spinnerArray.RoadConvictionArray;
import com.mirera.R;

import java.util.ArrayList;

public class RoadConvAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RoadConvictionArray> roadModelArrayList;

    public RoadConvAdapter(Context context, ArrayList<RoadConvictionArray> roadModelArrayList) {
        this.context = context;
        this.roadModelArrayList = roadModelArrayList;
    }


    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives no rows.
        return roadModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return roadModelArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A recycled row is reused when given, so inflation happens only for new rows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);
        }
        RoadConvictionArray chkRoadArray = roadModelArrayList.get(position);
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(chkRoadArray.getRoadConvictionDescription());
        // Only the first entry is treated as the placeholder, whatever its description says.
        if (position == 0) {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
        } else {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));
        }
        return view;
    }
}
