/*
 * Shows the final summary of a travel insurance quotation from the TravelDetails held by
 * TravelSessionManager, and gates the move to payment on two accepted terms checkboxes. initView
 * fills the price breakdown, adds one premium row per traveller, styles the two disclaimer links
 * and then builds three collapsible summary blocks. Each block's edit link, and the back button,
 * records a target step and a from-summary flag in the shared session before popping the back
 * stack. Proceeding builds a TravelInsurancePaymentFragment only when both checkboxes are ticked.
 */
package com.mirera.fragments.insurance.travel;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.dialogs.PopUpDialog;
import com.mirera.manager.TravelSessionManager;
import com.mirera.model.travel.TravelDetails;
import com.mirera.model.travel.proposal.ApplicantDetails;
import com.mirera.model.travel.quotation.DependentsDetails;
import com.mirera.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InsuranceSumamryFragment extends BaseFragment {
    /**
     * Session snapshot read once in initView and shared by every block builder; initView may also
     * write a computed duration back into it.
     */
    private TravelDetails travelDetails;

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.travel_progress_summary, container, false);
        initView(view);
        return view;
    }

    /**
     * Runs once per inflated view, and its order matters: travelDetails must be loaded before any
     * label is filled, and the span helpers need isArabic already set.
     */
    private void initView(View view) {
        // Any saved language other than exactly "ar" counts as English, and the default "en_US"
        // falls into that case.
        isArabic = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar");
        ((NavigationActivity) getActivity()).setDrawerState(false);
        travelDetails = TravelSessionManager.Instance().getTravelDetails();
// total price view
        ((TypefaceTextView) view.findViewById(R.id.insurance_cost_text)).setText(getString(R.string.travel_costs, travelDetails.getQuotationNumber()));
        ((TypefaceTextView) view.findViewById(R.id.insurance_cost)).setText(getString(R.string.SAR_untranslated, travelDetails.getGrandTotal()));
        ((TypefaceTextView) view.findViewById(R.id.price_text_1)).setText(getString(R.string.travel_duration));
        ((TypefaceTextView) view.findViewById(R.id.price_text_2)).setText(getString(R.string.countries_covered));
        ((TypefaceTextView) view.findViewById(R.id.price_text_3)).setText(getString(R.string.travellers));
        ((TypefaceTextView) view.findViewById(R.id.price_text_4)).setText(getString(R.string.admin_fee));
        ((TypefaceTextView) view.findViewById(R.id.price_text_5)).setText(getString(R.string.vat_percentage));
        ((TypefaceTextView) view.findViewById(R.id.price_text_6)).setText(getString(R.string.vat_amount));
        ((TypefaceTextView) view.findViewById(R.id.price_text_7)).setText(getString(R.string.grandTotal));
        // Duration is derived only when the session lacks it, and is stored back so later reads of
        // travelDetails see the same value. Both trip dates are parsed as yyyy-MM-dd and their
        // epoch milliseconds go to Utility.calculateDays. If either date fails to parse, the stack
        // trace is printed and the duration stays null, so the duration label is blank.
        if (travelDetails.getDuration() == null) {
            try {
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date startDate = formatter1.parse(travelDetails.getTripReturnDate());
                Date endDate = formatter1.parse(travelDetails.getTripDepartureDate());
                travelDetails.setDuration(String.valueOf(Utility.calculateDays(startDate.getTime(), endDate.getTime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        ((TypefaceTextView) view.findViewById(R.id.price_value_1)).setText(travelDetails.getDuration());
        ((TypefaceTextView) view.findViewById(R.id.price_value_2)).setText(travelDetails.getLocation());
        ((TypefaceTextView) view.findViewById(R.id.price_value_3)).setText(getString(R.string.SAR_untranslated, travelDetails.getTotalPremium()));
        ((TypefaceTextView) view.findViewById(R.id.price_value_4)).setText(getString(R.string.SAR_untranslated, travelDetails.getAdminFee()));
        ((TypefaceTextView) view.findViewById(R.id.price_value_5)).setText(travelDetails.getVATPercentage() + "%");
        ((TypefaceTextView) view.findViewById(R.id.price_value_6)).setText(getString(R.string.SAR_untranslated, travelDetails.getVATAmount()));
        ((TypefaceTextView) view.findViewById(R.id.price_value_7)).setText(getString(R.string.SAR_untranslated, travelDetails.getGrandTotal()));
        // Container that receives an extra premium row for each dependent, placed after the
        // primary applicant's row.
        LinearLayout layout = view.findViewById(R.id.individiual_breakdown);
        // The breakdown is filled only when the first applicant exists and already has a premium
        // amount, so dependent rows never appear without the applicant row.
        if (travelDetails.getApplicantDetails() != null && !travelDetails.getApplicantDetails().isEmpty() && ((ApplicantDetails) travelDetails.getApplicantDetails().get(0)).getPremiumAmount() != null) {
            String applierName = String.format("%1$s %2$s %3$s", ((ApplicantDetails) travelDetails.getApplicantDetails().get(0)).getFirstNameinEnglish(), ((ApplicantDetails) travelDetails.getApplicantDetails().get(0)).getMiddleNameinEnglish(), ((ApplicantDetails) travelDetails.getApplicantDetails().get(0)).getLastNameinEnglish());
            // A non-null full name from the record wins over the name assembled from the three
            // English name parts.
            if (((ApplicantDetails) travelDetails.getApplicantDetails().get(0)).getName() != null)
                applierName = ((ApplicantDetails) travelDetails.getApplicantDetails().get(0)).getName();
            ((TypefaceTextView) view.findViewById(R.id.indvidual_price_text)).setText(applierName);
            ((TypefaceTextView) view.findViewById(R.id.indvidual_price_value)).setText(getString(R.string.SAR_untranslated, ((ApplicantDetails) travelDetails.getApplicantDetails().get(0)).getPremiumAmount()));
            // Each dependent inflates a fresh row, so two dependents add two rows. Running
            // initView again on the same view would append duplicates.
            if (travelDetails.getDependentsDetails() != null && travelDetails.getDependentsDetails().size() > 0) {
                for (DependentsDetails dependentsDetails : travelDetails.getDependentsDetails()) {
                    View v1 = View.inflate(getContext(), R.layout.individual_breakdown_single_layout, null);
                    String dependentName = String.format("%1$s %2$s %3$s", dependentsDetails.getFirstNameinEnglish(), dependentsDetails.getMiddleNameinEnglish(), dependentsDetails.getLastNameinEnglish());
                    ((TypefaceTextView) v1.findViewById(R.id.indvidual_price_text)).setText(dependentName);
                    ((TypefaceTextView) v1.findViewById(R.id.indvidual_price_value)).setText(getString(R.string.SAR_untranslated, dependentsDetails.getPremiumAmount()));
                    layout.addView(v1);
                }
            }
        }
        // Taps on the checkout button reach this fragment's onClick.
        view.findViewById(R.id.proceed_checkout).setOnClickListener(this);
        TypefaceTextView checkboxTextView1 = view.findViewById(R.id.terms_value_1);
        TypefaceTextView checkboxTextView2 = view.findViewById(R.id.terms_value_2);
        // Each terms line gets its own clickable document link and bold range.
        setSpanableString(checkboxTextView1); // 1st Text
        setSpanableStringPolicy(checkboxTextView2); // 2nd Text

        initSummaryView(view);

        // When the summary is opened from the bottom bar, the top and bottom layouts and all three
        // edit links are hidden, so the screen is read-only there.
        if (TravelSessionManager.Instance().isFromBottomBar()) {
            view.findViewById(R.id.topLayout).setVisibility(View.GONE);
            view.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
            ((TypefaceTextView) view.findViewById(R.id.edit_details1)).setVisibility(View.GONE);
            ((TypefaceTextView) view.findViewById(R.id.edit_details_2)).setVisibility(View.GONE);
            ((TypefaceTextView) view.findViewById(R.id.edit_details_3)).setVisibility(View.GONE);
        }
    }

    /**
     * Makes the whole disclaimer text open a document in an external viewer and bolds and darkens
     * one fixed range. The range offsets count characters after Html.fromHtml has removed the
     * markup, and they differ for Arabic and English, so they must be kept in step with the string
     * resource.
     */
    public void setSpanableString(final TypefaceTextView txtView) {
        final SpannableString spannableString = new SpannableString(Html.fromHtml(getString(R.string.read_checkout_disclaimiers)));
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Utility.openGenericViewIntent(getActivity(), "http://www.insurer.example/docs/default-source/mobile/disclaimer.pdf?sfvrsn=4");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The clickable span covers the full length, so a tap anywhere on the text opens the
        // document.
        spannableString.setSpan(clickPrivacy, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The flag value 0 is passed for both the colour span and the bold span. The end offset
        // must not exceed the string length, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), isArabic ? 12 : 19, isArabic ? 18 : 30, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), isArabic ? 12 : 19, isArabic ? 18 : 30, 0);
        txtView.setText(spannableString, TextView.BufferType.SPANNABLE);
        // A ClickableSpan gets no taps unless the TextView has LinkMovementMethod set.
        txtView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a coloured box from flashing over the text when it is
        // tapped.
        txtView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Works the same way as setSpanableString but opens the policy wording document. Its bold
     * range starts at a language-specific offset and always runs to the end of the text.
     */
    public void setSpanableStringPolicy(final TypefaceTextView txtView) {
        final SpannableString spannableString = new SpannableString(Html.fromHtml(getString(R.string.read_policy_disclaimiers)));
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Utility.openGenericViewIntent(getActivity(), "http://www.insurer.example/docs/default-source/mobile/policy-wording.pdf?sfvrsn=2");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickPrivacy, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), isArabic ? 12 : 18, isArabic ? spannableString.length() : spannableString.length(), 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), isArabic ? 12 : 18, isArabic ? spannableString.length() : spannableString.length(), 0);
        txtView.setText(spannableString, TextView.BufferType.SPANNABLE);
        txtView.setMovementMethod(LinkMovementMethod.getInstance());
        txtView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Handles the checkout button. Both checkbox checks run before the combined test, so both
     * error labels are hidden even when the first box is unticked.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.proceed_checkout) {
            boolean isCheckedFirst = isValidateCheckBox();
            if (!isValidateCheckBox1() || !isCheckedFirst) {
                // If either box is unticked, an error dialog asks the user to accept the policy
                // and navigation does not happen.
                showDialog(getString(R.string.accept_policy_checkout), getResources().getString(R.string.error));
            } else {
                // The payment screen gets an empty argument Bundle; any payment data it needs must
                // come from elsewhere.
                TravelInsurancePaymentFragment travelPayment = new TravelInsurancePaymentFragment();
                travelPayment.setArguments(new Bundle());
                getBaseActivity().replace(travelPayment, R.id.container, true, true, null);
            }
        }
    }

    /**
     * Hides the first error label and returns whether the first terms box is ticked. It calls
     * getView, so it only works while the fragment's view exists.
     */
    public boolean isValidateCheckBox() {
        TypefaceTextView termsError = getView().findViewById(R.id.error_checkBox_1);
        CheckBox terms_checkbox = getView().findViewById(R.id.terms_checkbox_1);
        terms_checkbox.isChecked();
        termsError.setVisibility(View.GONE);
        return terms_checkbox.isChecked();
    }

    /**
     * Works the same as isValidateCheckBox for the second terms box and its own error label.
     */
    public boolean isValidateCheckBox1() {
        TypefaceTextView termsError = getView().findViewById(R.id.error_checkBox_2);
        CheckBox terms_checkbox = getView().findViewById(R.id.terms_checkbox_2);
        terms_checkbox.isChecked();
        termsError.setVisibility(View.GONE);
        return terms_checkbox.isChecked();
    }

    /**
     * Builds the three collapsible sections in order: application type, trip details, then
     * traveller details.
     */
    private void initSummaryView(final View view) {
        initBlock1(view);
        initBlock2(view);
        initBlock3(view);
    }

    /**
     * Fills the traveller section from the first applicant only. Its edit link targets step 2.
     */
    private void initBlock3(final View view) {
        final ImageView icon = view.findViewById(R.id.icon3);
        if (travelDetails.getApplicantDetails() != null && !travelDetails.getApplicantDetails().isEmpty()) {
            ApplicantDetails applicantDetails = (ApplicantDetails) travelDetails.getApplicantDetails().get(0);
            String applierName = String.format("%1$s %2$s %3$s", applicantDetails.getFirstNameinEnglish(), applicantDetails.getMiddleNameinEnglish(), applicantDetails.getLastNameinEnglish());
            if (applicantDetails.getName() != null) {
                applierName = applicantDetails.getName();
            }
            // The date of birth is read from whichever of the two getters returns a non-null
            // value, trying getDob first.
            String dob = applicantDetails.getDob() != null ? applicantDetails.getDob() : applicantDetails.getdOB();
            // Five lines, one per field, go into a single multi-line label: name, date of birth,
            // nationality, mobile and email.
            String desc = applierName + "\n" +
                    getString(R.string.date_birth) + " " + dob + "\n" +
                    applicantDetails.getNationality() + "\n" +
                    applicantDetails.getMobileNumber() + "\n" +
                    applicantDetails.getEmailAddress();
            ((TypefaceTextView) view.findViewById(R.id.value5)).setText(desc);

            // A null dependents list counts as zero.
            int dependentsCount = travelDetails.getDependentsDetails() != null ? travelDetails.getDependentsDetails().size() : 0;
            if (dependentsCount > 0) {
                String text = "";
                for (DependentsDetails dependentsDetails : travelDetails.getDependentsDetails()) {
                    // A newline goes before every name except the first, so the text has no
                    // trailing break. For example, three dependents give three lines, and the
                    // label reads family_members formatted with "3".
                    if (!text.isEmpty())
                        text += "\n";
                    text += String.format("%1$s %2$s %3$s", dependentsDetails.getFirstNameinEnglish(),
                            dependentsDetails.getMiddleNameinEnglish(), dependentsDetails.getLastNameinEnglish());
                }
                ((TypefaceTextView) view.findViewById(R.id.value6)).setText(text);
                ((TypefaceTextView) view.findViewById(R.id.text6)).setText(getString(R.string.family_members, String.valueOf(dependentsCount)));
            } else {
                ((TypefaceTextView) view.findViewById(R.id.text6)).setText(getString(R.string.family_members, String.valueOf(dependentsCount)));
            }
        }

        ((LinearLayout) view.findViewById(R.id.more_details_3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // The header's tag holds its expanded state as the string "true" or "false". The
                // layout must set a tag before the first tap, because a null tag would throw here.
                if (view1.getTag().equals("true")) {
                    ((LinearLayout) view.findViewById(R.id.extra_container_3)).setVisibility(View.GONE);
                    view1.setTag("false");
                    icon.setImageResource(R.drawable.plus_blue);
                } else {
                    ((LinearLayout) view.findViewById(R.id.extra_container_3)).setVisibility(View.VISIBLE);
                    view1.setTag("true");
                    icon.setImageResource(R.drawable.minus_blue);
                }
            }
        });
        ((TypefaceTextView) view.findViewById(R.id.edit_details_3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retrieved quote shows a confirmation dialog before editing. Any other
                // application type jumps straight to the step.
                if (TravelSessionManager.Instance().getTravelDetails().getApplicationType().equalsIgnoreCase(getString(R.string.retrieve_quote))) {
                    editDialog(2);
                } else {
                    goToSTep(2);
                }
            }
        });
    }

    /**
     * Fills the trip section: term with the departure and return dates in brackets, the covered
     * location, and whether the traveller goes alone or with family. Its edit link targets step 1.
     */
    private void initBlock2(final View view) {
        final ImageView icon = view.findViewById(R.id.icon2);

        String dates = "(" + travelDetails.getTripDepartureDate() + "    -   " + travelDetails.getTripReturnDate() + ")";
        ((TypefaceTextView) view.findViewById(R.id.value2)).setText(travelDetails.getTerm() + dates);
        ((TypefaceTextView) view.findViewById(R.id.value3)).setText(travelDetails.getLocation());
        // The family or alone label depends only on whether any dependents exist. For example, a
        // null or empty list shows "alone".
        int dependentsCount = travelDetails.getDependentsDetails() != null ? travelDetails.getDependentsDetails().size() : 0;
        ((TypefaceTextView) view.findViewById(R.id.value4)).setText(getString(dependentsCount > 0 ? R.string.family : R.string.alone));

        ((LinearLayout) view.findViewById(R.id.more_details_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Toggle rule is the same as in initBlock3, applied to the second section's
                // container and icon.
                if (view1.getTag().equals("true")) {
                    ((LinearLayout) view.findViewById(R.id.extra_container_2)).setVisibility(View.GONE);
                    view1.setTag("false");
                    icon.setImageResource(R.drawable.plus_blue);
                } else {
                    ((LinearLayout) view.findViewById(R.id.extra_container_2)).setVisibility(View.VISIBLE);
                    view1.setTag("true");
                    icon.setImageResource(R.drawable.minus_blue);
                }
            }
        });
        ((TypefaceTextView) view.findViewById(R.id.edit_details_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same retrieved-quote check as the traveller block, but with step 1.
                if (TravelSessionManager.Instance().getTravelDetails().getApplicationType().equalsIgnoreCase(getString(R.string.retrieve_quote))) {
                    editDialog(1);
                } else {
                    goToSTep(1);
                }
            }
        });
    }

    /**
     * Shows the application type and wires the first section's toggle. Its edit link goes back to
     * step 0 with no confirmation, even for retrieved quotes.
     */
    private void initBlock1(final View view) {
        ((TypefaceTextView) view.findViewById(R.id.value1)).setText(TravelSessionManager.Instance().getTravelDetails().getApplicationType());

        final ImageView icon = view.findViewById(R.id.icon1);
        ((LinearLayout) view.findViewById(R.id.more_details1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Toggle rule is the same as in initBlock3, applied to the first section's
                // container and icon.
                if (view1.getTag().equals("true")) {
                    ((LinearLayout) view.findViewById(R.id.extra_container_1)).setVisibility(View.GONE);
                    view1.setTag("false");
                    icon.setImageResource(R.drawable.plus_blue);
                } else {
                    ((LinearLayout) view.findViewById(R.id.extra_container_1)).setVisibility(View.VISIBLE);
                    view1.setTag("true");
                    icon.setImageResource(R.drawable.minus_blue);
                }
            }
        });
        ((TypefaceTextView) view.findViewById(R.id.edit_details1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does the same as goToSTep(0), written out inline.
                TravelSessionManager.Instance().setFromSummary(true);
                TravelSessionManager.Instance().setStepValue(0);
                getBaseActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
    }

    @Override
    public void onResume() {
        // The drawer is locked again on each resume, and the title reset, because another screen
        // may have changed them while this one was hidden.
        super.onResume();
        ((NavigationActivity) getActivity()).setDrawerState(false);
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.summary));
    }

    /**
     * Asks for confirmation before leaving the summary to edit a retrieved quote. All text and
     * both listeners are set on the dialog before it is shown. Proceed navigates to the given step
     * and closes the dialog; cancel only closes it.
     */
    public void editDialog(final int stepvalue) {
        final PopUpDialog exitDialog = new PopUpDialog(getActivity(), R.style.AnimatedDialog);

        exitDialog.title = getResources().getString(R.string.are_sure);
        exitDialog.message = getResources().getString(R.string.edit_warning);
        exitDialog.positiveButtonText = getResources().getString(R.string.proceed);
        exitDialog.negativeButtonText = getResources().getString(R.string.cancel);

        exitDialog.positiveBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSTep(stepvalue);
                exitDialog.dismiss();
            }
        };
        exitDialog.negativeBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        };
        // The dialog is shown only while the fragment is attached to an activity, so a late tap
        // after detach does nothing.
        if (getActivity() != null)
            ((NavigationActivity) getActivity()).showPopupDialog(exitDialog);

    }

    /**
     * Stores the target step and the from-summary flag in the shared session before popping the
     * back stack at once, so the flags are already set when the earlier screen comes back. The
     * values used are 0 for application type, 1 for trip and 2 for traveller details.
     */
    private void goToSTep(int stepvalue) {
        TravelSessionManager.Instance().setFromSummary(true);
        TravelSessionManager.Instance().setStepValue(stepvalue);
        getBaseActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Back navigation is treated as an edit of the first step.
     */
    private void performBackAction() {
        goToSTep(0);
    }

    /**
     * Back always goes through goToSTep(0) and then returns false to the base class.
     */
    @Override
    public boolean onBackPressed() {
        performBackAction();
        return false;
    }
}
