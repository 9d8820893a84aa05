/*
 * Drives one step of a travel-insurance purchase: the user picks a term product, trip dates, a
 * cover area, an optional feature, an ID number and a birth date, and the step advances once the
 * server returns personal details for that ID. Data moves through a chain of server calls, each a
 * request envelope with its own soapAction header, sent through Retrofit behind a progress HUD:
 * the product list fills the two term buttons, a checked term loads its covers into hashmapCover
 * and the cover group, and a checked cover loads the feature. Details already held by
 * TravelSessionManager pre-check buttons and fill fields, so restoring a session sets off the same
 * chain without any taps. The next button validates the form and requests personal details; on
 * success the choices are written back into the session before the stepper listener is called.
 */
package com.mirera.fragments.insurance.travel;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.mirera.R;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.RecursiveRadioGroup;
import com.mirera.customviews.ToggleableRadioButton;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.manager.TravelSessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.travel.TravelDetails;
import com.mirera.model.travel.coverdesc.GetCoverDescriptionArguments;
import com.mirera.model.travel.coverdesc.GetCoverDescriptionData;
import com.mirera.model.travel.coverdesc.GetCoverDescriptionFunction;
import com.mirera.model.travel.coverdesc.GetCoverDetails;
import com.mirera.model.travel.coverdetails.GetCoverDetailsDescriptionFunction;
import com.mirera.model.travel.featuredesc.GetFeatureDescriptionArguments;
import com.mirera.model.travel.featuredesc.GetFeatureDescriptionData;
import com.mirera.model.travel.featuredesc.GetFeatureDescriptionFunction;
import com.mirera.model.travel.featuredesc.GetFeatureDetails;
import com.mirera.model.travel.getpersonal.GetPersonalDetailsArguments;
import com.mirera.model.travel.getpersonal.GetPersonalDetailsData;
import com.mirera.model.travel.getpersonal.GetPersonalDetailsFunction;
import com.mirera.model.travel.getpersonal.PersonalInformation;
import com.mirera.model.travel.product.GetProductDescriptionArguments;
import com.mirera.model.travel.product.GetProductDescriptionData;
import com.mirera.model.travel.product.GetProductDescriptionFunction;
import com.mirera.model.travel.product.ProductDetails;
import com.mirera.model.travel.proposal.ApplicantDetails;
import com.mirera.model.travel.request.TravelRequestEnvelope;
import com.mirera.model.travel.response.TravelResponseEnvelope;
import com.mirera.utils.DialogUtil;
import com.mirera.utils.Utility;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProgressCoverageFragment extends BaseFragment {
    /**
     * Stepper callback that receives onNextPressed once personal details arrive. It is set by the
     * one-argument constructor or, in onAttach, from the hosting activity or the parent fragment.
     */
    private onStepNextClickListener mListener;

    /**
     * Root of the inflated layout; callFeatureDescAPi looks up the checked term button through it.
     */
    private View mainView;

    /**
     * Holds the from and to date rows and is made visible whenever either term is checked.
     */
    private LinearLayout date_linearlaout;
    /**
     * The return-date row: enabled for the short term so the user picks the date, disabled for the
     * long term where setToDate derives it.
     */
    private LinearLayout todateView;

    private TypefaceTextView mFromdateTextView;
    private TypefaceTextView mToDateTextView;
    private TypefaceTextView mDobTextView;
    private TypefaceTextView prefered_cover_area;
    private TypefaceTextView error_view;
    private RecursiveRadioGroup mCoverCont;
    private TypefaceEditText edit_text_submitter_id;

    private Retrofit mRetrofit;

    /**
     * Picked dates as text. After a picker callback each holds what DialogUtil.getMonth returns
     * for the dd/MM/yyyy and yyyy-MM-dd patterns, and setToDate parses mFromdate as yyyy-MM-dd.
     * They belong to the fragment instance, so onActivityCreated can write them back into freshly
     * inflated text views.
     */
    private String dob, mFromdate, mToDate;
    private RadioGroup mterm_view, feature_cont;
    private RadioButton mShort_term;
    private RadioButton mLong_term;

    private ToggleableRadioButton winter_sports;
    private TypefaceTextView feature_area;
    private RadioGroup travelling_view;

    /**
     * Cover lists keyed by product code. callCoverDescAPi replaces the whole map on each success,
     * so it holds at most one product; switching to the other term misses the lookup and requests
     * that product's covers again.
     */
    HashMap<String, List<GetCoverDetails>> hashmapCover;

    /**
     * Session details read in onActivityCreated and again in saveInManager; when non-null they
     * pre-check the term, cover and feature and fill the dates and the ID.
     */
    private TravelDetails travelDetails;
    /**
     * Products from the product description call. The field stays null until a response arrives,
     * so that call is made only while it is null. Index 0 backs the short-term button and index 1
     * the long-term one.
     */
    private List<ProductDetails> productDetailsList;

    /**
     * Used when the system recreates the step; onAttach then takes the parent stepper.
     */
    public ProgressCoverageFragment() {
    }

    /**
     * Keeps the stepper as listener up front; onAttach still replaces it when the hosting context
     * itself implements onStepNextClickListener.
     */
    public ProgressCoverageFragment(TravelBaseStepperFragment mListener) {
        this.mListener = mListener;
    }

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned to initWidget's caller rather than added to container here, hence
        // attachToRoot false.
        View view = getLayoutInflater().inflate(R.layout.travel_progress_coverage, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds widgets and routes clicks on the from, to, birth-date and next rows to this fragment's
     * onClick. The radio group listeners are registered in onActivityCreated instead, once
     * mRetrofit and travelDetails are set.
     */
    private void initView(View view) {
        mainView = view;
        view.findViewById(R.id.fromdate).setOnClickListener(this);
        view.findViewById(R.id.todate).setOnClickListener(this);
        todateView = view.findViewById(R.id.todate);
        view.findViewById(R.id.date_birth).setOnClickListener(this);
        view.findViewById(R.id.next_documents_upload).setOnClickListener(this);

        mFromdateTextView = view.findViewById(R.id.fromdate_text);
        mToDateTextView = view.findViewById(R.id.todate_text);
        mDobTextView = view.findViewById(R.id.policy_date_picker_text);
        error_view = view.findViewById(R.id.error_view);
        edit_text_submitter_id = view.findViewById(R.id.edit_text_submitter_id);
        mDobTextView = view.findViewById(R.id.policy_date_picker_text);


        mterm_view = view.findViewById(R.id.term_view);
        mShort_term = view.findViewById(R.id.short_term);
        mLong_term = view.findViewById(R.id.long_term);
        feature_cont = view.findViewById(R.id.feature_cont);
        feature_area = view.findViewById(R.id.feature_area);
        winter_sports = view.findViewById(R.id.winter_sports);

        prefered_cover_area = view.findViewById(R.id.prefered_cover_area);

        date_linearlaout = view.findViewById(R.id.date_linearlaout);


        mCoverCont = view.findViewById(R.id.cover_cont);


        travelling_view = view.findViewById(R.id.travelling_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRetrofit is used by the cover, feature and cover-details calls, so it has to be set
        // before either radio listener can fire.
        mRetrofit = getTravelRetrofit();
        // Read before the listeners below are set, since the long-term branch and the restore
        // steps in setTagProduct, initCoverViews and the feature callback all consult it.
        travelDetails = TravelSessionManager.Instance().getTravelDetails();
        // get Product desc
        if (productDetailsList == null) {
            callProductDescApi();
        }

        // Checking a term shows the dates and loads that product's covers, from hashmapCover when
        // the cached list is present and non-empty, otherwise through callCoverDescAPi. The
        // setChecked calls in setTagProduct reach this listener too, so a restored product code
        // loads covers without a tap.
        mterm_view.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.short_term: {
                        date_linearlaout.setVisibility(View.VISIBLE);
                        // The short term lets the user choose the return date.
                        todateView.setEnabled(true);
                        if (hashmapCover != null) {
                            List<GetCoverDetails> coverDetailsList = hashmapCover.get(((ProductDetails) mShort_term.getTag()).getProductCode());
                            if (coverDetailsList != null && !coverDetailsList.isEmpty()) {
                                initCoverViews(coverDetailsList);
                            } else {
                                callCoverDescAPi(((ProductDetails) mShort_term.getTag()).getProductCode());
                            }
                        } else {
                            // With no cache yet, the tag is null-checked first; it stays null when
                            // fewer than two products were received.
                            if (mShort_term.getTag() != null && ((ProductDetails) mShort_term.getTag()).getProductCode() != null)
                                callCoverDescAPi(((ProductDetails) mShort_term.getTag()).getProductCode());

                        }

                    }
                    break;
                    case R.id.long_term: {
                        date_linearlaout.setVisibility(View.VISIBLE);
                        // The long term disables the return-date row, because the return date is
                        // computed from the departure date.
                        todateView.setEnabled(false);
                        if (mFromdate != null) {
                            // With session details present, the stored return date is kept; the
                            // 365-day date is computed here only for a fresh entry. Picking a new
                            // departure date later recomputes it in openFromDatePicker either way.
                            if (travelDetails == null) {
                                setToDate();
                            }
                        }
                        if (hashmapCover != null) {
                            List<GetCoverDetails> coverDetailsList = hashmapCover.get(((ProductDetails) mLong_term.getTag()).getProductCode());
                            if (coverDetailsList != null && !coverDetailsList.isEmpty()) {
                                initCoverViews(coverDetailsList);
                            } else {
                                callCoverDescAPi(((ProductDetails) mLong_term.getTag()).getProductCode());
                            }
                        } else {
                            if (mLong_term.getTag() != null && ((ProductDetails) mLong_term.getTag()).getProductCode() != null)
                                callCoverDescAPi(((ProductDetails) mLong_term.getTag()).getProductCode());
                        }

                    }
                    break;
                }
            }
        });

        // Selecting a cover passes its nationality code, as the cover code, to the feature lookup;
        // the tag is the GetCoverDetails set in initCoverViews.
        mCoverCont.setOnCheckedChangeListener(new RecursiveRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RecursiveRadioGroup group, int checkedId) {
                // checkedId is one of the ids generated in initCoverViews, so the button is found
                // by searching inside the group.
                RadioButton checkedRadioButton = group.findViewById(checkedId);
                if (checkedRadioButton != null) {
                    if (checkedRadioButton.getTag() != null) {
                        if (((GetCoverDetails) checkedRadioButton.getTag()).getNationalityCode() != null) {
                            callFeatureDescAPi(((GetCoverDetails) checkedRadioButton.getTag()).getNationalityCode());
                        }
                    }
                }
            }
        });

        // On a recreated view the product list from an earlier response is still here, so the
        // buttons are refilled and retagged without another call. This runs after the listeners
        // are set, so the restored checks reach them.
        if (productDetailsList != null && productDetailsList.size() > 0) {
            setProductDetailsData();

        }
        // Writes the fragment's date fields back into the new text views; a null field shows as
        // empty text.
        setDateText(mFromdateTextView, R.color.black, mFromdate);
        setDateText(mToDateTextView, R.color.black, mToDate);
        setDateText(mDobTextView, R.color.black, dob);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity wins over any listener given to the constructor. The parent
        // fragment is used only when nothing was set, as after system recreation through the
        // no-argument constructor.
        if (context instanceof onStepNextClickListener) {
            mListener = (onStepNextClickListener) context;
        } else if (mListener == null && getParentFragment() instanceof onStepNextClickListener) {
            mListener = (onStepNextClickListener) getParentFragment();
        }
    }

    private void openFromDatePicker() {
        DialogUtil.showDatePickerDialogMinToday(getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based, hence the +1: dayOfMonth 5, month 2 and year Y give
                // "05/03/Y", which is then passed to getMonth with the two patterns. If getMonth
                // throws ParseException, the dd/MM/yyyy text stays in mFromdate, and setToDate
                // would then catch its own ParseException and leave mToDate as it was.
                mFromdate = String.format("%02d/%02d/%d", dayOfMonth, (month + 1), year);
                try {
                    mFromdate = DialogUtil.getMonth(mFromdate, "dd/MM/yyyy", "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                setDateText(mFromdateTextView, R.color.black, mFromdate);

                // For the long term, the return date follows every new departure date.
                if (mLong_term.isChecked()) {
                    setToDate();
                }

            }
        });
    }

    /**
     * Parses mFromdate as yyyy-MM-dd and adds 365 calendar days. Day 10 of month 1 gives day 10 of
     * month 1 the next year when no 29 February lies in between, and one day earlier when one
     * does. Locale.ENGLISH keeps parsing and formatting in ASCII digits whatever the device
     * language. The result is shown in dove_grey, while picked dates are black. On a parse
     * failure, mToDate and its text view keep their old values.
     */
    private void setToDate() {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        Calendar c2 = Calendar.getInstance();
        try {
            c2.setTime(dateFormatter.parse(mFromdate));
            c2.add(Calendar.DATE, 365);
            c2.getTime();
            mToDate = dateFormatter.format(c2.getTime());
            setDateText(mToDateTextView, R.color.dove_grey, mToDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The second parameter is a color resource id, resolved through mContext on each call.
     */
    private void setDateText(TypefaceTextView textView, int typefacelight, String text) {
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(mContext, typefacelight));
    }

    private void openToDatePicker() {
        DialogUtil.showDatePickerDialogMinToday(getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Formatted the same way as the departure date. Nothing here compares the two
                // dates; validateData does that.
                mToDate = String.format("%02d/%02d/%d", dayOfMonth, (month + 1), year);
                try {
                    mToDate = DialogUtil.getMonth(mToDate, "dd/MM/yyyy", "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                setDateText(mToDateTextView, R.color.black, mToDate);

            }
        });
    }

    private void openDObDatePicker() {
        // Uses the birth-date picker variant; the result goes into dob, which
        // callPersonalDetailsApi sends as the Gregorian birth date.
        DialogUtil.showDatePickerDialogDOB(getBaseActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        dob = String.format("%02d/%02d/%d", dayOfMonth, (month + 1), year);
                        try {
                            dob = DialogUtil.getMonth(dob, "dd/MM/yyyy", "yyyy-MM-dd");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        setDateText(mDobTextView, R.color.black, dob);

                    }
                });

    }

    //Product Description Api
    private void callProductDescApi() {
        Retrofit retrofit = getTravelRetrofit();
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        TravelRequestEnvelope requestEnvelope = new TravelRequestEnvelope();
        requestEnvelope.getBody().setFunction(new GetProductDescriptionFunction());

        GetProductDescriptionArguments arguments = new GetProductDescriptionArguments();
        arguments.setChannelCode("");
        // The app language preference picks the request language: "ar" sends "A", and anything
        // else, including the "en_US" default, sends "E". The other calls here use the same rule.
        arguments.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")
                .equals("ar") ? "A" : "E");
        arguments.setProductCode("");
        arguments.setSource("");
        requestEnvelope.getBody().getFunction().setArguments(arguments);

        NetworkRequestInterface networkRequestInterface = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> header = new HashMap<>();
        // The soapAction header names the server operation; every call in this class sets its own.
        header.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getProductDescription");
        header.put("tawnapikey", "YOUR_TAWN_API_KEY");
        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers
        // onResponse or onFailure on the main thread, so the callbacks can touch views.
        networkRequestInterface.getTravelApiPreLogin(header, requestEnvelope).enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                // The HUD is dismissed first, so every response path, including the silent ones,
                // clears it.
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    if (response.body().getBodyData() != null) {
                        if (response.body().getBodyData().getResponse() != null) {

                            GetProductDescriptionData productDescriptionData = (GetProductDescriptionData) response.body().getBodyData().getResponse().getReturnBody();
                            if (productDescriptionData != null) {
                                // Status is compared with "SUCCESS" ignoring case; a null status
                                // falls through to the failure dialog showing the server's result
                                // description.
                                if (productDescriptionData.getStatus() != null && productDescriptionData.getStatus().equalsIgnoreCase("SUCCESS")) {
                                    // On success the field is first reset to an empty list. A
                                    // success without product details therefore leaves
                                    // productDetailsList non-null and empty, and onActivityCreated
                                    // then neither calls again nor fills the buttons.
                                    productDetailsList = new ArrayList<>();
                                    if (productDescriptionData.getProductDetails() != null) {
                                        productDetailsList = productDescriptionData.getProductDetails();
                                        setProductDetailsData();
                                    }
                                } else {
                                    showDialog(productDescriptionData.getResultDescription(), getResources().getString(R.string.failure));
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // Only a RuntimeException or an IOException produces a dialog; other Throwables
                // only clear the HUD. The activity check keeps getResources from running on a
                // detached fragment, where it would throw.
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }
            }
        });
    }

    /**
     * Needs at least two products; with fewer, the term buttons keep their layout text and get no
     * tags.
     */
    private void setProductDetailsData() {
        if (!productDetailsList.isEmpty() && productDetailsList.size() > 1) {
            mShort_term.setText(productDetailsList.get(0).getProductDescription());
            mLong_term.setText(productDetailsList.get(1).getProductDescription());
            setTagProduct();
        }
    }


    /**
     * Tags link each term button to its product. With session details present, each button is
     * checked when its product code equals the stored one, ignoring case, which fires the term
     * listener. Stored departure, return and birth dates are converted with setDateFromServer, and
     * the ID is restored.
     */
    private void setTagProduct() {
        mShort_term.setTag(productDetailsList.get(0));
        mLong_term.setTag(productDetailsList.get(1));

        if (travelDetails != null) {
            if (travelDetails.getProductCode() != null) {
                // Both setChecked calls run, so when neither code matches, both buttons end up
                // unchecked.
                mShort_term.setChecked(travelDetails.getProductCode().equalsIgnoreCase(((ProductDetails) mShort_term.getTag()).getProductCode()));
                mLong_term.setChecked(travelDetails.getProductCode().equalsIgnoreCase(((ProductDetails) mLong_term.getTag()).getProductCode()));
            }
            if (travelDetails.getTripDepartureDate() != null) {
                mFromdate = setDateFromServer(travelDetails.getTripDepartureDate());
            }
            if (travelDetails.getTripReturnDate() != null) {
                mToDate = setDateFromServer(travelDetails.getTripReturnDate());
            }
            if (travelDetails.getApplicantDetails() != null && travelDetails.getApplicantDetails().size() > 0) {
                // Only the first applicant's birth date is restored.
                dob = setDateFromServer(((ApplicantDetails) travelDetails.getApplicantDetails().get(0)).getDob());
            }
            // These run whether or not stored dates were present, so each view shows its field's
            // current value.
            setDateText(mToDateTextView, R.color.black, mToDate);
            setDateText(mFromdateTextView, R.color.black, mFromdate);
            setDateText(mDobTextView, R.color.black, dob);
            edit_text_submitter_id.setText(travelDetails.getIDNO());
        }
    }

    //Cover Desc Api
    private void callCoverDescAPi(String productCode) {
        // The product code selects which product's covers are requested and becomes the key in
        // hashmapCover. The channel code here is "1", while the product and feature calls send an
        // empty one.
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        TravelRequestEnvelope requestEnvelope = new TravelRequestEnvelope();
        requestEnvelope.getBody().setFunction(new GetCoverDescriptionFunction());

        GetCoverDescriptionArguments arguments = new GetCoverDescriptionArguments();
        arguments.setChannelCode("1");
        arguments.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")
                .equals("ar") ? "A" : "E");
        arguments.setSource("");
        arguments.setCoverCode("");
        arguments.setProductCode(productCode);
        requestEnvelope.getBody().getFunction().setArguments(arguments);

        NetworkRequestInterface networkRequestInterface = mRetrofit.create(NetworkRequestInterface.class);
        Map<String, String> header = new HashMap<>();
        header.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getCoverDescription");
        header.put("tawnapikey", "YOUR_TAWN_API_KEY");
        networkRequestInterface.getTravelApiPreLogin(header, requestEnvelope).enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                // A null body only clears the HUD; no dialog is shown.
                if (response.body() == null) return;

                GetCoverDescriptionData coverDetailsData = (GetCoverDescriptionData) response.body().getBodyData().getResponse().getReturnBody();
                if (coverDetailsData != null) {
                    if (coverDetailsData.getStatus() != null && coverDetailsData.getStatus().equalsIgnoreCase("SUCCESS")) {
                        List<GetCoverDetails> coverDetailsList = coverDetailsData.getNationalityDetails();
                        // The map is created anew, so a list cached for the other product is
                        // dropped.
                        hashmapCover = new HashMap<>();
                        hashmapCover.put(productCode, coverDetailsList);
                        initCoverViews(coverDetailsList);

                    } else {
                        showDialog(getResources().getString(R.string.error_loading), coverDetailsData.getResultDescription());
                    }
                }
            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the cover list, removing earlier rows first so repeated calls from term switches do
     * not stack rows. Every inflated row has the same R.id.radioButton, so each button gets a
     * fresh id from View.generateViewId; without that, the group's checked id and the cover
     * listener's lookup could not tell the rows apart.
     */
    private void initCoverViews(List<GetCoverDetails> coverDetailsList) {
        prefered_cover_area.setVisibility(View.VISIBLE);
        mCoverCont.removeAllViews();
        for (int counter = 0; counter < coverDetailsList.size(); counter++) {
            // Inflated with a null parent; the addView call below attaches the row.
            View view = getLayoutInflater().inflate(R.layout.travel_coverage_radiogrouo_item, null, false);
            final RadioButton radioButton = view.findViewById(R.id.radioButton);
            radioButton.setId(View.generateViewId());
            radioButton.setText(coverDetailsList.get(counter).getNationalityDescription());
            radioButton.setTag(coverDetailsList.get(counter));
            final String coverCode = coverDetailsList.get(counter).getNationalityCode();
            ImageView infoimageView = view.findViewById(R.id.infoImageView);
            infoimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The info icon shows a fixed text rather than server data: the schengen
                    // string when the cover code is "SS", ignoring case, and the worldwide string
                    // otherwise.
                    String text = coverCode.equalsIgnoreCase("SS") ? getString(R.string.schengen) : getString(R.string.worldwide);
                    showDialog(text, getString(R.string.whats_covered));
                }
            });
            mCoverCont.addView(view);

            // The stored cover is checked after addView, so the button already sits inside
            // mCoverCont when its checked state changes.
            if (travelDetails != null) {
                if (travelDetails.getCoverCode() != null) {
                    if (travelDetails.getCoverCode().equalsIgnoreCase(coverDetailsList.get(counter).getNationalityCode()))
                        radioButton.setChecked(true);

                }
            }
        }
    }

    //Feature Api
    private void callFeatureDescAPi(String coverCode) {
        // Reads the product from the checked term button. This call only follows a cover
        // selection, and cover rows are built only after a term has been checked.
        RadioButton selectedtermRadioIBtn = mainView.findViewById(mterm_view.getCheckedRadioButtonId());
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        TravelRequestEnvelope requestEnvelope = new TravelRequestEnvelope();
        requestEnvelope.getBody().setFunction(new GetFeatureDescriptionFunction());

        GetFeatureDescriptionArguments arguments = new GetFeatureDescriptionArguments();
        arguments.setChannelCode("");
        arguments.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")
                .equals("ar") ? "A" : "E");
        arguments.setSource("");
        arguments.setCoverCode(coverCode);
        arguments.setProductCode(((ProductDetails) selectedtermRadioIBtn.getTag()).getProductCode());
        arguments.setFeatureCode("001");
        requestEnvelope.getBody().getFunction().setArguments(arguments);

        NetworkRequestInterface networkRequestInterface = mRetrofit.create(NetworkRequestInterface.class);
        Map<String, String> header = new HashMap<>();
        header.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getFeatureDescription");
        header.put("tawnapikey", "YOUR_TAWN_API_KEY");
        networkRequestInterface.getTravelApiPreLogin(header, requestEnvelope).enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    // Only the first returned feature is used, on the single winter_sports button;
                    // its tag carries the GetFeatureDetails that saveInManager stores.
                    GetFeatureDescriptionData featureDescriptionData = (GetFeatureDescriptionData) response.body().getBodyData().getResponse().getReturnBody();
                    if (featureDescriptionData != null) {
                        if (featureDescriptionData.getStatus() != null && featureDescriptionData.getStatus().equalsIgnoreCase("SUCCESS")) {
                            List<GetFeatureDetails> getRelationDetails = featureDescriptionData.getGetRelationDetails();

                            if (getRelationDetails != null && getRelationDetails.size() > 0) {
                                if (getRelationDetails.get(0).getFeatureDescription() != null && !getRelationDetails.get(0).getFeatureDescription().equals("")) {
                                    feature_area.setVisibility(View.VISIBLE);
                                    feature_cont.setVisibility(View.VISIBLE);
                                    winter_sports.setTag(getRelationDetails.get(0));
                                    winter_sports.setText(getRelationDetails.get(0).getFeatureDescription());

                                    if (travelDetails != null) {
                                        if (travelDetails.getFeatureDetails() != null && travelDetails.getFeatureDetails().size() > 0) {
                                            // The feature is pre-checked when the first stored
                                            // feature code matches the returned one, ignoring
                                            // case.
                                            if (((GetFeatureDetails) travelDetails.getFeatureDetails().get(0)).getFeatureCode().equalsIgnoreCase(getRelationDetails.get(0).getFeatureCode())) {
                                                winter_sports.setChecked(true);
                                            }

                                        }
                                    }
                                } else {
                                    feature_area.setVisibility(View.GONE);
                                    feature_cont.setVisibility(View.GONE);
                                }
                            } else {
                                feature_area.setVisibility(View.GONE);
                                feature_cont.setVisibility(View.GONE);
                            }
                        } else {
                            // A missing, empty or unsuccessful feature answer hides the feature
                            // title and its group.
                            feature_area.setVisibility(View.GONE);
                            feature_cont.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                // A failed feature request only clears the HUD; the feature views keep their
                // current visibility.
                ProgressHUD.dismisss(getBaseActivity());

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Handles the clicks registered in initView; the radio groups use their own listeners.
        switch (v.getId()) {
            case R.id.date_birth:
                openDObDatePicker();
                break;
            case R.id.fromdate:
                openFromDatePicker();
                break;
            case R.id.todate:
                openToDatePicker();
                break;
            case R.id.next_documents_upload:
                validateData();
                break;
        }
    }

    /**
     * A group counts as answered only when it reports a checked item and a checked id other than
     * -1.
     */
    public boolean isValidateCustomRadioGroup(RecursiveRadioGroup mRadioGroup) {
        CompoundButton radioBtn = mRadioGroup.getCheckedItem();
        if (radioBtn == null) {
            return false;
        }
        return mRadioGroup.getCheckedItemId() != -1;
    }

    private void validateData() {
        // Each failed rule sets iserrorFlag to 1 and appends "\n -" plus its message. For example,
        // no term and no cover give "\n -" + please_select_term + "\n -" + please_select_coverage,
        // which please_select_error then wraps for the dialog. Every rule is checked, so all
        // problems are listed at once.
        String errorMsgs = "";
        int iserrorFlag = 0;

        if (!isValidateRadioGroup(mterm_view)) {
            iserrorFlag = 1;
            errorMsgs += "\n -" + getString(R.string.please_select_term);
        }
        // Dates are checked on what the text views show, passing "-" as the second argument to the
        // shared date check.
        if (!isValidatedDate(mFromdateTextView, "-") || !isValidatedDate(mToDateTextView, "-")) {
            iserrorFlag = 1;
            errorMsgs += "\n -" + getString(R.string.please_select_period);
        }

        if (!isValidateCustomRadioGroup(mCoverCont)) {
            iserrorFlag = 1;
            errorMsgs += "\n -" + getString(R.string.please_select_coverage);
        }

        // The rule itself lives in isValidateGeneral below: a non-empty ID of at least 10
        // characters.
        if (!isValidateGeneral(edit_text_submitter_id, getString(R.string.iqma_saudi_id))) {
            iserrorFlag = 1;
            errorMsgs += "\n -" + getString(R.string.iqma_saudi_id);
        }
        if (!isValidatedDate(mDobTextView, "-")) {
            iserrorFlag = 1;
            errorMsgs += "\n -" + getString(R.string.date_birth);
        }
        // The ordering checks use the yyyy-MM-dd field values and run only when both dates are
        // set; each of the two DialogUtil checks adds its own message.
        if (mFromdate != null && mToDate != null) {
            if (!DialogUtil.checkDatesAfter(mFromdate, mToDate)) {
                iserrorFlag = 1;
                errorMsgs += "\n -" + getString(R.string.start_date_larger);
            }

            if (!DialogUtil.checkDatesBefore(mFromdate, mToDate)) {
                iserrorFlag = 1;
                errorMsgs += "\n -" + getString(R.string.end_date_smaler);
            }
        }

        error_view.setText(getString(R.string.please_select_error, errorMsgs));
        error_view.setVisibility(View.GONE);

        if (iserrorFlag == 1) {
            showDialog(getString(R.string.please_select_error, errorMsgs), getResources().getString(R.string.error));
        } else {
            // Only a form that passes every rule reaches the network; the next step is entered
            // from the personal-details callback, not here.
            callPersonalDetailsApi();
        }
    }

    @Override
    public boolean isValidateGeneral(TypefaceEditText editText, String errormsg) {
        String lowerLimit = editText.getText().toString();
        boolean isValid = true;
        if (lowerLimit == null || lowerLimit.equals("")) {
            isValid = false;
            return isValid;
        }
        else if (lowerLimit.length() < 10) {
            isValid = false;
            return isValid;
        }
        return isValid;
    }

    @Override
    public boolean isValidatedDate(TypefaceTextView datetextView, String errormsg) {
        String lowerLimit = datetextView.getText().toString();
        boolean isValid = true;
        if (lowerLimit == null) {
            isValid = false;
            return isValid;
        } else {
            if (!Utility.isValidDate(lowerLimit, errormsg)) {
                isValid = false;
                return isValid;
            }
        }
        return isValid;
    }

    //Personal Details Api
    private void callPersonalDetailsApi() {
        // Today's date, formatted with the inherited sdf, is sent as the consumer-initiated
        // timestamp.
        Date todatesDate = Calendar.getInstance().getTime();
        String todaysDateString = sdf.format(todatesDate);
        Retrofit retrofit = getTravelRetrofit();
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        TravelRequestEnvelope requestEnvelope = new TravelRequestEnvelope();
        requestEnvelope.getBody().setFunction(new GetPersonalDetailsFunction());

        GetPersonalDetailsArguments arguments = new GetPersonalDetailsArguments();

        // The ID comes from the text field and the birth date from dob, as picked or restored; the
        // Hijri birth date is sent empty.
        arguments.setIDNO(edit_text_submitter_id.getText().toString());
        arguments.setDobGreg(dob);
        arguments.setDobHijri("");
        arguments.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")
                .equals("ar") ? "A" : "E");
        arguments.setConsumerInitiatedTimeStamp(todaysDateString);
        arguments.setConsumerTrackingId("f3jPdSc48");

        arguments.setChannelCode("");


        requestEnvelope.getBody().getFunction().setArguments(arguments);

        NetworkRequestInterface networkRequestInterface = retrofit.create(NetworkRequestInterface.class);
        Map<String, String> header = new HashMap<>();
        header.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getPersonalDetails");
        header.put("tawnapikey", "YOUR_TAWN_API_KEY");
        networkRequestInterface.getTravelApiPreLogin(header, requestEnvelope).enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());

                // Here a null body shows the loading-error dialog, guarded against a detached
                // fragment, whereas the cover calls stay silent.
                if (response.body() == null) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                    return;
                }
                GetPersonalDetailsData getPersonalDetailsData = (GetPersonalDetailsData) response.body().getBodyData().getResponse().getReturnBody();
                if (getPersonalDetailsData != null) {
                    // Success hands the personal information to saveInManager, which decides
                    // whether to advance. A failure without a result description shows nothing.
                    if (getPersonalDetailsData.getStatus() != null && getPersonalDetailsData.getStatus().equalsIgnoreCase("SUCCESS")) {
                        PersonalInformation personalInformation = getPersonalDetailsData.getPersonalDetails();
                        saveInManager(personalInformation);
                    } else if (getPersonalDetailsData.getResultDescription() != null) {
                        showDialog(getPersonalDetailsData.getResultDescription(), getResources().getString(R.string.failure));
                    }
                }
            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }
            }
        });
    }


    /**
     * Copies the form's choices into the session's TravelDetails and stores them back. It needs a
     * checked term and cover, which validateData checked before the request was sent.
     */
    private void saveInManager(PersonalInformation personalInformation) {
        RadioButton selectedtermRadioIBtn = (RadioButton) findViewById(mterm_view.getCheckedRadioButtonId());
        RadioButton selectedCoverRadioIBtn = (RadioButton) findViewById(mCoverCont.getCheckedItemId());
        // This step is built beside the first one, before "buy new" or a retrieval puts fresh
        // details in the session, so the session's details are read again here.
        travelDetails = TravelSessionManager.Instance().getTravelDetails();

        travelDetails.setProductCode(((ProductDetails) selectedtermRadioIBtn.getTag()).getProductCode());
        travelDetails.setCoverCode(((GetCoverDetails) selectedCoverRadioIBtn.getTag()).getNationalityCode());
        travelDetails.setTripDepartureDate(mFromdate);
        travelDetails.setTripReturnDate(mToDate);
        // A feature is written only when one is checked; otherwise the details keep whatever
        // feature list they already had.
        if (feature_cont.getCheckedRadioButtonId() != -1) {
            RadioButton selectedFeatureRadio = (RadioButton) findViewById(feature_cont.getCheckedRadioButtonId());
            GetFeatureDetails getFeatureDetails = (GetFeatureDetails) selectedFeatureRadio.getTag();
            ArrayList<GetFeatureDetails> getFeatureDetailsList = new ArrayList<>();
            getFeatureDetailsList.add(getFeatureDetails);
            travelDetails.setFeatureDetails(getFeatureDetailsList);
        }
        travelDetails.setIdNO(edit_text_submitter_id.getText().toString());
        travelDetails.setSingleUser(false);
        // Location and term are saved as their readable descriptions, next to the codes set above.
        travelDetails.setLocation(((GetCoverDetails) selectedCoverRadioIBtn.getTag()).getNationalityDescription());
        travelDetails.setTerm(((ProductDetails) selectedtermRadioIBtn.getTag()).getProductDescription());
        travelDetails.setPersonalInformation(personalInformation);
        TravelSessionManager.Instance().setTravelDetails(travelDetails);

        // The session is saved either way, but the step advances, passing 2 to the stepper, only
        // when the server returned personal information.
        if (personalInformation != null) {
            mListener.onNextPressed(2);
        }
    }

    //Cover Details Desc Api
    private void callCoverDetailsDescAPi(final String coverCode) {
        // Requests the cover-details description for the given cover and the checked term's
        // product, then shows the matching entry's description in a "what's covered" dialog.
        RadioButton selectedtermRadioIBtn = (RadioButton) findViewById(mterm_view.getCheckedRadioButtonId());

        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        TravelRequestEnvelope requestEnvelope = new TravelRequestEnvelope();
        requestEnvelope.getBody().setFunction(new GetCoverDetailsDescriptionFunction());

        GetCoverDescriptionArguments arguments = new GetCoverDescriptionArguments();
        arguments.setChannelCode("1");
        arguments.setLanguageCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US")
                .equals("ar") ? "A" : "E");
        arguments.setSource("");
        arguments.setCoverCode(coverCode);
        arguments.setProductCode(((ProductDetails) selectedtermRadioIBtn.getTag()).getProductCode());

        requestEnvelope.getBody().getFunction().setArguments(arguments);

        NetworkRequestInterface networkRequestInterface = mRetrofit.create(NetworkRequestInterface.class);
        Map<String, String> header = new HashMap<>();
        header.put("soapAction", "TawnTravelAPI_wsdl_TawnTravelAPI_Binder_getCoverDetailsDescription");
        header.put("tawnapikey", "YOUR_TAWN_API_KEY");
        networkRequestInterface.getTravelApiPreLogin(header, requestEnvelope).enqueue(new Callback<TravelResponseEnvelope>() {
            @Override
            public void onResponse(Call<TravelResponseEnvelope> call, Response<TravelResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() == null) return;
                GetCoverDescriptionData coverDetailsData = (GetCoverDescriptionData) response.body().getBodyData().getResponse().getReturnBody();
                if (coverDetailsData != null) {
                    if (coverDetailsData.getStatus() != null && coverDetailsData.getStatus().equalsIgnoreCase("SUCCESS")) {
                        List<GetCoverDetails> getCoverDetailsDesc = coverDetailsData.getGetCoverDetailsDesc();
                        if (getCoverDetailsDesc != null && getCoverDetailsDesc.size() > 0) {
                            // Guava's Iterables.indexOf returns the position of the first entry
                            // whose nationality code equals coverCode exactly; case matters here,
                            // unlike the case-insensitive comparisons elsewhere.
                            int indexOfcover = Iterables.indexOf(getCoverDetailsDesc, new Predicate<GetCoverDetails>() {
                                @Override
                                public boolean apply(GetCoverDetails getCoverDetails) {
                                    return getCoverDetails.getNationalityCode().equals(coverCode);
                                }
                            });
                            showDialog(getCoverDetailsDesc.get(indexOfcover).getNationalityDescription(), getString(R.string.whats_covered));
                        }
                    } else {
                        showDialog(getResources().getString(R.string.error_loading), coverDetailsData.getResultDescription());
                    }
                }
            }

            @Override
            public void onFailure(Call<TravelResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                    }
                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null) {
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }
            }
        });
    }
}
