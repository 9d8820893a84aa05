/*
 * Shows insurance policy cards in a RecyclerView and lets the user narrow the list to one chosen
 * policy or go back to comparing all three. The shared modelPolicies list is both the displayed
 * data and the selection state: a size of one means a policy has been chosen, and the caller's
 * textLabel and each card's button text are switched to match. Choosing clears the list, adds a
 * freshly built policy for the tapped position, and then calls notifyDataSetChanged so every card
 * is rebound; "change selection" rebuilds the three policies in a fixed order. The info icon opens
 * a coverage dialog whose choose button makes the same single-card choice.
 */
package com.mirera.MotorInsurance;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.interfaces.onStepNextClickListener;

import java.util.ArrayList;

public class MotorPolicyListAdapter extends RecyclerView.Adapter<MotorPolicyListAdapter.ViewHolder> {

    /**
     * Heading view outside the list, supplied by the caller. The adapter rewrites its text when
     * the list collapses to one card or grows back to three.
     */
    private TextView textLabel;
    private Activity context;
    private onStepNextClickListener mListener;
    /**
     * Same list object the caller passed in. The adapter clears and refills it in place, so the
     * caller's reference always shows the current selection.
     */
    private ArrayList<ModelPolicy> modelPolicies;

    /**
     * Only stores the references. Nothing is read until the RecyclerView first binds a row.
     */
    public MotorPolicyListAdapter(Activity context, ArrayList<ModelPolicy> modelQuestions, onStepNextClickListener mListener, TextView textLabel) {
        this.context = context;
        this.modelPolicies = modelQuestions;
        this.mListener = mListener;
        this.textLabel = textLabel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.motor_policy_list_item_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every listener below captures this bind-time position, so a click acts on the index the
        // card had when it was last bound. Each notifyDataSetChanged rebinds all cards, which
        // refreshes those captured indices.
        final ModelPolicy modelPolicy = modelPolicies.get(position);
        holder.name.setText(modelPolicy.title);
        holder.subtitle.setText(modelPolicy.subTitle);
        holder.iabel1.setText(modelPolicy.label1);
        holder.iabel2.setText(modelPolicy.label2);
        holder.iabel3.setText(modelPolicy.label3);
        // The price is appended straight after the localized prefix with no separator added here.
        // For example, price "2,500" shows the prefix text immediately followed by 2,500.
        holder.txt_choose.setText(context.getResources().getString(R.string.choose_from_sr) + modelPolicy.price);

        // A one-item list means a policy is chosen. This runs after the price text is set, so it
        // overwrites it. Because it tests the list size rather than the position, every rebind
        // after a choice keeps the lone card in this state.
        if (modelPolicies.size() == 1) {
            textLabel.setText(context.getString(R.string.you_have_chosen));
            holder.txt_choose.setText(context.getResources().getString(R.string.change_selection));
        }

        // A switch on a String compares with equals, so the title must match these literals
        // exactly, including case and spaces. Any other title gets the default icon, and a null
        // title would throw NullPointerException.
        switch (modelPolicy.title) {
            case "SANAD":
                holder.policy_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.sanad_rounded));
                break;
            case "AL SHAMEL":
                holder.policy_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.al_shamel_rounded));
                break;
            default:
                holder.policy_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.sanad_plus_rounded));
                break;
        }

        holder.txt_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (position == 0) {
                    modelPolicies.remove(1);
                    modelPolicies.remove(2);
                    notifyDataSetChanged();
                } else if (position == 1) {
                    modelPolicies.remove(0);
                    modelPolicies.remove(2);
                    notifyDataSetChanged();
                } else if (position == 2) {
                    modelPolicies.remove(1);
                    modelPolicies.remove(0);
                    notifyDataSetChanged();
                }
            }
        });

        holder.txt_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current text is the state test. After a choice, the single-card
                // branch above set it to change_selection, so a tap here restores the full list;
                // any other text means the tap is a choice.
                if (holder.txt_choose.getText().equals(context.getResources().getString(R.string.change_selection))) {
                    // The policies are rebuilt from resources each time, and this order fixes what
                    // each position means: 0 is Shamel at "2,500", 1 is Sanad at "800", and 2 is
                    // Sanad plus at "800".
                    ModelPolicy modelPolicy1 = new ModelPolicy(context.getResources().getString(R.string.shamel_insurance), context.getResources().getString(R.string.policy_desc_1), context.getString(R.string.sar_mil), context.getString(R.string.full_cover), context.getString(R.string.country_wide), "", "2,500");
                    ModelPolicy modelPolicy2 = new ModelPolicy(context.getResources().getString(R.string.sanad_insurance), context.getResources().getString(R.string.policy_desc_2), context.getString(R.string.sar_mil), context.getString(R.string.not_cover), context.getString(R.string.basic), "", "800");
                    ModelPolicy modelPolicy3 = new ModelPolicy(context.getResources().getString(R.string.sanad_plus_insurance), context.getResources().getString(R.string.policy_desc_3), context.getString(R.string.sar_mil), context.getString(R.string.sar_mil), context.getString(R.string.basic), "", "800");
                    textLabel.setText(context.getString(R.string.compare_and_choose_a_policy));
                    // Clearing and refilling, instead of assigning a new list, keeps the caller's
                    // reference pointing at the data shown.
                    modelPolicies.clear();
                    modelPolicies.add(modelPolicy1);
                    modelPolicies.add(modelPolicy2);
                    modelPolicies.add(modelPolicy3);
                    // After the rebind the size is three, so the single-card branch is skipped and
                    // each card shows its price text again.
                    notifyDataSetChanged();
                } else {
                    // Only the policy matching the tapped position is kept. For example, tapping
                    // the second card (position 1) leaves a one-item list holding the Sanad policy
                    // at "800".
                    ModelPolicy modelPolicy = null;
                    ModelPolicy modelPolicy1 = new ModelPolicy(context.getResources().getString(R.string.shamel_insurance), context.getResources().getString(R.string.policy_desc_1), context.getString(R.string.sar_mil), context.getString(R.string.full_cover), context.getString(R.string.country_wide), "", "2,500");
                    ModelPolicy modelPolicy2 = new ModelPolicy(context.getResources().getString(R.string.sanad_insurance), context.getResources().getString(R.string.policy_desc_2), context.getString(R.string.sar_mil), context.getString(R.string.not_cover), context.getString(R.string.basic), "", "800");
                    ModelPolicy modelPolicy3 = new ModelPolicy(context.getResources().getString(R.string.sanad_plus_insurance), context.getResources().getString(R.string.policy_desc_3), context.getString(R.string.sar_mil), context.getString(R.string.sar_mil), context.getString(R.string.basic), "", "800");
                    // The list is cleared before the position check, so a position above 2 adds
                    // nothing and leaves the list empty.
                    modelPolicies.clear();

                    if (position == 0) {
                        modelPolicy = modelPolicy1;
                        modelPolicies.add(modelPolicy);
                    } else if (position == 1) {
                        modelPolicy = modelPolicy2;
                        modelPolicies.add(modelPolicy);
                    } else if (position == 2) {
                        modelPolicy = modelPolicy3;
                        modelPolicies.add(modelPolicy);
                    }

                    // The heading is not set here. The rebind sees a size of one, and the
                    // single-card branch sets both the heading and the button text.
                    notifyDataSetChanged();
                }

            }
        });

        holder.info_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap of the info icon.
                final Dialog otpDialog = new Dialog(context, R.style.AnimatedDialog);

                otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // The 0.6 dim and transparent window background let the layout's own shape show
                // over a darkened screen.
                otpDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                float dimAmount = 0.6f;
                otpDialog.getWindow().setDimAmount(dimAmount);
                otpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                otpDialog.setContentView(R.layout.dialog_insurance_choose_option_coverage);
                // Neither an outside touch nor the back key closes the dialog. Only the close icon
                // or the choose option dismisses it.
                otpDialog.setCanceledOnTouchOutside(false);
                otpDialog.setCancelable(false);

                TextView chooseOption = otpDialog.findViewById(R.id.choose_option);
                ImageView closeButton = otpDialog.findViewById(R.id.close);

                TextView textOpt1 = otpDialog.findViewById(R.id.textOpt1);
                TextView textOpt2 = otpDialog.findViewById(R.id.textOpt2);
                TextView textOpt3 = otpDialog.findViewById(R.id.textOpt3);
                TextView textOpt4 = otpDialog.findViewById(R.id.textOpt4);
                TextView textOpt5 = otpDialog.findViewById(R.id.textOpt5);
                TextView textOpt6 = otpDialog.findViewById(R.id.textOpt6);

                String lbl_choose_coverage_1 = context.getResources().getString(R.string.lbl_choose_coverage_1);
                String lbl_choose_coverage_2 = context.getResources().getString(R.string.lbl_choose_coverage_2);
                String lbl_choose_coverage_3 = context.getResources().getString(R.string.lbl_choose_coverage_3);
                String lbl_choose_coverage_4 = context.getResources().getString(R.string.lbl_choose_coverage_4);
                String lbl_choose_coverage_5 = context.getResources().getString(R.string.lbl_choose_coverage_5);
                String lbl_choose_coverage_6 = context.getResources().getString(R.string.lbl_choose_coverage_6);

                // Html.fromHtml renders any markup in these strings as styled text.
                textOpt1.setText(Html.fromHtml(lbl_choose_coverage_1));
                textOpt2.setText(Html.fromHtml(lbl_choose_coverage_2));
                textOpt3.setText(Html.fromHtml(lbl_choose_coverage_3));
                textOpt4.setText(Html.fromHtml(lbl_choose_coverage_4));
                textOpt5.setText(Html.fromHtml(lbl_choose_coverage_5));
                textOpt6.setText(Html.fromHtml(lbl_choose_coverage_6));

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        otpDialog.dismiss();
                    }
                });

                chooseOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before the early return below, so it closes in
                        // both cases.
                        otpDialog.dismiss();

                        // A single card is already the chosen policy, so the list stays as it is.
                        if (modelPolicies.size() == 1) {
                            return;
                        }

                        // Uses the same position-to-policy mapping as the card's choose button.
                        ModelPolicy modelPolicy1 = new ModelPolicy(context.getResources().getString(R.string.shamel_insurance), context.getResources().getString(R.string.policy_desc_1), context.getString(R.string.sar_mil), context.getString(R.string.full_cover), context.getString(R.string.country_wide), "", "2,500");
                        ModelPolicy modelPolicy2 = new ModelPolicy(context.getResources().getString(R.string.sanad_insurance), context.getResources().getString(R.string.policy_desc_2), context.getString(R.string.sar_mil), context.getString(R.string.not_cover), context.getString(R.string.basic), "", "800");
                        ModelPolicy modelPolicy3 = new ModelPolicy(context.getResources().getString(R.string.sanad_plus_insurance), context.getResources().getString(R.string.policy_desc_3), context.getString(R.string.sar_mil), context.getString(R.string.sar_mil), context.getString(R.string.basic), "", "800");
                        // As with the card button, a position above 2 leaves the list empty after
                        // this clear.
                        modelPolicies.clear();

                        if (position == 0) {
                            modelPolicies.add(modelPolicy1);
                        } else if (position == 1) {
                            modelPolicies.add(modelPolicy2);
                        } else if (position == 2) {
                            modelPolicies.add(modelPolicy3);
                        }

                        // Rebinding with a single item applies the chosen-state heading and button
                        // text.
                        notifyDataSetChanged();
                    }
                });

                otpDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it moves between one and three as choices are made
        // and undone.
        return modelPolicies.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView policy_icon, info_icon;
        TextView name, subtitle, iabel1, iabel2, iabel3, iabel4, txt_choose;

        ViewHolder(View v) {
            super(v);
            policy_icon = v.findViewById(R.id.policy_icon);
            info_icon = v.findViewById(R.id.info_icon);
            name = v.findViewById(R.id.name);
            subtitle = v.findViewById(R.id.subtitle);
            iabel1 = v.findViewById(R.id.iabel1);
            iabel2 = v.findViewById(R.id.iabel2);
            iabel3 = v.findViewById(R.id.iabel3);
            iabel4 = v.findViewById(R.id.iabel4);
            txt_choose = v.findViewById(R.id.txt_choose);
        }
    }
}
