package com.mirera.MotorInsurance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirera.MotorInsurance.moterApiModel.motorProductDetails.AnswerArray;
import com.mirera.R;

import java.util.ArrayList;

/**
 * Spinner of the answers to one coverage question. Each row shows the answer text. The list is
 * kept, not copied, so a placeholder the caller inserts at index 0 shows after
 * notifyDataSetChanged.
 */
public class QuestionSpinnerAdapter extends BaseAdapter {
    private ArrayList<AnswerArray> answerList;
    private Context context;

    public QuestionSpinnerAdapter(Context context, ArrayList<AnswerArray> answerList) {
        this.context = context;
        this.answerList = answerList;
    }

    @Override
    public int getCount() {
        return answerList.size();
    }


    @Override
    public Object getItem(int position) {
        return answerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_spinner, null);
        }

        AnswerArray answerArray = answerList.get(position);

        TextView tvName = convertView.findViewById(R.id.tvName);

        tvName.setText(answerArray.getAnswerText());

        // The first entry is the "select" placeholder, shown in the hint colour.
        if (position == 0)
            tvName.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
        else
            tvName.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey_text_color));

        return convertView;

    }
}
