/*
 * Shows the travel payment options screen. It reads the travel details held by
 * TravelSessionManager and fills a cost summary plus a per-traveller premium breakdown, which a
 * link can show or hide. It offers payment by credit card or SADAD. Credit card opens the card
 * fragment in the shared container. SADAD builds a request envelope from the quotation and ID
 * number and sends it asynchronously through Retrofit behind a progress HUD. On a SUCCESS status
 * it shows the policy and bill details, pops the back stack to the login entry and drops the
 * travel session.
 */
package com.mirera.fragments.insurance.travel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.manager.TravelSessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.travel.TravelDetails;
import com.mirera.model.travel.quotation.DependentsDetails;
import com.mirera.model.travel.request.TravelRequestEnvelope;
import com.mirera.model.travel.response.TravelResponseEnvelope;
import com.mirera.model.travel.sadadpayment.SadadPaymentArguments;
import com.mirera.model.travel.sadadpayment.SadadPaymentData;
import com.mirera.model.travel.sadadpayment.SadadPaymentFunction;
import com.mirera.utils.Utility;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Payment Options screen for Travel
 */
public class TravelInsurancePaymentFragment extends BaseFragment {
    /**
     * Set in initView and read again when the SADAD request is built from its ID number and
     * quotation number.
     */
    private TravelDetails travelDetails;

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getLayoutInflater().inflate(R.layout.travel_payment_options, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(final View view) {
        ((NavigationActivity)getActivity()).setDrawerState(false);
        // Must be non-null with at least one applicant, since the code below reads it directly and
        // indexes the first applicant.
        travelDetails = TravelSessionManager.Instance().getTravelDetails();
        ((TypefaceTextView)view.findViewById(R.id.insurance_cost_text)).setText(getString(R.string.travel_costs, travelDetails.getQuotationNumber()));
        ((TypefaceTextView)view.findViewById(R.id.insurance_cost)).setText(getString(R.string.SAR_untranslated, travelDetails.getGrandTotal()));

        ((TypefaceTextView)view.findViewById(R.id.price_text_1)).setText(getString(R.string.travel_duration));
        ((TypefaceTextView)view.findViewById(R.id.price_text_2)).setText(getString(R.string.countries_covered));
        ((TypefaceTextView)view.findViewById(R.id.price_text_3)).setText(getString(R.string.travellers));
        ((TypefaceTextView)view.findViewById(R.id.price_text_4)).setText(getString(R.string.admin_fee));
        ((TypefaceTextView)view.findViewById(R.id.price_text_5)).setText(getString(R.string.vat_percentage));
        ((TypefaceTextView)view.findViewById(R.id.price_text_6)).setText(getString(R.string.vat_amount));
        ((TypefaceTextView)view.findViewById(R.id.price_text_7)).setText(getString(R.string.grandTotal));

        // Calculate duration from the trip return and departure dates.

        if(travelDetails.getDuration() == null) {

            // Duration is computed only when the details lack one; a parse failure is only logged
            // and leaves it unset.
            try {
                // The English locale keeps the yyyy-MM-dd digits parseable whatever the device
                // language is.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                Date retDate = dateFormat.parse(travelDetails.getTripReturnDate());
                Date depDate = dateFormat.parse(travelDetails.getTripDepartureDate());

                // The return date's milliseconds are passed first and the departure date's second.
                long days = Utility.calculateDays(retDate.getTime(), depDate.getTime());
                // Stored as a string, the form both the null check above and the value label use.
                travelDetails.setDuration(String.valueOf(days));
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
        ((TypefaceTextView)view.findViewById(R.id.price_value_1)).setText(travelDetails.getDuration());

        ((TypefaceTextView)view.findViewById(R.id.price_value_2)).setText(travelDetails.getLocation());
        ((TypefaceTextView)view.findViewById(R.id.price_value_3)).setText(getString(R.string.SAR_untranslated, travelDetails.getTotalPremium()));
        ((TypefaceTextView)view.findViewById(R.id.price_value_4)).setText(getString(R.string.SAR_untranslated, travelDetails.getAdminFee()));
        ((TypefaceTextView)view.findViewById(R.id.price_value_5)).setText(travelDetails.getVATPercentage() + "%");
        ((TypefaceTextView)view.findViewById(R.id.price_value_6)).setText(getString(R.string.SAR_untranslated, travelDetails.getVATAmount()));
        ((TypefaceTextView)view.findViewById(R.id.price_value_7)).setText(getString(R.string.SAR_untranslated, travelDetails.getGrandTotal()));


        // Rows for dependents are appended to this container below the primary traveller's row.
        LinearLayout insuredlayouts = (LinearLayout)view.findViewById(R.id.individiual_breakdown);
        // primary insured
        if (travelDetails.getApplicantDetails().get(0).getPremiumAmount() != null) {


        // Joins the three English name parts with single spaces; a non-null full name from getName
        // replaces this joined form.
        String travellerName = String.format("%1$s %2$s %3$s", (travelDetails.getApplicantDetails().get(0).getFirstNameinEnglish()),
                (travelDetails.getApplicantDetails().get(0).getMiddleNameinEnglish()), (travelDetails.getApplicantDetails().get(0).getLastNameinEnglish()));
        if(travelDetails.getApplicantDetails().get(0).getName()!=null)
        {
            travellerName=travelDetails.getApplicantDetails().get(0).getName();
        }


        ((TypefaceTextView)view.findViewById(R.id.indvidual_price_text)).setText(travellerName);
        ((TypefaceTextView)view.findViewById(R.id.indvidual_price_value)).setText(getString(R.string.SAR_untranslated, travelDetails.getApplicantDetails().get(0).getPremiumAmount()));

        // Dependents
        if(travelDetails.getDependentsDetails() != null && travelDetails.getDependentsDetails().size() > 0 ) {


            // Each dependent gets a newly inflated row whose labels are looked up inside that row,
            // so they never touch the primary traveller's labels of the same id.
            for (DependentsDetails dependent : travelDetails.getDependentsDetails()) {
                View breakdownView = View.inflate(getContext(), R.layout.individual_breakdown_single_layout, null);

                String dependentName = String.format("%1$s %2$s %3$s", dependent.getFirstNameinEnglish(),
                        dependent.getMiddleNameinEnglish(), dependent.getLastNameinEnglish());

                ((TypefaceTextView)breakdownView.findViewById(R.id.indvidual_price_text)).setText(dependentName);
                ((TypefaceTextView)breakdownView.findViewById(R.id.indvidual_price_value)).setText(getString(R.string.SAR_untranslated, dependent.getPremiumAmount()));
                // Rows are added in list order, so the breakdown follows the order of
                // getDependentsDetails.
                insuredlayouts.addView(breakdownView);
            }
        }
      }
        // Both payment options route to this fragment's onClick, which picks the action by view
        // id.
        view.findViewById(R.id.credit_card).setOnClickListener(this);
        view.findViewById(R.id.sadad_payment).setOnClickListener(this);

        // Toggle the price breakdown
        ((TypefaceTextView)view.findViewById(R.id.view_breakdown)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds "true" while the breakdown is shown; each click flips the tag, the
                // panel visibility and the link text together, starting from the tag set in the
                // layout.
                if(v.getTag().equals("true")) {
                    ((LinearLayout)view.findViewById(R.id.price_summary)).setVisibility(View.GONE);
                    v.setTag("false");
                    ((TypefaceTextView)view.findViewById(R.id.view_breakdown)).setText(getString(R.string.view_breakdown));
                } else {
                    ((LinearLayout)view.findViewById(R.id.price_summary)).setVisibility(View.VISIBLE);
                    v.setTag("true");
                    ((TypefaceTextView)view.findViewById(R.id.view_breakdown)).setText(getString(R.string.minimize_breakdown));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids other than the two payment options only reach the base class handler.
        switch (v.getId()) {
            case R.id.credit_card:
                TravelInsurancePaymentCreditcardFragment fragment = new TravelInsurancePaymentCreditcardFragment();
                Bundle bundle = new Bundle();
                fragment.setArguments(bundle);
                getBaseActivity().replace(fragment, R.id.container, true, true, null);
                break;
            case R.id.sadad_payment:
                callProductDescApi();
                break;
        }
    }


    private void callProductDescApi() {
        // The current time is formatted with the inherited sdf formatter and sent as the consumer
        // timestamp.
        Date dob = Calendar.getInstance().getTime();
        String consumerInitiatedTimeStamp = sdf.format(dob);

        Retrofit retrofit = getTravelRetrofit();

        String progressMsg = getActivity().getResources().getString(R.string.msg_please_wait);
        // The HUD goes up before the request, and both callbacks dismiss it first thing.
        ProgressHUD.show(getActivity(), progressMsg, true, false, null);

        NetworkRequestInterface apiService = retrofit.create(NetworkRequestInterface.class);

        TravelRequestEnvelope travelRequestEnvelope = new TravelRequestEnvelope();
        // The function object picks the SADAD payment operation; its arguments are attached once
        // filled in.
        travelRequestEnvelope.getBody().setFunction(new SadadPaymentFunction());
        SadadPaymentArguments arguments = new SadadPaymentArguments();
        arguments.setIDNO(travelDetails.getIDNO());
        arguments.setQuotation(travelDetails.getQuotationNumber());
        arguments.setChannelCode("1");
        String lang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        // A stored language of "ar" sends "A"; anything else, including the default "en_US", sends
        // "E".
        arguments.setLanguageCode(lang.equals("ar") ? "A" : "E");
        arguments.setConsumerInitiatedTimeStamp(consumerInitiatedTimeStamp);
        arguments.setConsumerTrackingId("123213");

        travelRequestEnvelope.getBody().getFunction().setArguments(arguments);

        Map<String, String> headers = new HashMap<>();
        // The soapAction header names the operation the service runs, and the second header
        // carries the API key.
        headers.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getSadadPayment");
        headers.put("tawnapikey", "YOUR_TAWN_API_KEY");

        // The request goes to the pre-login endpoint, so it does not depend on the user's login
        // state.
        Call<TravelResponseEnvelope> call = apiService.getTravelApiPreLogin(headers, travelRequestEnvelope);

        call.enqueue(new Callback<TravelResponseEnvelope>() {

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call call, Response response) {
                ProgressHUD.dismisss(getBaseActivity());
                // The HUD is dismissed before this check so it closes even when the fragment has
                // lost its activity.
                if (getBaseActivity() == null) return;
                // An HTTP error status has no body and shows the generic error.
                if (response.body() == null) {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    return;
                }

                // The return body is cast to SadadPaymentData; if it is null, no dialog appears
                // and only the HUD closes.
                SadadPaymentData sadadPaymentData = (SadadPaymentData) ((TravelResponseEnvelope) response.body()).getBodyData().getResponse().getReturnBody();

                if (sadadPaymentData != null) {
                    // The status is compared ignoring case, so "success" also counts; any other
                    // status shows the result description as a failure.
                    if(sadadPaymentData.getStatus() != null && sadadPaymentData.getStatus().equalsIgnoreCase("SUCCESS")) {
                        String message = getString(R.string.travel_success_msg, sadadPaymentData.getPolicyNumber(), sadadPaymentData.getBillNo(), getString(R.string.SAR_untranslated, sadadPaymentData.getAmount()));
                        showDialog(message, getResources().getString(R.string.success));
                        if (getActivity() != null) {
                            // Pops back to the entry tagged "LOGGED_IN" or "LOGIN", chosen by the
                            // session's login state; flag 0 keeps that tagged entry on the stack.
                            getActivity().getSupportFragmentManager().popBackStackImmediate(((NavigationActivity)getActivity()).getSession().isLogin() ? "LOGGED_IN" : "LOGIN", 0);
                            // Drops the travel session held by TravelSessionManager once the
                            // payment succeeds.
                            TravelSessionManager.setInstance(null);
                        }
                    }
                    else {
                        showDialog(((SadadPaymentData) sadadPaymentData).getResultDescription(), getResources().getString(R.string.failure));
                    }
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());

                // A RuntimeException shows the loading error and an IOException the internet
                // error; any other Throwable only closes the HUD.
                if (t instanceof RuntimeException) {

                    if(getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }

                } else if (t instanceof IOException) {
                    if(getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }

                }
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // The activity is null-checked here before the drawer is locked and the title set to the
        // payment label.
        if (getActivity()!=null) {
            ((NavigationActivity) getActivity()).setDrawerState(false);

            ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.payment));
        }
    }


}
