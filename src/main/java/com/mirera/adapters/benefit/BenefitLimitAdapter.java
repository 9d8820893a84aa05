/*
 * Shows a mixed list of benefit models in a RecyclerView: type 0 entries become benefit limit rows
 * bound with their limit data, and type 1 entries become an exclusions row. getItemViewType maps
 * each model's type to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder by the same type, so all three must agree. Both row kinds
 * report clicks to the one listener. updateBenefitCollection swaps in a new list and redraws every
 * row.
 */
package com.mirera.adapters.benefit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.adapters.benefit.holders.BenefitItemViewHolder;
import com.mirera.adapters.benefit.holders.ExclusionItemViewHolder;
import com.mirera.interfaces.BenefitLimitClickListener;
import com.mirera.model.medicalbenefits.BenefitModel;

import java.util.List;

public class BenefitLimitAdapter extends RecyclerView.Adapter {

    private List<BenefitModel> benefitModels;
    private BenefitLimitClickListener clickListener;

    public BenefitLimitAdapter(List<BenefitModel> benefitModels, BenefitLimitClickListener clickListener) {
        this.benefitModels = benefitModels;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View benefitsLimitListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.benefits_limit_list_item, parent, false);
                return new BenefitItemViewHolder(benefitsLimitListItem);
            case 1:
                View exclusionItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.benefits_limitation_exclusions_list_item, parent, false);
                return new ExclusionItemViewHolder(exclusionItem);
            default:
                // A model whose type is neither 0 nor 1 gets view type -1 from getItemViewType and
                // reaches this throw.
                throw new IllegalStateException("Unexpected value: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BenefitModel data = benefitModels.get(position);
        if (data != null) {
            switch (data.getType()) {
                case 0:
                    ((BenefitItemViewHolder)holder).bindData(data.getBenefitsLimit(), clickListener);
                    break;
                case 1:
                    ((ExclusionItemViewHolder)holder).bindData(clickListener);
                    break;
                default:

            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        BenefitModel benefitModel = benefitModels.get(position);
        switch (benefitModel.getType()){
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public int getItemCount() {
        return benefitModels.size();
    }

    public void updateBenefitCollection(List<BenefitModel> benefitModels){
        this.benefitModels = benefitModels;
        // notifyDataSetChanged rebinds every row without item animations, since no per-item change
        // is reported.
        notifyDataSetChanged();
    }
}
