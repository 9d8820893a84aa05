/*
 * Shows an exclusion row whose button reports its row position to
 * BenefitLimitClickListener.onExclusionClick.
 */
package com.mirera.adapters.benefit.holders;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.interfaces.BenefitLimitClickListener;

public class ExclusionItemViewHolder extends RecyclerView.ViewHolder {

    private AppCompatButton btnExclusionOpen;

    public ExclusionItemViewHolder(View itemView) {
        super(itemView);
        btnExclusionOpen = (AppCompatButton) itemView.findViewById(R.id.btnExclusionOpen);
    }

    public void bindData(final BenefitLimitClickListener limitClickListener) {

        // The position is read at click time rather than at bind time, so it follows later moves;
        // it is NO_POSITION (-1) if the row has left the adapter.
        btnExclusionOpen.setOnClickListener(view -> limitClickListener.onExclusionClick(getAdapterPosition()));
    }
}
