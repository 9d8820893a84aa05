/*
 * Shows selectable add-on features. Each row is either a radio button or a check box, chosen by
 * the item's control type. Selection lives in the FeatureItemsArray objects themselves: the
 * holders write it with setSelected and then report it to the MotorAddonFeatureListener given
 * through updateMotorCallBack. That listener must be set before any row is toggled, because the
 * callbacks call it directly. Callers read the state back with getTotalPriceForSelectedItems,
 * isFeatureSelected and getAllItem, and replace the data with updateDataSource.
 */
package com.mirera.MotorInsurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.FeatureItemsArray;
import com.mirera.R;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.interfaces.MotorAddonFeatureListener;

import java.util.ArrayList;

public class AddonSelectionFeaturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder to pick the layout and holder class.
     */
    public int RADIO_FEATURE = 1;
    public int CHECK_FEATURE = 2;
    private ArrayList<FeatureItemsArray> featureItemsArrays;
    private Context context;
    /**
     * Null until updateMotorCallBack is called. It is passed to every holder on each bind, so a
     * later replacement takes effect for rows as they are rebound.
     */
    private MotorAddonFeatureListener featureListener;

    public AddonSelectionFeaturesAdapter(Context context, ArrayList<FeatureItemsArray> itemsArrays) {
        this.context = context;
        this.featureItemsArrays = itemsArrays;


    }

    @Override
    public int getItemViewType(int position) {
        // Features with control type "E" are shown as radio buttons, all others as check boxes
        if (featureItemsArrays.get(position).getFeatureControlType().equals("E"))
            return RADIO_FEATURE;
        else
            return CHECK_FEATURE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches assign a holder, so the null start value is never returned.
        RecyclerView.ViewHolder holder = null;
        if (viewType == RADIO_FEATURE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feature_motor_price, parent, false);
            holder = new AddonRadioFeatureViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feature_motor_price_checkbox, parent, false);
            holder = new CheckRadioFeatureViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeatureItemsArray addonItem = featureItemsArrays.get(position);
        if (addonItem != null) {
            // The type is worked out again from the item so the cast matches the holder class that
            // onCreateViewHolder created for this view type.
            if (getItemViewType(position) == RADIO_FEATURE) {
                ((AddonRadioFeatureViewHolder) holder).bindData(addonItem, featureListener);
            } else
                ((CheckRadioFeatureViewHolder) holder).bindData(addonItem, featureListener);
        }
    }

    @Override
    public int getItemCount() {
        return featureItemsArrays.size();
    }

    public void updateMotorCallBack(MotorAddonFeatureListener listener) {
        this.featureListener = listener;
    }

    /**
     * Swaps the list reference and redraws all rows. The listener and any selection flags already
     * on the new items are kept.
     */
    public void updateDataSource(ArrayList<FeatureItemsArray> featureItemsArrays) {
        this.featureItemsArrays = featureItemsArrays;
        notifyDataSetChanged();
    }

    public ArrayList<FeatureItemsArray> getAllItem() {
        return this.featureItemsArrays;
    }

    /**
     * Adds up the first price value of each selected item, parsed as a float. For example,
     * selected items priced "100.5" and "50" give 150.5. An empty list or no selection gives 0,
     * and a non-numeric price makes Float.parseFloat throw NumberFormatException.
     */
    public float getTotalPriceForSelectedItems() {
        float sum = 0;
        for (FeatureItemsArray addonItem : featureItemsArrays) {
            if (addonItem.isSelected()) {
                sum = sum + Float.parseFloat(addonItem.getPriceDetails().getPriceDetailsArray().get(0).getPriceValue());
            }
        }
        return sum;
    }

    /**
     * With onlyRadio true, only items of control type "E" are cleared and check-box items keep
     * their state. With false, every item is cleared. Only the model flags change, so rows show
     * the new state once they are rebound or the adapter is notified.
     */
    public void resetAllSelectedItems(Boolean onlyRadio) {
        for (FeatureItemsArray addonItem : featureItemsArrays) {
            if (onlyRadio) {
                if (addonItem.getFeatureControlType().equals("E"))
                    addonItem.setSelected(false);
            } else
                addonItem.setSelected(false);
        }
    }

    /**
     * Returns true at the first selected item of either type, and false for an empty list.
     */
    public boolean isFeatureSelected() {
        for (FeatureItemsArray addonItem : featureItemsArrays) {
            if (addonItem.isSelected()) {
                return true;
            }
        }
        return false;
    }

    public class CheckRadioFeatureViewHolder extends RecyclerView.ViewHolder {
        TypefaceTextView tvFeaturePrice;
        AppCompatCheckBox checkBox;


        public CheckRadioFeatureViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.rb_addons_checkbox);
            tvFeaturePrice = itemView.findViewById(R.id.feature_price);
        }

        public void bindData(FeatureItemsArray featureItem, MotorAddonFeatureListener listener) {
            // The old listener is detached before setChecked. Otherwise, restoring this item's
            // state on a recycled view would fire the previous item's callback and change its
            // selection.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(featureItem.isSelected());
            checkBox.setText(featureItem.getFeatureDescription());
            // The literal "SAR " is followed by the first price detail value, for example "SAR
            // 75".
            tvFeaturePrice.setText(String.format("SAR %s", featureItem.getPriceDetails().getPriceDetailsArray().get(0).getPriceValue()));
            // The item's flag is updated before the listener is called, so the listener already
            // sees the new state. getAdapterPosition gives the row index at click time.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                featureItem.setSelected(isChecked);
                listener.addonCheckFeatureItemClicked(isChecked, featureItem, getAdapterPosition());
            });
        }

    }

    public class AddonRadioFeatureViewHolder extends RecyclerView.ViewHolder {

        TypefaceTextView tvFeaturePrice;
        RadioButton radioButton;

        public AddonRadioFeatureViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rb_addons);
            tvFeaturePrice = itemView.findViewById(R.id.feature_price);


        }
        public void bindData(FeatureItemsArray featureItem, MotorAddonFeatureListener listener) {
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(featureItem.isSelected());
            radioButton.setText(featureItem.getFeatureDescription());
            tvFeaturePrice.setText(String.format("SAR %s", featureItem.getPriceDetails().getPriceDetailsArray().get(0).getPriceValue()));

            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Every "E" item is cleared first and then this one is set. After a check, this
                // item is therefore the only selected radio-type feature. On an uncheck, no
                // radio-type feature remains selected.
                resetAllSelectedItems(true);
                featureItem.setSelected(isChecked);
                listener.addonRadioFeatureItemClicked(isChecked, featureItem, getAdapterPosition());
            });

        }
    }
}
