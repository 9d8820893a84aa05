/*
 * Fills one benefit-limit row from a BenefitsLimit with its label, its original amount, its
 * remaining and used amounts, and a progress bar showing the share used. bindData parses the
 * original and remaining limit strings as floats and hands them to displayPercentageAndOtherLimit.
 * That method derives the used amount, writes all three amounts through
 * Utility.formatAmountCommaSeparated, and then calls calculatePercentage to set the bar.
 */
package com.mirera.adapters.benefit.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.interfaces.BenefitLimitClickListener;
import com.mirera.model.medicalbenefits.response.BenefitsLimit;
import com.mirera.utils.Utility;

public class BenefitItemViewHolder extends RecyclerView.ViewHolder {

    private AppCompatTextView tvOriginalLabel;
    private AppCompatTextView tvOriginalValue;
    private AppCompatTextView tvUsedLimited;
    private AppCompatTextView tvRemainingLimited;

    private ProgressBar progressBar;

    private View parentView;

    public BenefitItemViewHolder(View itemView) {
        super(itemView);

        parentView = itemView;
        tvOriginalLabel = ((AppCompatTextView) itemView.findViewById(R.id.tvOriginalLabel));
        tvOriginalValue = ((AppCompatTextView) itemView.findViewById(R.id.tvOriginalValue));
        tvUsedLimited = ((AppCompatTextView) itemView.findViewById(R.id.tvUsedLimited));
        tvRemainingLimited = ((AppCompatTextView) itemView.findViewById(R.id.tvRemainingLimited));
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBarLimit);

    }

    /**
     * A null object returns without touching any view, so a recycled row keeps what it showed
     * before. The listener is not used here.
     */
    public void bindData(BenefitsLimit object, BenefitLimitClickListener limitClickListener) {

        if (object != null) {

            tvOriginalLabel.setText(String.format("%s :", object.getLableOriginalLimit()));

            // Both strings must be non-empty and must parse as floats; if either is empty, the row
            // shows zero for every amount and an empty bar.
            if (!TextUtils.isEmpty(object.getOriginalLimit()) && !TextUtils.isEmpty(object.getRemainingLimit())) {
                float originalLimit = Float.parseFloat(object.getOriginalLimit());
                float remainingLimit = Float.parseFloat(object.getRemainingLimit());
                displayPercentageAndOtherLimit(originalLimit, remainingLimit);
                tvOriginalValue.setText(Utility.formatAmountCommaSeparated(originalLimit));
            } else {
                displayPercentageAndOtherLimit(0.0f, 0.0f);
            }
        }
    }

    private void displayPercentageAndOtherLimit(float originalLimit, float remainingLimit) {

        // These resources are format templates, and each one receives one formatted amount through
        // String.format.
        String strRemaining = parentView.getResources().getText(R.string.benefit_placeholder_remaining).toString();
        String strUsed = parentView.getResources().getText(R.string.benefit_placeholder_used).toString();

        // For example, an original of 1000 with 250 remaining gives 750 used.
        float usedLimited = originalLimit - remainingLimit;

        tvOriginalValue.setText(Utility.formatAmountCommaSeparated(originalLimit));
        tvRemainingLimited.setText(String.format(strRemaining, Utility.formatAmountCommaSeparated(remainingLimit)));
        tvUsedLimited.setText(String.format(strUsed, Utility.formatAmountCommaSeparated(usedLimited)));
        calculatePercentage(originalLimit, remainingLimit, usedLimited);
    }

    private void calculatePercentage(float originalLimit, float remainingLimit, float usedLimited) {
        // When the remaining amount is at or above the original, including zero against zero, the
        // bar is empty and the division is skipped; otherwise the used share is rounded up, so 1
        // used of 3 gives 33.3 and then 34.
        if (remainingLimit < originalLimit) {
            int percentage = (int) Math.ceil((double) usedLimited * 100.0 / originalLimit);
            progressBar.setProgress(percentage);
        } else {
            progressBar.setProgress(0);
        }
    }
}
