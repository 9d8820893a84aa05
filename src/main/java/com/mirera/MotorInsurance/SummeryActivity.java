/*
 * Renders the final review of a motor insurance quote and hands off to payment. Its data is JSON
 * that earlier screens left in TinyDB under keys such as proposalRequest, proposalResponse,
 * featureList and quotationResponse. onCreate picks the visible sections from the session's
 * POLICYNAME and SCREENNAME plus the intent flags allFieldShow and allFieldEdit, then either draws
 * the stored data or reprices through getProposalForRetrive. Applying or removing a promo code
 * validates it on the server; getProposal or getProposalForRetrive then reprices and writes the
 * new proposalRequest and proposalResponse back to TinyDB. Clickable spans open terms documents or
 * fetch a unified form, edit buttons return result 555, and three checkboxes gate checkout.
 */
package com.mirera.MotorInsurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mirera.MotorInsurance.adapter.AddOnAdapterForRetrive;
import com.mirera.MotorInsurance.adapter.AddonAdapter;
import com.mirera.MotorInsurance.adapter.DriverListAdapterSummry;
import com.mirera.MotorInsurance.moterApiModel.CreateQuotation.CreateQuoteResponse;
import com.mirera.MotorInsurance.moterApiModel.createQuoteRequest.CreateQuoteRequest;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.CustomerInformation;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.GetProposalRequest;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.PromotionalFactorArray;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.PromotionalFactors;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.UpgradeDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.FeatureItemsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.GetProposalResponse;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.PriceDetailsArray_;
import com.mirera.MotorInsurance.moterApiModel.quataion.CustomerDetails;
import com.mirera.MotorInsurance.moterApiModel.quataion.UpdateQuotationRequest;
import com.mirera.MotorInsurance.moterApiModel.quataion.UpdateQuotationResponse;
import com.mirera.MotorInsurance.moterApiModel.summery.selectedFeatures;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.dialogs.PopUpDialog;
import com.mirera.manager.SessionManager;
import com.mirera.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SummeryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each of these three texts gets a bold, clickable phrase in onCreate. The declaration and
     * policy-terms texts open a document when tapped, and the unified text creates or updates a
     * quotation and then fetches its unified form.
     */
    TypefaceTextView txtDecl;
    TypefaceTextView txtPolicy;
    TypefaceTextView txt_unified;

    /**
     * Checkout is enabled only while all three boxes are checked. When isUnifedShow is false, as
     * in the renew flow, checkAck is ignored and ckAgree with ckAccept suffice.
     */
    CheckBox ckAgree, ckAccept, checkAck;
    /**
     * Each lnX header toggles its matching lnXDetail section open or closed in onClick, and each
     * lnEditX opens the edit confirmation dialog. llUnifiedForm is hidden for the renew flow by
     * initViews.
     */
    LinearLayout lnPolicy, lnVehicle, lnDriver, lnAdditional, lnPolicyDetail, lnVehicleDetail, lnDriverDetails, lnAdditionalDetail, lnEditPolicy, lnEditVehicle, lnEditDriver, lnEditAdditional, llUnifiedForm;
    ImageView ivPolicy, ivVehicle, ivInsurance, ivAdditional, imgBack;
    TextView txtCheckout, tvApply, tvRemove, txt_product;
    TypefaceEditText edtPromo;
    /**
     * llNext, llPromocode and llQuestion hold the actions that appear only in the editable summary
     * modes. llPriceSummry is cleared and refilled with one inflated row per price breakdown
     * entry.
     */
    LinearLayout llNext, llPromocode, llQuestion, llPriceSummry;
    Context mContext;
    /**
     * Either "E" or "A", derived from languageLocal in onCreate. It is sent as the language code
     * in every request built here and chooses the English or Arabic preferred-language name.
     */
    String language;
    boolean isEnable = false;
    // Texview for summry to add value from api
    TextView tvPolicyName, tvSaudiId, tvMake, tvModel, tvVehicleValue, tvDeductableValue, tvTotalPrice;
    private RecyclerView rvAddOns;
    private LinearLayout llPolicyOuter, llVehicleOuter, llDriverOuter, llAddOnOuter;
    private RecyclerView rvDriverList;
    /**
     * policyName selects the flow and is compared against "buyNew", "retrieve" and "reNew";
     * screenName names the step the user arrived from. mQuotationNumber stays empty until
     * createQuote succeeds, and that emptiness decides whether the unified-form link creates a new
     * quotation or updates the saved one.
     */
    String policyName = "", screenName = "", mQuotationNumber = "";
    /**
     * isPromoApply switches the apply button between apply and remove. isUnifedShow is cleared in
     * initViews for renew, so checkout then needs only two boxes. isPromoFromQuotation stays true
     * until the user applies or removes a code in the retrieve path, and tells
     * getProposalForRetrive whether to reuse the quotation's own promo.
     */
    boolean allFieldShow = false, allFiedlEdit = false, isPromoApply = false, isUnifedShow = true, isPromoFromQuotation = true;
    private SessionManager session = SessionManager.getAppManager();
    /**
     * Read once when the activity is constructed, defaulting to "en_US". onCreate compares it with
     * "en_US" to set language, while the document links test whether it contains "ar".
     */
    String languageLocal = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
    /**
     * Set by the edit branches of onCreate and by getProposalForRetrive. validatePromoCodeRetrive
     * reads the id number and product code from it, so it has to be filled before a promo is
     * applied in the retrieve or renew flow.
     */
    GetProposalRequest getProposalRequest = null;
    ArrayList<PriceDetailsArray_> priceBreakDownList = new ArrayList<>();
    /**
     * Add-ons parsed from the stored quotation's selectedFeatures. They drive the retrieve price
     * breakdown and are saved as featureListPaymentBreak after a successful reprice.
     */
    ArrayList<selectedFeatures> arrayListRetrive = new ArrayList<>();

    /**
     * Reads the flow flags, binds the views and decorates the three clickable texts, then fills
     * the summary. buyNew draws stored TinyDB data. retrieve and reNew either reprice from the
     * stored quotation (allFieldShow without allFieldEdit) or draw the stored data read-only or
     * editable. Order matters: initViews reads policyName, and the promo field's enabled state is
     * settled last from whatever text the branches left in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summery);
        mContext = this;
        // Exactly "en_US", ignoring case, maps to "E"; anything else, such as "ar_SA", maps to
        // "A".
        if (languageLocal.equalsIgnoreCase("en_US"))
            language = "E";
        else
            language = "A";
        isEnable = getIntent().getBooleanExtra("enable", false);
        // Both values come from the session, not the intent. They must be set before initViews,
        // which hides the unified form when policyName is "reNew".
        policyName = session.getString(Utility.POLICYNAME);
        screenName = session.getString(Utility.SCREENNAME);
        allFieldShow = getIntent().getBooleanExtra("allFieldShow", false);
        allFiedlEdit = getIntent().getBooleanExtra("allFieldEdit", false);
        Log.e("screenName", screenName);
        initViews();
        Log.e("languageLocal", languageLocal);
        // The phrase passed as partToClick must occur verbatim in the localized string, so each
        // language supplies its own phrase. If the phrase is absent, the span call throws and the
        // view keeps the text it had from the layout.
        if (language.equals("E")) {
            setTextWithSpanDeclaration(txtDecl, mContext.getResources().getString(R.string.i_agree_statement), "Declaration", new StyleSpan(Typeface.BOLD));
        } else {
            setTextWithSpanDeclaration(txtDecl, mContext.getResources().getString(R.string.i_agree_statement), "إقرار", new StyleSpan(Typeface.BOLD));
        }
        if (language.equals("E")) {
            setTextWithSpanPolicy(txtPolicy, mContext.getResources().getString(R.string.accept_terms_and_condition), "Policy Terms?", new StyleSpan(Typeface.BOLD));
        } else {
            setTextWithSpanPolicy(txtPolicy, mContext.getResources().getString(R.string.accept_terms_and_condition), "بنود الوثيقة؟", new StyleSpan(Typeface.BOLD));
        }
        if (language.equals("E")) {
            setTextWithSpanUnited(txt_unified, mContext.getResources().getString(R.string.unified_form), "Unified Insurance Form", new StyleSpan(Typeface.BOLD));
        } else {
            setTextWithSpanUnited(txt_unified, mContext.getResources().getString(R.string.unified_form), "نموذج التأمين الموحد", new StyleSpan(Typeface.BOLD));
        }

        // Both lists use vertical linear layouts with fixed size; their adapters are attached
        // later by whichever branch has data.
        rvDriverList.setHasFixedSize(true);
        rvDriverList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvAddOns.setHasFixedSize(true);
        rvAddOns.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Checkout starts disabled and in the dimmed color. Only CompoundButtonListener turns it
        // on, once the required boxes are checked.
        txtCheckout.setEnabled(false);
        txtCheckout.setBackgroundColor(getResources().getColor(R.color.orange_button_dis));
        // One listener serves all three boxes and re-reads every box's state on each change, so
        // the order of checking does not matter.
        ckAgree.setOnCheckedChangeListener(CompoundButtonListener);
        ckAccept.setOnCheckedChangeListener(CompoundButtonListener);
        checkAck.setOnCheckedChangeListener(CompoundButtonListener);

        // New-purchase flow. The header values come straight from TinyDB as saved by earlier
        // steps, and here the deductible is shown without the currency prefix that the other flows
        // add.
        if (policyName.equalsIgnoreCase("buyNew")) {
            tvPolicyName.setText(getResources().getString(R.string.new_policy));
            tvSaudiId.setText(new TinyDB(mContext).getString("idNumber"));
            tvMake.setText(new TinyDB(mContext).getString("makeName"));
            tvModel.setText(new TinyDB(mContext).getString("modelName"));
            tvVehicleValue.setText(getResources().getString(R.string.sr) +" "+ new TinyDB(mContext).getString("vehiclevalue"));

            tvDeductableValue.setText(new TinyDB(mContext).getString("deductible"));
            txt_product.setText(new TinyDB(mContext).getString("productName"));
            // The vehicle and coverage steps show only the policy and vehicle sections.
            // mSelectedFeatureItemsArray is still its initial empty list here, so the breakdown is
            // built with no add-ons passed in.
            if (screenName.equalsIgnoreCase("vehicle") && !allFieldShow) {
                llPolicyOuter.setVisibility(View.VISIBLE);
                llVehicleOuter.setVisibility(View.VISIBLE);
                // Only the first proposal of the stored response feeds the breakdown and the total
                // premium. The null check covers a stored string that parses to null.
                GetProposalResponse getProposalResponse = new Gson().fromJson(new TinyDB(mContext).getString("proposalResponse"), GetProposalResponse.class);
                if (getProposalResponse != null) {
                    ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDown(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray);
                    setSummryPrice(mArrayList);
                    tvTotalPrice.setText(getResources().getString(R.string.sr) +" "+ getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                }
            } else if (screenName.equalsIgnoreCase("coverage") && !allFieldShow) {
                llPolicyOuter.setVisibility(View.VISIBLE);
                llVehicleOuter.setVisibility(View.VISIBLE);
                GetProposalResponse getProposalResponse = new Gson().fromJson(new TinyDB(mContext).getString("proposalResponse"), GetProposalResponse.class);
                if (getProposalResponse != null) {
                    ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDown(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray);
                    setSummryPrice(mArrayList);
                    tvTotalPrice.setText(getResources().getString(R.string.sr) +" "+ getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                }
            } else if (screenName.equalsIgnoreCase("driver") && !allFieldShow) {
                llPolicyOuter.setVisibility(View.VISIBLE);
                llVehicleOuter.setVisibility(View.VISIBLE);
                llDriverOuter.setVisibility(View.VISIBLE);
                GetProposalRequest mProposalRequest = new Gson().fromJson(new TinyDB(mContext).getString("proposalRequest"), GetProposalRequest.class);
                if (mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray() != null) {
                    DriverListAdapterSummry driverListAdapterSummry = new DriverListAdapterSummry(mContext, mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray());
                    rvDriverList.setAdapter(driverListAdapterSummry);
                }
                GetProposalResponse getProposalResponse = new Gson().fromJson(new TinyDB(mContext).getString("proposalResponse"), GetProposalResponse.class);
                if (getProposalResponse != null) {
                    ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDown(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray);
                    setSummryPrice(mArrayList);
                    tvTotalPrice.setText(getResources().getString(R.string.sr) +" "+ getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                }
            }
            // Full buy-flow summary. Add-ons arrive as a JSON list in the intent extra
            // mSelectedFeatureItemsArray. All actions are shown, along with the vehicle, add-on
            // and driver edit buttons, while policy editing stays hidden.
            if (allFieldShow && screenName.equalsIgnoreCase("driver")) {
                //show all data
                String strProposalRequest = getIntent().getStringExtra("mSelectedFeatureItemsArray");
                // Replaces the field, so the add-ons used for the adapter and the breakdown below
                // are exactly those passed by the caller. If the extra is absent the field becomes
                // null, which the adapter check below skips.
                mSelectedFeatureItemsArray = new Gson().fromJson(strProposalRequest, new TypeToken<ArrayList<FeatureItemsArray>>() {
                }.getType());
                llNext.setVisibility(View.VISIBLE);
                llPromocode.setVisibility(View.VISIBLE);
                llQuestion.setVisibility(View.VISIBLE);
                llPolicyOuter.setVisibility(View.VISIBLE);
                llVehicleOuter.setVisibility(View.VISIBLE);
                llDriverOuter.setVisibility(View.VISIBLE);
                lnEditPolicy.setVisibility(View.GONE);
                lnEditVehicle.setVisibility(View.VISIBLE);
                lnEditAdditional.setVisibility(View.VISIBLE);
                lnEditDriver.setVisibility(View.VISIBLE);
                GetProposalRequest mProposalRequest = new Gson().fromJson(new TinyDB(mContext).getString("proposalRequest"), GetProposalRequest.class);
                if (mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray() != null) {
                    DriverListAdapterSummry driverListAdapterSummry = new DriverListAdapterSummry(mContext, mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray());
                    rvDriverList.setAdapter(driverListAdapterSummry);
                }
                GetProposalResponse getProposalResponse = new Gson().fromJson(new TinyDB(mContext).getString("proposalResponse"), GetProposalResponse.class);
                ArrayList<PriceDetailsArray_> mPriceDetailsList = getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray();
                // The add-on section is made visible only for a non-empty list; otherwise it keeps
                // its layout visibility.
                if (mSelectedFeatureItemsArray != null) {
                    if (mSelectedFeatureItemsArray.size() > 0) {
                        llAddOnOuter.setVisibility(View.VISIBLE);
                        AddonAdapter addonAdapter = new AddonAdapter(mContext, mSelectedFeatureItemsArray);
                        rvAddOns.setAdapter(addonAdapter);
                    }
                }

                if (getProposalResponse != null) {
                    ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDown(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray);
                    setSummryPrice(mArrayList);
                    tvTotalPrice.setText(getResources().getString(R.string.sr) +" "+ getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                }
                // A promo stored in the request is shown as already applied. Its first code fills
                // the field, the button reads remove and the field is locked, so the next tap on
                // the button removes the code.
                if (mProposalRequest != null) {
                    if (mProposalRequest.getPromotionalFactors() != null) {
                        if (mProposalRequest.getPromotionalFactors().getPromotionalFactorArray() != null) {
                            String promoCode = mProposalRequest.getPromotionalFactors().getPromotionalFactorArray().get(0).getPromotionalCode();
                            isPromoApply = true;
                            edtPromo.setText(promoCode);
                            tvApply.setText(getResources().getString(R.string.remove));
                            edtPromo.setEnabled(false);
                            edtPromo.clearFocus();
                        }
                    }
                }
            }
        }
        else if (policyName.equals("retrieve")) {

            llNext.setVisibility(View.VISIBLE);
            llPromocode.setVisibility(View.VISIBLE);
            llQuestion.setVisibility(View.VISIBLE);
            llPolicyOuter.setVisibility(View.VISIBLE);
            llVehicleOuter.setVisibility(View.VISIBLE);
            llAddOnOuter.setVisibility(View.VISIBLE);
            llDriverOuter.setVisibility(View.VISIBLE);
            lnEditPolicy.setVisibility(View.GONE);
            lnEditVehicle.setVisibility(View.GONE);
            lnEditAdditional.setVisibility(View.GONE);
            lnEditDriver.setVisibility(View.GONE);

            // Editable retrieve with no edits yet. The summary is rebuilt by a server reprice of
            // the stored quotation, called with an empty PromotionalFactors. isPromoFromQuotation
            // is still true, so any code saved in the quotation is picked up and shown as applied.
            if (policyName.equals("retrieve") && allFieldShow && !allFiedlEdit) {
                lnEditVehicle.setVisibility(View.VISIBLE);
                lnEditAdditional.setVisibility(View.VISIBLE);
                lnEditDriver.setVisibility(View.VISIBLE);
                getProposalForRetrive(new PromotionalFactors(), isPromoFromQuotation);
            } else {
                llNext.setVisibility(View.GONE);
                llPromocode.setVisibility(View.GONE);
                llQuestion.setVisibility(View.GONE);
                tvPolicyName.setText(getResources().getString(R.string.retrieve_quote_1));
                tvSaudiId.setText(new TinyDB(mContext).getString("idNumber"));
                tvMake.setText(new TinyDB(mContext).getString("makeName"));
                tvModel.setText(new TinyDB(mContext).getString("modelName"));
                tvVehicleValue.setText(getResources().getString(R.string.sr) +" "+ new TinyDB(mContext).getString("vehiclevalue"));
                tvDeductableValue.setText(getResources().getString(R.string.sr) +" "+ new TinyDB(mContext).getString("deductible"));
                txt_product.setText(new TinyDB(mContext).getString("productName"));
                // The vehicle, coverage and driver steps render the same here. Drivers come from
                // the stored request, add-ons from featureList (section hidden when null or
                // empty), and the price from the stored response.
                if (screenName.equalsIgnoreCase("vehicle") && !allFiedlEdit) {
                    GetProposalResponse getProposalResponse = new Gson().fromJson(new TinyDB(mContext).getString("proposalResponse"), GetProposalResponse.class);
                    GetProposalRequest mProposalRequest = new Gson().fromJson(new TinyDB(mContext).getString("proposalRequest"), GetProposalRequest.class);
                    if (mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray() != null) {
                        DriverListAdapterSummry driverListAdapterSummry = new DriverListAdapterSummry(mContext, mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray());
                        rvDriverList.setAdapter(driverListAdapterSummry);
                    }
                    // featureList holds a JSON array of FeatureItemsArray, so a TypeToken is
                    // needed to keep the element type when parsing.
                    ArrayList<FeatureItemsArray> featureItemsArrays = new Gson().fromJson(new TinyDB(mContext).getString("featureList"), new TypeToken<ArrayList<FeatureItemsArray>>() {
                    }.getType());
                    mSelectedFeatureItemsArray = featureItemsArrays;
                    if (mSelectedFeatureItemsArray != null && mSelectedFeatureItemsArray.size() > 0) {

                        AddonAdapter addonAdapter = new AddonAdapter(mContext, mSelectedFeatureItemsArray);
                        rvAddOns.setAdapter(addonAdapter);
                    } else {
                        llAddOnOuter.setVisibility(View.GONE);
                    }
                    if (getProposalResponse != null) {
                        ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDown(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray);
                        setSummryPrice(mArrayList);
                        tvTotalPrice.setText(getResources().getString(R.string.sr) +" "+ getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                    }
                } else if (screenName.equalsIgnoreCase("coverage") && !allFiedlEdit) {
                    GetProposalResponse getProposalResponse = new Gson().fromJson(new TinyDB(mContext).getString("proposalResponse"), GetProposalResponse.class);
                    GetProposalRequest mProposalRequest = new Gson().fromJson(new TinyDB(mContext).getString("proposalRequest"), GetProposalRequest.class);
                    if (mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray() != null) {
                        DriverListAdapterSummry driverListAdapterSummry = new DriverListAdapterSummry(mContext, mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray());
                        rvDriverList.setAdapter(driverListAdapterSummry);
                    }
                    ArrayList<FeatureItemsArray> featureItemsArrays = new Gson().fromJson(new TinyDB(mContext).getString("featureList"), new TypeToken<ArrayList<FeatureItemsArray>>() {
                    }.getType());
                    mSelectedFeatureItemsArray = featureItemsArrays;
                    if (mSelectedFeatureItemsArray != null && mSelectedFeatureItemsArray.size() > 0) {

                        AddonAdapter addonAdapter = new AddonAdapter(mContext, mSelectedFeatureItemsArray);
                        rvAddOns.setAdapter(addonAdapter);
                    } else {
                        llAddOnOuter.setVisibility(View.GONE);
                    }
                    if (getProposalResponse != null) {
                        ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDown(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray);
                        setSummryPrice(mArrayList);
                        tvTotalPrice.setText(getResources().getString(R.string.sr) +" "+ getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                    }
                } else if (screenName.equalsIgnoreCase("driver") && !allFiedlEdit) {
                    GetProposalRequest mProposalRequest = new Gson().fromJson(new TinyDB(mContext).getString("proposalRequest"), GetProposalRequest.class);
                    if (mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray() != null) {
                        DriverListAdapterSummry driverListAdapterSummry = new DriverListAdapterSummry(mContext, mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray());
                        rvDriverList.setAdapter(driverListAdapterSummry);
                    }

                    GetProposalResponse getProposalResponse = new Gson().fromJson(new TinyDB(mContext).getString("proposalResponse"), GetProposalResponse.class);

                    ArrayList<FeatureItemsArray> featureItemsArrays = new Gson().fromJson(new TinyDB(mContext).getString("featureList"), new TypeToken<ArrayList<FeatureItemsArray>>() {
                    }.getType());
                    mSelectedFeatureItemsArray = featureItemsArrays;
                    if (mSelectedFeatureItemsArray != null && mSelectedFeatureItemsArray.size() > 0) {

                        AddonAdapter addonAdapter = new AddonAdapter(mContext, mSelectedFeatureItemsArray);
                        rvAddOns.setAdapter(addonAdapter);
                    } else {
                        llAddOnOuter.setVisibility(View.GONE);
                    }
                    if (getProposalResponse != null) {
                        ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDown(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray);
                        setSummryPrice(mArrayList);
                        tvTotalPrice.setText(getResources().getString(R.string.sr) +" "+ getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                    }
                } else if ((screenName.equalsIgnoreCase("policy") || screenName.equalsIgnoreCase("vehicle") || screenName.equalsIgnoreCase("coverage") || screenName.equalsIgnoreCase("driver"))
                        && allFiedlEdit) {
                    llNext.setVisibility(View.VISIBLE);
                    llPromocode.setVisibility(View.VISIBLE);
                    llQuestion.setVisibility(View.VISIBLE);
                    llAddOnOuter.setVisibility(View.VISIBLE);
                    llPolicyOuter.setVisibility(View.VISIBLE);
                    llVehicleOuter.setVisibility(View.VISIBLE);
                    llDriverOuter.setVisibility(View.VISIBLE);
                    lnEditPolicy.setVisibility(View.GONE);
                    lnEditVehicle.setVisibility(View.VISIBLE);
                    lnEditAdditional.setVisibility(View.VISIBLE);
                    lnEditDriver.setVisibility(View.VISIBLE);
                    getProposalRequest = new Gson().fromJson(new TinyDB(mContext).getString("proposalRequest"), GetProposalRequest.class);
                    if (getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray() != null) {
                        DriverListAdapterSummry driverListAdapterSummry = new DriverListAdapterSummry(mContext, getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray());
                        rvDriverList.setAdapter(driverListAdapterSummry);
                    }
                    ArrayList<FeatureItemsArray> featureItemsArrays = new Gson().fromJson(new TinyDB(mContext).getString("featureList"), new TypeToken<ArrayList<FeatureItemsArray>>() {
                    }.getType());
                    mSelectedFeatureItemsArray = featureItemsArrays;
                    if (mSelectedFeatureItemsArray != null && mSelectedFeatureItemsArray.size() > 0) {

                        AddonAdapter addonAdapter = new AddonAdapter(mContext, mSelectedFeatureItemsArray);
                        rvAddOns.setAdapter(addonAdapter);
                    } else {
                        llAddOnOuter.setVisibility(View.GONE);
                    }

                    GetProposalResponse getProposalResponse = new Gson().fromJson(new TinyDB(mContext).getString("proposalResponse"), GetProposalResponse.class);
                    if (getProposalResponse != null) {
                        ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDown(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray);
                        setSummryPrice(mArrayList);
                        tvTotalPrice.setText(getResources().getString(R.string.sr)+" " + getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                    }
                    // Unlike the buy branch, the field is not disabled here. The check at the end
                    // of onCreate locks it anyway, because it now holds text.
                    if (getProposalRequest != null) {
                        if (getProposalRequest.getPromotionalFactors() != null) {
                            if (getProposalRequest.getPromotionalFactors().getPromotionalFactorArray() != null) {
                                if (getProposalRequest.getPromotionalFactors().getPromotionalFactorArray().get(0).getPromotionalCode() != null) {
                                    String promoCode = getProposalRequest.getPromotionalFactors().getPromotionalFactorArray().get(0).getPromotionalCode();
                                    isPromoApply = true;
                                    edtPromo.setText(promoCode);
                                    tvApply.setText(getResources().getString(R.string.remove));
                                    edtPromo.clearFocus();
                                }
                            }
                        }
                    }
                }
            }
        } else if (policyName.equals("reNew")) {
            llNext.setVisibility(View.VISIBLE);
            llPromocode.setVisibility(View.VISIBLE);
            llQuestion.setVisibility(View.VISIBLE);
            llAddOnOuter.setVisibility(View.VISIBLE);
            llPolicyOuter.setVisibility(View.VISIBLE);
            llVehicleOuter.setVisibility(View.VISIBLE);
            llDriverOuter.setVisibility(View.VISIBLE);
            lnEditPolicy.setVisibility(View.GONE);
            lnEditVehicle.setVisibility(View.GONE);
            lnEditAdditional.setVisibility(View.GONE);
            lnEditDriver.setVisibility(View.GONE);
            // Same server reprice as retrieve; getProposalForRetrive picks the renew title from
            // policyName on success.
            if (policyName.equals("reNew") && allFieldShow && !allFiedlEdit) {
                lnEditVehicle.setVisibility(View.VISIBLE);
                lnEditAdditional.setVisibility(View.VISIBLE);
                lnEditDriver.setVisibility(View.VISIBLE);
                getProposalForRetrive(new PromotionalFactors(), isPromoFromQuotation);
            } else {
                llNext.setVisibility(View.GONE);
                llPromocode.setVisibility(View.GONE);
                llQuestion.setVisibility(View.GONE);
                tvPolicyName.setText(getResources().getString(R.string.renew_policy_1));
                tvSaudiId.setText(new TinyDB(mContext).getString("idNumber"));
                tvMake.setText(new TinyDB(mContext).getString("makeName"));
                tvModel.setText(new TinyDB(mContext).getString("modelName"));
                tvVehicleValue.setText(getResources().getString(R.string.sr) +" "+ new TinyDB(mContext).getString("vehiclevalue"));

                tvDeductableValue.setText(getResources().getString(R.string.sr) +" "+ new TinyDB(mContext).getString("deductible"));
                txt_product.setText(new TinyDB(mContext).getString("productName"));
                if (screenName.equalsIgnoreCase("vehicle") && !allFiedlEdit) {
                    GetProposalResponse getProposalResponse = new Gson().fromJson(new TinyDB(mContext).getString("proposalResponse"), GetProposalResponse.class);
                    GetProposalRequest mProposalRequest = new Gson().fromJson(new TinyDB(mContext).getString("proposalRequest"), GetProposalRequest.class);
                    if (mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray() != null) {
                        DriverListAdapterSummry driverListAdapterSummry = new DriverListAdapterSummry(mContext, mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray());
                        rvDriverList.setAdapter(driverListAdapterSummry);
                    }
                    ArrayList<FeatureItemsArray> featureItemsArrays = new Gson().fromJson(new TinyDB(mContext).getString("featureList"), new TypeToken<ArrayList<FeatureItemsArray>>() {
                    }.getType());
                    mSelectedFeatureItemsArray = featureItemsArrays;
                    if (mSelectedFeatureItemsArray != null && mSelectedFeatureItemsArray.size() > 0) {

                        AddonAdapter addonAdapter = new AddonAdapter(mContext, mSelectedFeatureItemsArray);
                        rvAddOns.setAdapter(addonAdapter);
                    } else {
                        llAddOnOuter.setVisibility(View.GONE);
                    }
                    if (getProposalResponse != null) {
                        ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDown(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray);
                        setSummryPrice(mArrayList);
                        tvTotalPrice.setText(getResources().getString(R.string.sr) +" "+ getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                    }
                } else if (screenName.equalsIgnoreCase("coverage") && !allFiedlEdit) {
                    GetProposalResponse getProposalResponse = new Gson().fromJson(new TinyDB(mContext).getString("proposalResponse"), GetProposalResponse.class);
                    GetProposalRequest mProposalRequest = new Gson().fromJson(new TinyDB(mContext).getString("proposalRequest"), GetProposalRequest.class);
                    if (mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray() != null) {
                        DriverListAdapterSummry driverListAdapterSummry = new DriverListAdapterSummry(mContext, mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray());
                        rvDriverList.setAdapter(driverListAdapterSummry);
                    }

                    ArrayList<FeatureItemsArray> featureItemsArrays = new Gson().fromJson(new TinyDB(mContext).getString("featureList"), new TypeToken<ArrayList<FeatureItemsArray>>() {
                    }.getType());
                    mSelectedFeatureItemsArray = featureItemsArrays;
                    if (mSelectedFeatureItemsArray != null && mSelectedFeatureItemsArray.size() > 0) {

                        AddonAdapter addonAdapter = new AddonAdapter(mContext, mSelectedFeatureItemsArray);
                        rvAddOns.setAdapter(addonAdapter);
                    } else {
                        llAddOnOuter.setVisibility(View.GONE);
                    }
                    if (getProposalResponse != null) {
                        ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDown(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray);
                        setSummryPrice(mArrayList);
                        tvTotalPrice.setText(getResources().getString(R.string.sr) +" "+ getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                    }
                } else if (screenName.equalsIgnoreCase("driver") && !allFiedlEdit) {
                    GetProposalRequest mProposalRequest = new Gson().fromJson(new TinyDB(mContext).getString("proposalRequest"), GetProposalRequest.class);
                    if (mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray() != null) {
                        DriverListAdapterSummry driverListAdapterSummry = new DriverListAdapterSummry(mContext, mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray());
                        rvDriverList.setAdapter(driverListAdapterSummry);
                    }
                    ArrayList<FeatureItemsArray> featureItemsArrays = new Gson().fromJson(new TinyDB(mContext).getString("featureList"), new TypeToken<ArrayList<FeatureItemsArray>>() {
                    }.getType());
                    mSelectedFeatureItemsArray = featureItemsArrays;
                    if (mSelectedFeatureItemsArray != null && mSelectedFeatureItemsArray.size() > 0) {

                        AddonAdapter addonAdapter = new AddonAdapter(mContext, mSelectedFeatureItemsArray);
                        rvAddOns.setAdapter(addonAdapter);
                    } else {
                        llAddOnOuter.setVisibility(View.GONE);
                    }
                    GetProposalResponse getProposalResponse = new Gson().fromJson(new TinyDB(mContext).getString("proposalResponse"), GetProposalResponse.class);
                    if (getProposalResponse != null) {
                        ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDown(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray);
                        setSummryPrice(mArrayList);
                        tvTotalPrice.setText(getResources().getString(R.string.sr) +" "+ getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                    }
                } else if ((screenName.equalsIgnoreCase("policy") || screenName.equalsIgnoreCase("vehicle") || screenName.equalsIgnoreCase("coverage") || screenName.equalsIgnoreCase("driver"))
                        && allFiedlEdit) {
                    llNext.setVisibility(View.VISIBLE);
                    llPromocode.setVisibility(View.VISIBLE);
                    llQuestion.setVisibility(View.VISIBLE);
                    llAddOnOuter.setVisibility(View.VISIBLE);
                    llPolicyOuter.setVisibility(View.VISIBLE);
                    llVehicleOuter.setVisibility(View.VISIBLE);
                    llDriverOuter.setVisibility(View.VISIBLE);
                    lnEditPolicy.setVisibility(View.GONE);
                    lnEditVehicle.setVisibility(View.VISIBLE);
                    lnEditAdditional.setVisibility(View.VISIBLE);
                    lnEditDriver.setVisibility(View.VISIBLE);

                    GetProposalRequest mProposalRequest = new Gson().fromJson(new TinyDB(mContext).getString("proposalRequest"), GetProposalRequest.class);
                    // Kept for validatePromoCodeRetrive, which the renew flow also uses for promo
                    // validation.
                    getProposalRequest = mProposalRequest;
                    if (mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray() != null) {
                        DriverListAdapterSummry driverListAdapterSummry = new DriverListAdapterSummry(mContext, mProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray());
                        rvDriverList.setAdapter(driverListAdapterSummry);
                    }
                    GetProposalResponse getProposalResponse = new Gson().fromJson(new TinyDB(mContext).getString("proposalResponse"), GetProposalResponse.class);

                    ArrayList<FeatureItemsArray> featureItemsArrays = new Gson().fromJson(new TinyDB(mContext).getString("featureList"), new TypeToken<ArrayList<FeatureItemsArray>>() {
                    }.getType());
                    mSelectedFeatureItemsArray = featureItemsArrays;
                    if (mSelectedFeatureItemsArray != null && mSelectedFeatureItemsArray.size() > 0) {

                        AddonAdapter addonAdapter = new AddonAdapter(mContext, mSelectedFeatureItemsArray);
                        rvAddOns.setAdapter(addonAdapter);
                    } else {
                        llAddOnOuter.setVisibility(View.GONE);
                    }

                    if (getProposalResponse != null) {
                        ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDown(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray);
                        setSummryPrice(mArrayList);
                        tvTotalPrice.setText(getResources().getString(R.string.sr) +" "+ getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                    }
                    if (mProposalRequest != null) {
                        if (mProposalRequest.getPromotionalFactors() != null) {
                            if (mProposalRequest.getPromotionalFactors().getPromotionalFactorArray() != null) {
                                if (mProposalRequest.getPromotionalFactors().getPromotionalFactorArray().get(0).getPromotionalCode() != null) {
                                    String promoCode = mProposalRequest.getPromotionalFactors().getPromotionalFactorArray().get(0).getPromotionalCode();
                                    isPromoApply = true;
                                    edtPromo.setText(promoCode);
                                    tvApply.setText(getResources().getString(R.string.remove));
                                    edtPromo.clearFocus();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Settled last so that every branch's promo prefill is respected: text present locks the
        // field, and an empty field stays editable. A reprice started by getProposalForRetrive
        // finishes later and locks the field itself when it restores a code.
        if (edtPromo.getText().length() > 0) {
            edtPromo.setEnabled(false);
        } else {
            edtPromo.setEnabled(true);
        }
    }

    /**
     * Bolds partToClick and makes it tappable. In buyNew the first tap creates a quotation,
     * because mQuotationNumber is still empty, and later taps update it; retrieve always updates,
     * and renew does nothing. Both calls end in callUnifiedFormAPI once the server answers S.
     */
    private void setTextWithSpanUnited(TypefaceTextView textView, String fullText, String partToClick, StyleSpan boldSpan) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                if (policyName.equals("buyNew")) {
                    // Empty means createQuote has not yet succeeded in this activity instance. A
                    // success stores the number, so later taps go to the update call instead.
                    if (mQuotationNumber.equals("")) {
                        callCreateQuatationAPI();
                    } else {

                        updateQuotationFromSummry();
                    }
                } else if (policyName.equals("retrieve")) {
                    updateQuotationFromSummry();
                }
            }

            // Draws the phrase in plain black without underline, so it reads as bold body text
            // rather than a styled link.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.black));
            }
        };

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        try {

            builder.setSpan(new StyleSpan(Typeface.BOLD), fullText.indexOf(partToClick), fullText.indexOf(partToClick) + String.valueOf(partToClick).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(clickableSpan, fullText.indexOf(partToClick), fullText.indexOf(partToClick) + String.valueOf(partToClick).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(builder);
            // A ClickableSpan only receives taps when its TextView has a LinkMovementMethod.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sends an update of the saved quotation, built from the stored proposalRequest, then fetches
     * the unified form for the quotation number the server returns. The stored request must hold
     * at least one policy holder; the first one's preferred language is overwritten to match the
     * UI before sending.
     */
    private void updateQuotationFromSummry() {
        MediaType mediaType = MediaType.parse("application/json");
        String message = mContext.getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show((Activity) mContext, message, true, false, null);
        TinyDB tinyDB = new TinyDB(mContext);
        // dateRequest is the request timestamp in year-month-day T hour:minute:second form.
        // dateMerchant is today in day-month-year form and becomes the required inception date.
        // Locale.US keeps the formatted digits Western even when the UI is Arabic.
        String dateRequest = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(System.currentTimeMillis());
        Date currentDate = Calendar.getInstance().getTime();
        String dateMerchant = new SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US).format(currentDate);

        GetProposalRequest mProposalRequest = new Gson().fromJson(new TinyDB(mContext).getString("proposalRequest"), GetProposalRequest.class);

        UpdateQuotationRequest updateQuotationRequest = new UpdateQuotationRequest();

        JSONObject jsonAPiName = new JSONObject();
        JSONObject request = new JSONObject();
        // Only the parsed copy is changed; this method never writes proposalRequest back to
        // TinyDB.
        mProposalRequest.getCustomerDetails().getPolicyHolder().get(0).setPreferredLanguageCode(language);
        if (language.equalsIgnoreCase("E")) {
            mProposalRequest.getCustomerDetails().getPolicyHolder().get(0).setPreferredLanguageName("English");
        } else {
            mProposalRequest.getCustomerDetails().getPolicyHolder().get(0).setPreferredLanguageName("Arabic");
        }
        CustomerDetails customerDetails = new CustomerDetails();
        String fursanID = mProposalRequest.getCustomerDetails().getPolicyHolder().get(0).getAlfursan_id();
        // A non-empty id from getAlfursan_id is copied into the stored request's customer details
        // with setFursanIdInCustomerInformation. The new CustomerDetails below receives only the
        // policy holder list.
        if (!TextUtils.isEmpty(fursanID)) {

            mProposalRequest.getCustomerDetails().setFursanIdInCustomerInformation(fursanID);

        }

        customerDetails.setPolicyHolder(mProposalRequest.getCustomerDetails().getPolicyHolder());

        // Setter failures are caught and logged, so the call still goes out with whatever fields
        // were set. The quotation number comes from TinyDB quotationNumber, which
        // callCreateQuatationAPI writes on success.
        try {
            updateQuotationRequest.setProductCode(mProposalRequest.getProductCode());
            updateQuotationRequest.setIdNumber(mProposalRequest.getIdNumber());
            updateQuotationRequest.setLanguageCode(language);
            updateQuotationRequest.setSpecialSchemeCode("STANDARD");
            updateQuotationRequest.setConsumerTrackingID("1");
            updateQuotationRequest.setRequestGeneratedTime(dateRequest);
            updateQuotationRequest.setCustomerDetails(customerDetails);
            updateQuotationRequest.setVehicleDetails(mProposalRequest.getVehicleDetails());
            updateQuotationRequest.setChannelDetails(new ChannelDetails_());
            updateQuotationRequest.setEndorsementCode("NEW");
            updateQuotationRequest.setPromotionalFactors(mProposalRequest.getPromotionalFactors());
            updateQuotationRequest.setRequiredInceptionDate(dateMerchant);
            updateQuotationRequest.setQuotationNumber(tinyDB.getString("quotationNumber"));
            JSONObject jsonObjectChannelDetails = new JSONObject(new Gson().toJson(new ChannelDetails_()));
            request.put("channelDetails", jsonObjectChannelDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // serializeNulls keeps unset fields as explicit JSON nulls in the body instead of
            // dropping them.
            Gson milisValue = new GsonBuilder().serializeNulls().create();
            JSONObject jsonObject = new JSONObject(milisValue.toJson(updateQuotationRequest));
            jsonAPiName.put("updateQuotationRequest", jsonObject);

            Log.e("json", "updateQuotationRequest built");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServiceGenerator serviceGenerator = new ServiceGenerator();
        serviceGenerator.ServiceGeneratorWithFailure(this, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                // The spinner is dismissed first because callUnifiedFormAPI shows its own. On S
                // the flow continues to the unified form. F and V both show the server message,
                // with the NCDdown message replaced by the localized ncd_error_message; any other
                // code closes silently.
                ProgressHUD.dismisss((Activity) mContext);
                String strResponse = response.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("updateQuotationResponse");

                    if (jsonObject1.optString("resultCode").equalsIgnoreCase("S")) {
                        UpdateQuotationResponse getProposalResponse = new Gson().fromJson(new JSONObject(response.body().toString()).getJSONObject("updateQuotationResponse").toString(), UpdateQuotationResponse.class);
                        callUnifiedFormAPI(getProposalResponse.getQuotationNumber());

                    } else if (jsonObject1.optString("resultCode").equalsIgnoreCase("F")) {
                        String resultMessage = jsonObject1.optString("resultMessage");
                        if (resultMessage.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        } else {
                            Utility.showDialog(mContext, resultMessage, (getResources().getString(R.string.apiFailure)));
                        }
                    } else if (jsonObject1.optString("resultCode").equalsIgnoreCase("V")) {
                        String resultMessage = jsonObject1.optString("resultMessage");
                        if (resultMessage.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        } else {
                            Utility.showDialog(mContext, resultMessage, (getResources().getString(R.string.apiFailure)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss((Activity) mContext);
                Utility.showDialog(mContext, e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(mContext).updateQuotation(RequestBody.create(mediaType, jsonAPiName.toString())));
    }

    /**
     * Creates a quotation from the stored proposalRequest, then fetches the unified form for it.
     * The returned number is stored in mQuotationNumber and in TinyDB quotationNumber, so later
     * unified-form taps and the checkout intent use it.
     */
    private void callCreateQuatationAPI() {
        String message = mContext.getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show((Activity) mContext, message, true, false, null);
        TinyDB tinyDB = new TinyDB(mContext);
        GetProposalRequest mProposalRequest = new Gson().fromJson(tinyDB.getString("proposalRequest"), GetProposalRequest.class);
        String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(System.currentTimeMillis());

        Date currentDate = Calendar.getInstance().getTime();
        String dateMerchant = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(currentDate);

        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonAPiName = new JSONObject();
        mProposalRequest.getCustomerDetails().getPolicyHolder().get(0).setPreferredLanguageCode(language);
        if (language.equalsIgnoreCase("E")) {
            mProposalRequest.getCustomerDetails().getPolicyHolder().get(0).setPreferredLanguageName("English");
        } else {
            mProposalRequest.getCustomerDetails().getPolicyHolder().get(0).setPreferredLanguageName("Arabic");
        }
        String fursanID = mProposalRequest.getCustomerDetails().getPolicyHolder().get(0).getAlfursan_id();
        if (!TextUtils.isEmpty(fursanID)) {
            mProposalRequest.getCustomerDetails().getPolicyHolder().get(0).setAlfursan_id(fursanID);
        }

        CreateQuoteRequest mCreateQuoteRequest = new CreateQuoteRequest();
        try {
            // Product code and id come from their own TinyDB keys rather than from the stored
            // request. The four fields set to null are sent as JSON nulls because of
            // serializeNulls below.
            mCreateQuoteRequest.setProductCode(tinyDB.getString("productCode"));
            mCreateQuoteRequest.setIdNumber(tinyDB.getString("idNumber"));
            mCreateQuoteRequest.setLanguageCode(language);
            mCreateQuoteRequest.setSpecialSchemeCode("STANDARD");
            mCreateQuoteRequest.setConsumerTrackingID("1");
            mCreateQuoteRequest.setRequestGeneratedTime(date);
            mCreateQuoteRequest.setDemandRequestType("C");
            mCreateQuoteRequest.setEndorsementCode("NEW");
            mCreateQuoteRequest.setUpgradeDetails(null);
            mCreateQuoteRequest.setQuotationNumber(null);
            mCreateQuoteRequest.setPolicyID(null);
            mCreateQuoteRequest.setEndorsementPolicyNumber(null);
            mCreateQuoteRequest.setRequiredInceptionDate(dateMerchant);
            mCreateQuoteRequest.setCustomerDetails(mProposalRequest.getCustomerDetails());
            mCreateQuoteRequest.setVehicleDetails(mProposalRequest.getVehicleDetails());
            mCreateQuoteRequest.setPromotionalFactors(mProposalRequest.getPromotionalFactors());
            mCreateQuoteRequest.setChannelDetails(new ChannelDetails_());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Gson milisValue = new GsonBuilder().serializeNulls().create();
            JSONObject jsonObject = new JSONObject(milisValue.toJson(mCreateQuoteRequest));
            jsonAPiName.put("createQuoteRequest", jsonObject);
            // Strips these address and licence keys from the first driver of the first vehicle
            // only. JSONObject.remove ignores an absent key. A missing level in the path throws
            // instead, which skips the remaining removals and leaves the request as built so far.
            jsonAPiName.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("homeaddressgeneral");
            jsonAPiName.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("homeWaselAraDistrictName");
            jsonAPiName.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("homeWaselAraStreetName");
            jsonAPiName.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("officeaddressgeneral");
            jsonAPiName.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("homeSelfUnitNumber");

            jsonAPiName.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("homeWaselAraDistrictName");
            jsonAPiName.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("homeWaselAraStreetName");
            jsonAPiName.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("officeSelfUnitNumber");
            //Office Address
            jsonAPiName.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("officeWaselAraDistrictName");
            jsonAPiName.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("officeWaselAraStreetName");
            jsonAPiName.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("officeWaselEngStreetName");
            //Driver Saudi License Number
            jsonAPiName.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("saudiLicenseNumber");

            Log.e("json", "createQuoteRequest built");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServiceGenerator serviceGenerator = new ServiceGenerator();
        serviceGenerator.ServiceGeneratorWithFailure(this, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                ProgressHUD.dismisss((Activity) mContext);
                String strResponse = response.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("createQuoteResponse");
                    // On S the add-on list is reloaded from featureList before the unified-form
                    // call. The stored number also makes later taps on the unified link update
                    // rather than create, and it is what checkout passes to PaymentActivity.
                    if (jsonObject1.optString("resultCode").equalsIgnoreCase("S")) {
                        CreateQuoteResponse getProposalResponse = new Gson().fromJson(new JSONObject(response.body().toString()).getJSONObject("createQuoteResponse").toString(), CreateQuoteResponse.class);
                        mSelectedFeatureItemsArray = new Gson().fromJson(new TinyDB(mContext).getString("featureList"), new TypeToken<ArrayList<FeatureItemsArray>>() {
                        }.getType());
                        mQuotationNumber = getProposalResponse.getQuotationNumber();
                        new TinyDB(mContext).putString("quotationNumber", mQuotationNumber);
                        callUnifiedFormAPI(getProposalResponse.getQuotationNumber());

                    } else if (jsonObject1.optString("resultCode").equalsIgnoreCase("F")) {
                        String resultMessage = jsonObject1.optString("resultMessage");
                        if (resultMessage.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        } else {
                            Utility.showDialog(mContext, resultMessage, (getResources().getString(R.string.apiFailure)));
                        }
                    } else if (jsonObject1.optString("resultCode").equalsIgnoreCase("V")) {
                        String resultMessage = jsonObject1.optString("resultMessage");
                        if (resultMessage.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        } else {
                            Utility.showDialog(mContext, resultMessage, (getResources().getString(R.string.apiFailure)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss((Activity) mContext);
                Utility.showDialog(mContext, e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(mContext).createQuotation(RequestBody.create(mediaType, jsonAPiName.toString())));
    }

    /**
     * Requests the unified form for a quotation and opens the returned printURL with an
     * ACTION_VIEW intent, leaving the display to whichever app handles the link. The product code
     * and id number are read from TinyDB.
     */
    private void callUnifiedFormAPI(String quotationNumber) {
        ProgressHUD.show(this, getResources().getString(R.string.msg_please_wait), true, false, null);
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonAPiName = new JSONObject();
        JSONObject jsonObjectRequest = new JSONObject();
        String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(System.currentTimeMillis());
        TinyDB tinyDB = new TinyDB(mContext);

        try {

            jsonObjectRequest.put("productCode", new TinyDB(this).getString("productCode"));
            jsonObjectRequest.put("idNumber", tinyDB.getString("idNumber"));
            jsonObjectRequest.put("quotationNumber", quotationNumber);
            jsonObjectRequest.put("languageCode", language);
            // consumerTrackingID is a fresh random number from 0 to 9999, sent as text such as
            // "4821".
            jsonObjectRequest.put("consumerTrackingID", String.valueOf(new Random().nextInt(10000)));
            jsonObjectRequest.put("requestGeneratedTime", date);
            // Channel details are a default ChannelDetails_ serialized through Gson, as in every
            // request built here.
            jsonObjectRequest.put("channelDetails", new JSONObject(new Gson().toJson(new ChannelDetails_())));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jsonAPiName.put("getUnifiedFormRequest", jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServiceGenerator serviceGenerator = new ServiceGenerator();
        serviceGenerator.ServiceGeneratorWithFailure(this, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                ProgressHUD.dismisss((Activity) mContext);
                String strResponse = response.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    JSONObject jsonObjectUnified = jsonObject.getJSONObject("getUnifiedFormResponse");
                    // Only S opens the form. Every other code shows resultMessage, which optString
                    // turns into an empty string when the key is absent.
                    if (jsonObjectUnified.optString("resultCode").equalsIgnoreCase("S")) {
                        if (jsonObjectUnified != null) {
                            String unifiedUrl = jsonObjectUnified.optString("printURL");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(unifiedUrl));
                            mContext.startActivity(intent);
                        }
                    } else if (jsonObjectUnified.optString("resultCode").equalsIgnoreCase("F")) {
                        String resultMessage = jsonObjectUnified.optString("resultMessage");
                        Utility.showDialog(SummeryActivity.this, resultMessage, (getResources().getString(R.string.apiFailure)));
                    } else {
                        String resultMessage = jsonObjectUnified.optString("resultMessage");
                        Utility.showDialog(SummeryActivity.this, resultMessage, (getResources().getString(R.string.apiFailure)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                e.printStackTrace();
                ProgressHUD.dismisss((Activity) mContext);
                Utility.showDialog(SummeryActivity.this, e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(this).getUnifiedForm(RequestBody.create(mediaType, jsonAPiName.toString())));
    }

    /**
     * Same span setup as the unified text, but a tap opens the policy terms document for the
     * stored product code. The document link is wrapped in Google's online document viewer and
     * started as a text/html view intent.
     */
    private void setTextWithSpanPolicy(TextView textView, String fullText, String partToClick, StyleSpan boldSpan) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                String finalPrintUrl ="";
                // Each of the three product codes has an Arabic and a default document, and a
                // languageLocal containing "ar" picks the Arabic one. The first code is compared
                // ignoring case, the other two exactly.
                if (new TinyDB(mContext).getString("productCode").equalsIgnoreCase("PRMotorImtiazeCO")) {
                    if(languageLocal.contains("ar")){
                        finalPrintUrl="https://www.insurer.example/docs/default-source/policy_2020/Policy_Terms_AL_SHAMEL_AR.pdf?Status=Master&sfvrsn=2";
                    }
                    else{
                        finalPrintUrl="https://www.insurer.example/docs/default-source/policy_2020/Policy_Terms_AL_SHAMEL.pdf?Status=Master&sfvrsn=2";

                    }
                } else if (new TinyDB(mContext).getString("productCode").equals("MotorImtiazeTP")) {
                    if(languageLocal.contains("ar")){
                        finalPrintUrl="https://www.insurer.example/docs/default-source/policy_2020/Policy_Terms_SANAD_AR.pdf?Status=Master&sfvrsn=2";
                    }
                    else {
                        finalPrintUrl = "https://www.insurer.example/docs/default-source/policy_2020/Policy_Terms_SANAD.pdf?Status=Master&sfvrsn=2";
                    }
                } else if (new TinyDB(mContext).getString("productCode").equals("PRMotorImtiazeSP")) {
                    if(languageLocal.contains("ar")){
                        finalPrintUrl="https://www.insurer.example/docs/default-source/policy_2020/Policy_Terms_SANAD_PLUS_AR.pdf?Status=Master&sfvrsn=2";
                    }
                    else {
                        finalPrintUrl = "https://www.insurer.example/docs/default-source/policy_2020/Policy_Terms_SANAD_PLUS.pdf?Status=Master&sfvrsn=2";
                    }                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + finalPrintUrl), "text/html");
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.black));
            }
        };

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        try {

            builder.setSpan(new StyleSpan(Typeface.BOLD), fullText.indexOf(partToClick), fullText.indexOf(partToClick) + String.valueOf(partToClick).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(clickableSpan, fullText.indexOf(partToClick), fullText.indexOf(partToClick) + String.valueOf(partToClick).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(builder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Validates the typed code for retrieve and renew, using the id number and product code from
     * getProposalRequest, then reprices. With allFiedlEdit it goes through getProposal on the
     * stored request. Otherwise it goes through getProposalForRetrive with isPromoFromQuotation
     * set false, so the typed code replaces any promo saved in the quotation.
     */
    private void validatePromoCodeRetrive() {
        String waitMessage = getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show((Activity) mContext, waitMessage, true, false, null);

        MediaType mediaType = MediaType.parse("application/json");
        JSONObject getRequestPromo = new JSONObject();
        JSONObject jsonObjectRequest = new JSONObject();
        ServiceGenerator serviceGenerator = new ServiceGenerator();
        try {
            jsonObjectRequest.put("p_id_no", getProposalRequest.getIdNumber());
            jsonObjectRequest.put("p_promo_code", edtPromo.getText().toString());
            jsonObjectRequest.put("p_lob_code", getProposalRequest.getProductCode());
            jsonObjectRequest.put("p_endType", new TinyDB(mContext).getString("endorsementCode"));
            // p_basicprice is always sent as "1", and lang_code is "1" for English and "2"
            // otherwise. p_endType comes from TinyDB endorsementCode.
            jsonObjectRequest.put("p_basicprice", "1");
            if (language.equalsIgnoreCase("E")) {
                jsonObjectRequest.put("lang_code", "1");
            } else {
                jsonObjectRequest.put("lang_code", "2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getRequestPromo.put("validatePromoCodeRequest", jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        serviceGenerator.ServiceGeneratorWithFailure(this, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                String strResponse = response.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    JSONObject jsonObjectValidate = jsonObject.getJSONObject("validatePromoCodeResponse");
                    // The spinner is dismissed only after both JSON levels parse. The
                    // JSONException path dismisses it separately, so it does not stay up on a
                    // malformed body.
                    ProgressHUD.dismisss((Activity) mContext);
                    if (jsonObjectValidate.optString("resultCode").equalsIgnoreCase("S")) {
                        // On S a one-entry PromotionalFactors is built with the typed code and "1"
                        // in the other fields, and the UI flips to remove. The factors are saved
                        // under promobuyNew before the reprice starts its own spinner.
                        ArrayList<PromotionalFactorArray> promotionalFactorArrays = new ArrayList<>();
                        PromotionalFactorArray promotionalFactorArray = new PromotionalFactorArray();
                        promotionalFactorArray.setOpenFieldOne("1");
                        promotionalFactorArray.setOpenFieldTwo("1");
                        promotionalFactorArray.setPromotionalCode(edtPromo.getText().toString());
                        promotionalFactorArray.setUtmTag("1");
                        promotionalFactorArrays.add(promotionalFactorArray);
                        PromotionalFactors promotionalFactors = new PromotionalFactors();
                        promotionalFactors.setPromotionalFactorArray(promotionalFactorArrays);
                        isPromoApply = true;
                        tvApply.setText(getResources().getString(R.string.remove));
                        edtPromo.setEnabled(false);
                        new TinyDB(mContext).putString("promobuyNew", new JSONObject(new Gson().toJson(promotionalFactors)).toString());
                        if (allFiedlEdit) {
                            getProposal(promotionalFactors);
                        } else {
                            isPromoFromQuotation = false;
                            getProposalForRetrive(promotionalFactors, isPromoFromQuotation);
                        }
                    } else if (jsonObjectValidate.optString("resultCode").equalsIgnoreCase("F")) {
                        String resultMessage = jsonObjectValidate.optString("resultMessage");
                        Utility.showDialog(mContext, resultMessage, (getResources().getString(R.string.apiFailure)));
                    } else {
                        String resultMessage = jsonObjectValidate.optString("resultMessage");
                        Utility.showDialog(mContext, resultMessage, (getResources().getString(R.string.apiFailure)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressHUD.dismisss((Activity) mContext);
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss((Activity) mContext);
                Utility.showDialog(mContext, e.getMessage(), getResources().getString(R.string.apiFailure));
            }

        }, ServiceGenerator.CreateAPi(mContext).validatePromoCode(RequestBody.create(mediaType, getRequestPromo.toString())));
    }

    /**
     * Binds every view and registers the activity as click listener. It must run after policyName
     * is set: the renew flow hides the unified form here and clears isUnifedShow, which lowers the
     * checkout requirement to two boxes.
     */
    private void initViews() {
        txtDecl = (TypefaceTextView) findViewById(R.id.txtDecl);
        txtPolicy = (TypefaceTextView) findViewById(R.id.txtPolicy);
        txt_unified = (TypefaceTextView) findViewById(R.id.txt_unified);
        ckAgree = (CheckBox) findViewById(R.id.ckAgree);
        ckAccept = (CheckBox) findViewById(R.id.ckAccept);
        checkAck = (CheckBox) findViewById(R.id.checkAck);
        llUnifiedForm = (LinearLayout) findViewById(R.id.llUnifiedForm);
        tvRemove = (TextView) findViewById(R.id.tvRemove);
        tvApply = (TextView) findViewById(R.id.tvApply);
        txt_product = (TextView) findViewById(R.id.txt_product);
        edtPromo = (TypefaceEditText) findViewById(R.id.edPromocode);
        llNext = (LinearLayout) findViewById(R.id.llNext);
        llQuestion = (LinearLayout) findViewById(R.id.llQuestion);
        llPromocode = (LinearLayout) findViewById(R.id.llPromocode);
        llPriceSummry = (LinearLayout) findViewById(R.id.llPriceSummry);

        tvPolicyName = (TextView) findViewById(R.id.txtPolicyName);
        tvSaudiId = (TextView) findViewById(R.id.txtId);
        tvMake = (TextView) findViewById(R.id.tvMake);
        tvModel = (TextView) findViewById(R.id.tvModel);
        tvVehicleValue = (TextView) findViewById(R.id.tvVehicleValue);
        tvDeductableValue = (TextView) findViewById(R.id.tvDeductableValue);
        rvAddOns = (RecyclerView) findViewById(R.id.rvAddOnSummry);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        llPolicyOuter = (LinearLayout) findViewById(R.id.llPolicyOuter);
        llVehicleOuter = (LinearLayout) findViewById(R.id.llVehicleOuter);
        llDriverOuter = (LinearLayout) findViewById(R.id.llDriverOuter);
        llAddOnOuter = (LinearLayout) findViewById(R.id.llAddOnOuter);
        rvDriverList = (RecyclerView) findViewById(R.id.rvDriverSummary);
        lnPolicy = (LinearLayout) findViewById(R.id.lnPolicy);
        lnVehicle = (LinearLayout) findViewById(R.id.lnVehicle);
        lnDriver = (LinearLayout) findViewById(R.id.lnDriver);
        lnAdditional = (LinearLayout) findViewById(R.id.lnAdditional);
        lnPolicyDetail = (LinearLayout) findViewById(R.id.lnPolicyDetail);
        lnVehicleDetail = (LinearLayout) findViewById(R.id.lnVehicleDetail);
        lnDriverDetails = (LinearLayout) findViewById(R.id.lnDriverDetails);
        lnAdditionalDetail = (LinearLayout) findViewById(R.id.lnAdditionalDetail);
        ivPolicy = (ImageView) findViewById(R.id.ivPolicy);
        ivVehicle = (ImageView) findViewById(R.id.ivVehicle);
        ivInsurance = (ImageView) findViewById(R.id.ivInsurance);
        ivAdditional = (ImageView) findViewById(R.id.ivAdditional);
        txtCheckout = (TextView) findViewById(R.id.txtCheckout);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        lnEditPolicy = (LinearLayout) findViewById(R.id.lnEditPolicy);
        lnEditVehicle = (LinearLayout) findViewById(R.id.lnEditVehicle);
        lnEditDriver = (LinearLayout) findViewById(R.id.lnEditDriver);
        lnEditAdditional = (LinearLayout) findViewById(R.id.lnEditAdditional);
        lnPolicy.setOnClickListener(this);
        lnVehicle.setOnClickListener(this);
        lnDriver.setOnClickListener(this);
        lnAdditional.setOnClickListener(this);
        txtCheckout.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        lnEditPolicy.setOnClickListener(this);
        lnEditVehicle.setOnClickListener(this);
        lnEditDriver.setOnClickListener(this);
        lnEditAdditional.setOnClickListener(this);
        tvApply.setOnClickListener(this);
        tvRemove.setOnClickListener(this);
        if (policyName.equals("reNew"))
        {
         llUnifiedForm.setVisibility(View.GONE);
         isUnifedShow =false;
        }
    }

    /**
     * Declaration counterpart of setTextWithSpanPolicy. It applies the same bold clickable phrase,
     * but a tap opens the declaration document for the stored product code and language through
     * the same viewer.
     */
    public void setTextWithSpanDeclaration(TextView textView, String fullText, String partToClick, StyleSpan boldSpan) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View tv) {
                String finalPrintUrl ="";
                if (new TinyDB(mContext).getString("productCode").equalsIgnoreCase("PRMotorImtiazeCO")) {
                    if(languageLocal.contains("ar")){
                        finalPrintUrl="https://www.insurer.example/docs/default-source/policy_2020/Declaration_AL_SHAMEL_AR.pdf?Status=Master&sfvrsn=2";

                    }
                    else{
                        finalPrintUrl="https://www.insurer.example/docs/default-source/policy_2020/Declaration_AL_SHAMEL.pdf?Status=Master&sfvrsn=2";

                    }

                } else if (new TinyDB(mContext).getString("productCode").equals("MotorImtiazeTP")) {
                    if(languageLocal.contains("ar")){
                        finalPrintUrl="https://www.insurer.example/docs/default-source/policy_2020/Declaration_SANAD_ARABIC.pdf?Status=Master&sfvrsn=2";

                    }
                    else{
                        finalPrintUrl= "https://www.insurer.example/docs/default-source/policy_2020/Declaration_SANAD.pdf?Status=Master&sfvrsn=2";

                    }

                } else if (new TinyDB(mContext).getString("productCode").equals("PRMotorImtiazeSP")) {
                    if(languageLocal.contains("ar")){
                        finalPrintUrl="https://www.insurer.example/docs/default-source/policy_2020/Declaration_SANAD_PLUS_Arabic.pdf?Status=Master&sfvrsn=2";

                    }
                    else{
                        finalPrintUrl= "https://www.insurer.example/docs/default-source/policy_2020/Declaration_SANAD_PLUS.pdf?Status=Master&sfvrsn=2";

                    }

                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + finalPrintUrl), "text/html");
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.black));
            }
        };

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        try {

            builder.setSpan(new StyleSpan(Typeface.BOLD), fullText.indexOf(partToClick), fullText.indexOf(partToClick) + String.valueOf(partToClick).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(clickableSpan, fullText.indexOf(partToClick), fullText.indexOf(partToClick) + String.valueOf(partToClick).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(builder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Handles every click registered in initViews: the apply button, the four expandable headers,
     * checkout, back and the four edit buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvApply:
                PromotionalFactors promotionalFactors = new PromotionalFactors();
                // Apply path: an empty field only shows a toast. Otherwise retrieve and renew
                // validate with validatePromoCodeRetrive, and buyNew with validatePromoCode. The
                // button label stays apply until validation succeeds.
                if (isPromoApply == false) {
                    if (edtPromo.getText().length() > 0) {
                        if (policyName.equals("retrieve") || policyName.equals("reNew")) {
                            validatePromoCodeRetrive();
                        } else if (policyName.equals("buyNew")) {
                            validatePromoCode();
                        }
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.promo_code_require), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Remove stores an empty PromotionalFactors under promobuyNew and reprices
                    // without a code. Outside the buy flow and without allFiedlEdit, the reprice
                    // goes through getProposalForRetrive.
                    isPromoApply = false;
                    edtPromo.setText("");
                    edtPromo.setEnabled(true);
                    tvApply.setText(getResources().getString(R.string.apply));
                    if (allFiedlEdit || policyName.equals("buyNew")) {
                        try {
                            new TinyDB(mContext).putString("promobuyNew", new JSONObject(new Gson().toJson(promotionalFactors)).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getProposal(promotionalFactors);
                    } else {
                        try {
                            new TinyDB(mContext).putString("promobuyNew", new JSONObject(new Gson().toJson(promotionalFactors)).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        isPromoFromQuotation = false;
                        getProposalForRetrive(promotionalFactors,isPromoFromQuotation);
                    }
                }
                break;
            case R.id.lnPolicy:
                // Expansion state lives in the detail view's tag as the string "true" or "false"
                // and is swapped together with the icon on each tap. The tag must be set before
                // the first tap, since equals is called on it.
                if (lnPolicyDetail.getTag().equals("false")) {
                    lnPolicyDetail.setVisibility(View.VISIBLE);
                    ivPolicy.setImageDrawable(getResources().getDrawable(R.drawable.minues));
                    lnPolicyDetail.setTag("true");
                } else {
                    lnPolicyDetail.setVisibility(View.GONE);
                    ivPolicy.setImageDrawable(getResources().getDrawable(R.drawable.add));
                    lnPolicyDetail.setTag("false");
                }
                break;
            case R.id.lnVehicle:
                if (lnVehicleDetail.getTag().equals("false")) {
                    lnVehicleDetail.setVisibility(View.VISIBLE);
                    ivVehicle.setImageDrawable(getResources().getDrawable(R.drawable.minues));
                    lnVehicleDetail.setTag("true");
                } else {
                    lnVehicleDetail.setVisibility(View.GONE);
                    ivVehicle.setImageDrawable(getResources().getDrawable(R.drawable.add));
                    lnVehicleDetail.setTag("false");
                }
                break;
            case R.id.lnDriver:
                if (lnDriverDetails.getTag().equals("false")) {
                    lnDriverDetails.setVisibility(View.VISIBLE);
                    ivInsurance.setImageDrawable(getResources().getDrawable(R.drawable.minues));
                    lnDriverDetails.setTag("true");
                } else {
                    lnDriverDetails.setVisibility(View.GONE);
                    ivInsurance.setImageDrawable(getResources().getDrawable(R.drawable.add));
                    lnDriverDetails.setTag("false");
                }
                break;
            case R.id.lnAdditional:
                if (lnAdditionalDetail.getTag().equals("false")) {
                    lnAdditionalDetail.setVisibility(View.VISIBLE);
                    ivAdditional.setImageDrawable(getResources().getDrawable(R.drawable.minues));
                    lnAdditionalDetail.setTag("true");
                } else {
                    lnAdditionalDetail.setVisibility(View.GONE);
                    ivAdditional.setImageDrawable(getResources().getDrawable(R.drawable.add));
                    lnAdditionalDetail.setTag("false");
                }
                break;
            // Each flow tells PaymentActivity where it came from. buyNew also passes
            // mQuotationNumber, which is still empty if no quotation was created on this screen.
            // retrieve and renew pass "RetriveCheckOut" or "RNW" with fromPolicy false.
            case R.id.txtCheckout:
                if (policyName.equals("buyNew")) {
                    Intent intent = new Intent(mContext, PaymentActivity.class);
                    intent.putExtra("from", "buyNew");
                    intent.putExtra("quotationNumber", mQuotationNumber);
                    startActivity(intent);
                } else if (policyName.equals("retrieve")) {
                    Intent intent = new Intent(mContext, PaymentActivity.class);
                    intent.putExtra("from", "RetriveCheckOut");
                    intent.putExtra("fromPolicy", false);
                    startActivity(intent);
                } else if (policyName.equals("reNew")) {
                    Intent intent = new Intent(mContext, PaymentActivity.class);
                    intent.putExtra("from", "RNW");
                    intent.putExtra("fromPolicy", false);
                    startActivity(intent);
                }
                break;
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.lnEditPolicy:
                //Edit policy change
                openDialog("policy");
                break;
            case R.id.lnEditVehicle:
                //Edit vehicle change
                openDialog("vehicle");
                break;
            case R.id.lnEditAdditional:
                //Edit add-ons change
                openDialog("addons");
                break;
            case R.id.lnEditDriver:
                //Edit Driver change
                openDialog("driver");
                break;
        }
    }

    /**
     * Asks for confirmation before leaving to edit a section. Proceeding finishes this activity
     * with result 555, putting the section key in vehicleType and whether the flow is retrieve in
     * fromRetrive. The dialog ignores back and outside touches, so only the close icon or proceed
     * dismisses it.
     */
    public void openDialog(String getValueScreen) {
        Dialog dialog = new Dialog(mContext, R.style.AnimatedDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(.6f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_confirm_edit);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        TextView txtProceed = (TextView) dialog.findViewById(R.id.txtProceed);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the buy flow's driver step first sends a local pricePromo broadcast with
                // json set true, before the result is returned.
                if (policyName.equalsIgnoreCase("buyNew") && screenName.equalsIgnoreCase("driver")) {
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("pricePromo").putExtra("json", true));
                }
                setResult(555, new Intent().putExtra("vehicleType", getValueScreen).putExtra("fromRetrive", policyName.equals("retrieve")));
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Buy-flow promo validation. It sends the same request as validatePromoCodeRetrive, but the id
     * number and product code come from TinyDB, and success always reprices through getProposal.
     */
    private void validatePromoCode() {
        String waitMessage = getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show((Activity) mContext, waitMessage, true, false, null);

        MediaType mediaType = MediaType.parse("application/json");
        JSONObject getRequestPromo = new JSONObject();
        JSONObject jsonObjectRequest = new JSONObject();
        ServiceGenerator serviceGenerator = new ServiceGenerator();
        try {
            jsonObjectRequest.put("p_id_no", new TinyDB(mContext).getString("idNumber"));
            jsonObjectRequest.put("p_promo_code", edtPromo.getText().toString());
            jsonObjectRequest.put("p_lob_code", new TinyDB(mContext).getString("productCode"));
            jsonObjectRequest.put("p_endType", new TinyDB(mContext).getString("endorsementCode"));
            jsonObjectRequest.put("p_basicprice", "1");
            if (language.equalsIgnoreCase("E")) {
                jsonObjectRequest.put("lang_code", "1");
            } else {
                jsonObjectRequest.put("lang_code", "2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getRequestPromo.put("validatePromoCodeRequest", jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        serviceGenerator.ServiceGeneratorWithFailure(this, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                String strResponse = response.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    JSONObject jsonObjectValidate = jsonObject.getJSONObject("validatePromoCodeResponse");
                    ProgressHUD.dismisss((Activity) mContext);
                    if (jsonObjectValidate.optString("resultCode").equalsIgnoreCase("S")) {
                        ArrayList<PromotionalFactorArray> promotionalFactorArrays = new ArrayList<>();
                        PromotionalFactorArray promotionalFactorArray = new PromotionalFactorArray();
                        promotionalFactorArray.setOpenFieldOne("1");
                        promotionalFactorArray.setOpenFieldTwo("1");
                        promotionalFactorArray.setPromotionalCode(edtPromo.getText().toString());
                        promotionalFactorArray.setUtmTag("1");
                        promotionalFactorArrays.add(promotionalFactorArray);
                        isPromoApply = true;
                        tvApply.setText(getResources().getString(R.string.remove));
                        edtPromo.setEnabled(false);
                        PromotionalFactors promotionalFactors = new PromotionalFactors();
                        promotionalFactors.setPromotionalFactorArray(promotionalFactorArrays);
                        new TinyDB(mContext).putString("promobuyNew", new JSONObject(new Gson().toJson(promotionalFactors)).toString());
                        getProposal(promotionalFactors);
                    } else if (jsonObjectValidate.optString("resultCode").equalsIgnoreCase("F")) {
                        String resultMessage = jsonObjectValidate.optString("resultMessage");
                        Utility.showDialog(mContext, resultMessage, (getResources().getString(R.string.apiFailure)));
                    } else {
                        String resultMessage = jsonObjectValidate.optString("resultMessage");
                        Utility.showDialog(mContext, resultMessage, (getResources().getString(R.string.apiFailure)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressHUD.dismisss((Activity) mContext);
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss((Activity) mContext);
                Utility.showDialog(mContext, e.getMessage(), getResources().getString(R.string.apiFailure));
            }

        }, ServiceGenerator.CreateAPi(mContext).validatePromoCode(RequestBody.create(mediaType, getRequestPromo.toString())));
    }

    /**
     * Replaces the price rows with one inflated list_price row per entry, showing its name and
     * value; an empty list leaves the section empty.
     */
    private void setSummryPrice(ArrayList<PriceDetailsArray_> priceDetailsArrays) {
        llPriceSummry.removeAllViews();
        for (int i = 0; i < priceDetailsArrays.size(); i++) {
            View view = this.getLayoutInflater().inflate(R.layout.list_price, null);

            TextView tvPriceFeature = (TextView) view.findViewById(R.id.tvPriceFeature);
            TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvPriceFeature.setText(priceDetailsArrays.get(i).getPriceName());
            tvPrice.setText(priceDetailsArrays.get(i).getPriceValue());

            llPriceSummry.addView(view);
        }
    }

    /**
     * Reprices the buy or edited quote. Customer and vehicle details are copied from the stored
     * proposalRequest into a fresh request together with the given promotional factors. On S the
     * response and this new request are saved back to TinyDB, so later reprices, quotation
     * creation and payment all see the current promo.
     */
    private void getProposal(PromotionalFactors promotionalFactors) {
        Log.e("getProposal", "-- proposal request received");
        TinyDB tinyDB = new TinyDB(mContext);
        GetProposalRequest mProposalRequest = new Gson().fromJson(tinyDB.getString("proposalRequest"), GetProposalRequest.class);
        GetProposalRequest mProposalRequestNew = new GetProposalRequest();
        String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(System.currentTimeMillis());
        mProposalRequest.getCustomerDetails().getPolicyHolder().get(0).setPreferredLanguageCode(language);
        if (language.equalsIgnoreCase("E")) {
            mProposalRequest.getCustomerDetails().getPolicyHolder().get(0).setPreferredLanguageName("English");
        } else {
            mProposalRequest.getCustomerDetails().getPolicyHolder().get(0).setPreferredLanguageName("Arabic");
        }
        String message = mContext.getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show((Activity) mContext, message, true, false, null);

        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonAPiName = new JSONObject();
        try {
            mProposalRequestNew.setProductCode(tinyDB.getString("productCode"));
            mProposalRequestNew.setIdNumber(tinyDB.getString("idNumber"));
            mProposalRequestNew.setLanguageCode(language);
            mProposalRequestNew.setSpecialSchemeCode("STANDARD");
            mProposalRequestNew.setConsumerTrackingID("1");
            mProposalRequestNew.setRequestGeneratedTime(date);
            mProposalRequestNew.setDemandRequestType("C");
            // The endorsement type is read from TinyDB endorsementCode, while the renew check
            // below reads a different key, endorsementType. For RNW the stored quotation number is
            // sent as the upgrade policy number.
            mProposalRequestNew.setEndorsementType(new TinyDB(mContext).getString("endorsementCode"));
            mProposalRequestNew.setUpgradeDetails(null);
            mProposalRequestNew.setCustomerDetails(mProposalRequest.getCustomerDetails());
            mProposalRequestNew.setVehicleDetails(mProposalRequest.getVehicleDetails());
            mProposalRequestNew.setChannelDetails(new ChannelDetails_());
            mProposalRequestNew.setPromotionalFactors(promotionalFactors);
            if (tinyDB.getString("endorsementType").equals("RNW")) {
                UpgradeDetails upgradeDetails = new UpgradeDetails();
                upgradeDetails.setPolicyNumber(tinyDB.getString("quotationNumber"));
                mProposalRequestNew.setUpgradeDetails(upgradeDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // serializeNulls sends null fields as explicit JSON nulls.
            Gson milisValue = new GsonBuilder().serializeNulls().create();
            JSONObject jsonObject = new JSONObject(milisValue.toJson(mProposalRequestNew));
            jsonAPiName.put("getProposalRequest", jsonObject);
            Log.e("json", "getProposalRequest built");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServiceGenerator serviceGenerator = new ServiceGenerator();
        serviceGenerator.ServiceGeneratorWithFailure(this, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                ProgressHUD.dismisss((Activity) mContext);
                String strResponse = response.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("getProposalResponse");

                    if (jsonObject1.optString("resultCode").equalsIgnoreCase("S")) {
                        // Refills the promo field as applied only when the factors carry a first
                        // entry with a non-null code.
                        if (promotionalFactors != null) {
                            if (promotionalFactors.getPromotionalFactorArray() != null) {
                                if (promotionalFactors.getPromotionalFactorArray().get(0).getPromotionalCode() != null) {
                                    edtPromo.setText(promotionalFactors.getPromotionalFactorArray().get(0).getPromotionalCode());
                                    edtPromo.clearFocus();
                                    edtPromo.setEnabled(false);
                                    tvApply.setText(R.string.remove);
                                    isPromoApply = true;
                                }
                            }
                        }
                        GetProposalResponse getProposalResponse = new Gson().fromJson(new JSONObject(response.body().toString()).getJSONObject("getProposalResponse").toString(), GetProposalResponse.class);
                        // Saving both the response and the exact request that was sent keeps
                        // TinyDB in step with what is displayed. The mileage value of the first
                        // proposal is stored under TinyDB.Al_fursan_Mileage_Motor.
                        new TinyDB(mContext).putString("proposalResponse", new JSONObject(new Gson().toJson(getProposalResponse)).toString());
                        new TinyDB(mContext).putString("proposalRequest", new JSONObject(new Gson().toJson(mProposalRequestNew)).toString());
                        ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDown(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray);
                        setSummryPrice(mArrayList);
                        tvTotalPrice.setText(getResources().getString(R.string.sr) +" "+ getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                        new TinyDB(mContext).putString(TinyDB.Al_fursan_Mileage_Motor, getProposalResponse.getProposals().getProposalsArray().get(0).getAlfursanMileage());
                    } else if (jsonObject1.optString("resultCode").equalsIgnoreCase("F")) {
                        String resultMessage = jsonObject1.optString("resultMessage");
                        if (resultMessage.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        } else {
                            Utility.showDialog(mContext, resultMessage, (getResources().getString(R.string.apiFailure)));
                        }
                    } else if (jsonObject1.optString("resultCode").equalsIgnoreCase("V")) {
                        String resultMessage = jsonObject1.optString("resultMessage");
                        if (resultMessage.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        } else {
                            Utility.showDialog(mContext, resultMessage, (getResources().getString(R.string.apiFailure)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss((Activity) mContext);
                Utility.showDialog(mContext, e.getMessage(), getResources().getString(R.string.apiFailure));
            }

        }, ServiceGenerator.CreateAPi(mContext).getProposal(RequestBody.create(mediaType, jsonAPiName.toString())));
    }

    /**
     * Reprices a retrieved or renewed quote straight from the stored quotationResponse.
     * Utility.getRequestForProposalFromQuotationResponse turns it into getProposalRequest JSON,
     * the display-only makeName and modelMake are shown and then stripped, promo factors are
     * resolved and the request is sent. On S the summary is redrawn and a cleaned
     * GetProposalRequest is saved as proposalRequest for later steps.
     */
    private void getProposalForRetrive(PromotionalFactors promotionalFactors, boolean isPromoFromQuotation) {
        try {
            JSONObject jsonobj = new JSONObject(Utility.getRequestForProposalFromQuotationResponse(new TinyDB(this).getString("quotationResponse"), language, new TinyDB(mContext).getString("endorsementCode")));
            // makeName and modelMake are read here for display only, before being removed from the
            // body below.
            tvMake.setText(jsonobj.getJSONObject("getProposalRequest").optJSONObject("vehicleDetails").optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("makeName"));
            tvModel.setText(jsonobj.getJSONObject("getProposalRequest").optJSONObject("vehicleDetails").optJSONArray("vehicleDetailsArray").optJSONObject(0).optString("modelMake"));
            JSONObject quotationResponse = new JSONObject(new TinyDB(this).getString("quotationResponse"));
            //check if selected feature there if selectd feature the show it else hide it.
            if (quotationResponse.optJSONObject("getQuotationDetailsResponse").optJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).has("selectedFeatures")) {
                JSONObject vehicleDetDetailsResponse = new JSONObject(new TinyDB(this).getString("quotationResponse"));
                if (vehicleDetDetailsResponse.optJSONObject("getQuotationDetailsResponse").optJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).get("selectedFeatures") != null) {
                    ArrayList<selectedFeatures> arrayListSelectedFutures;
                    JSONObject getQuotationDetailsResponse = new JSONObject(new TinyDB(this).getString("quotationResponse"));
                    //for get String of all feature in Array form
                    JSONArray names = getQuotationDetailsResponse.optJSONObject("getQuotationDetailsResponse").optJSONObject("vehicleDetails").optJSONArray("vehicleDetailsArray").optJSONObject(0).optJSONObject("selectedFeatures").optJSONArray("selectedFeatures");
                    String strFeature = names.toString();
                    arrayListSelectedFutures = new Gson().fromJson(strFeature, new TypeToken<ArrayList<selectedFeatures>>() {
                    }.getType());
                    arrayListRetrive = arrayListSelectedFutures;
                    if (arrayListRetrive != null) {
                        if (arrayListRetrive.size() > 0) {
                            AddOnAdapterForRetrive addOnAdapter = new AddOnAdapterForRetrive(mContext, arrayListRetrive);
                            rvAddOns.setAdapter(addOnAdapter);
                        } else {
                            llAddOnOuter.setVisibility(View.GONE);
                        }
                    }
                } else {
                    llAddOnOuter.setVisibility(View.GONE);
                }
            } else {
                llAddOnOuter.setVisibility(View.GONE);
            }


            // Parsed a second time into the typed field so that validatePromoCodeRetrive and the
            // success handler can read it; jsonobj stays the body that is actually sent.
            getProposalRequest = new Gson().fromJson(new JSONObject(Utility.getRequestForProposalFromQuotationResponse(new TinyDB(this).getString("quotationResponse"), language, new TinyDB(mContext).getString("endorsementCode"))).getJSONObject("getProposalRequest").toString(), GetProposalRequest.class);
            jsonobj.getJSONObject("getProposalRequest").optJSONObject("vehicleDetails").optJSONArray("vehicleDetailsArray").optJSONObject(0).remove("makeName");
            jsonobj.getJSONObject("getProposalRequest").optJSONObject("vehicleDetails").optJSONArray("vehicleDetailsArray").optJSONObject(0).remove("modelMake");
            // On first load (isPromoFromQuotation true), the quotation's own factors replace the
            // argument, are shown as applied and are saved to promobuyNew. After the user applies
            // or removes a code (false), they are dropped from the body. Factors that still carry
            // an array are then put back, so applying a new code sends that code in place of the
            // quotation's.
            if (getProposalRequest.getPromotionalFactors() != null) {
                if (isPromoFromQuotation) {
                    promotionalFactors = new Gson().fromJson(jsonobj.optJSONObject("getProposalRequest").optJSONObject("promotionalFactors").toString(), PromotionalFactors.class);
                    edtPromo.setText(promotionalFactors.getPromotionalFactorArray().get(0).getPromotionalCode());
                    edtPromo.clearFocus();
                    edtPromo.setEnabled(false);
                    tvApply.setText(R.string.remove);
                    isPromoApply = true;
                    new TinyDB(mContext).putString("promobuyNew", new JSONObject(new Gson().toJson(promotionalFactors)).toString());
                } else {
                    jsonobj.getJSONObject("getProposalRequest").remove("promotionalFactors");
                }
            }
            if (promotionalFactors.getPromotionalFactorArray() != null) {
                jsonobj.getJSONObject("getProposalRequest").put("promotionalFactors", new JSONObject(new Gson().toJson(promotionalFactors)));
            }

            // Renew endorsements carry the stored quotation number as the upgrade policy number,
            // matching getProposal.
            if (new TinyDB(mContext).getString("endorsementType").equals("RNW")) {
                UpgradeDetails upgradeDetails = new UpgradeDetails();
                upgradeDetails.setPolicyNumber(new TinyDB(mContext).getString("quotationNumber"));
                jsonobj.getJSONObject("getProposalRequest").put("upgradeDetails", new JSONObject(new Gson().toJson(upgradeDetails)));
            }

            // The spinner is shown only after the body is fully built, so a JSONException above
            // sends nothing and leaves no spinner up.
            String message = mContext.getResources().getString(R.string.msg_please_wait);
            ProgressHUD.show((Activity) mContext, message, true, false, null);

            MediaType mediaType = MediaType.parse("application/json");
            ServiceGenerator serviceGenerator = new ServiceGenerator();
            serviceGenerator.ServiceGeneratorWithFailure(this, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
                @Override
                public void OnSuccess(Response<JsonObject> response) {
                    ProgressHUD.dismisss((Activity) mContext);
                    String strResponse = response.body().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(strResponse);
                        JSONObject jsonObjectProposal = jsonObject.getJSONObject("getProposalResponse");

                        if (jsonObjectProposal.optString("resultCode").equalsIgnoreCase("S")) {
                            GetProposalResponse getProposalResponse = new Gson().fromJson(new JSONObject(response.body().toString()).getJSONObject("getProposalResponse").toString(), GetProposalResponse.class);
                            // The header title follows the flow: reNew gets the renew title, and
                            // any other flow gets the retrieve title.
                            if (policyName.equals("reNew")) {
                                tvPolicyName.setText(getResources().getString(R.string.renew_policy_1));
                            } else {
                                tvPolicyName.setText(getResources().getString(R.string.retrieve_quote_1));
                            }
                            txt_product.setText(new TinyDB(mContext).getString("productName"));
                            // Id number, vehicle value and drivers come from getProposalRequest
                            // (first vehicle), not from TinyDB, because this path starts from the
                            // quotation.
                            tvSaudiId.setText(getProposalRequest.getIdNumber());
                            tvVehicleValue.setText(getResources().getString(R.string.sr) +" "+ getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleValue());

                            DriverListAdapterSummry driverListAdapterSummry = new DriverListAdapterSummry(mContext, getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray());
                            rvDriverList.setAdapter(driverListAdapterSummry);
                            // The deductible shown prefers getDeductibleForUnifiedForm unless it
                            // is null or "0", in which case getDeductible is used. For example,
                            // "0" with a deductible of 500 shows the currency label and 500. The
                            // chosen value is also saved as TinyDB deductible.
                            if (getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm() != null) {
                                if (!getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm().equalsIgnoreCase("0")) {
                                    new TinyDB(mContext).putString("deductible", getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm());
                                    tvDeductableValue.setText(getResources().getString(R.string.sr) +" "+ getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm());
                                } else {
                                    tvDeductableValue.setText(getResources().getString(R.string.sr) +" "+getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());
                                    new TinyDB(mContext).putString("deductible", getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());
                                }
                            } else {
                                tvDeductableValue.setText(getResources().getString(R.string.sr) +" " + getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());
                                new TinyDB(mContext).putString("deductible", getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());
                            }

                            // featureListPaymentBreak receives the quotation's add-ons for later
                            // screens. The breakdown uses priceBreakDownRetrive with those same
                            // add-ons rather than mSelectedFeatureItemsArray.
                            new TinyDB(mContext).putString("featureListPaymentBreak", new Gson().toJson(arrayListRetrive));

                            new TinyDB(mContext).putString("proposalResponse", new JSONObject(new Gson().toJson(getProposalResponse)).toString());
                            ArrayList<PriceDetailsArray_> mArrayList = Utility.priceBreakDownRetrive(mContext, getProposalResponse.getProposals().getProposalsArray().get(0).getPriceDetails().getPriceDetailsArray(), arrayListRetrive);
                            setSummryPrice(mArrayList);
                            tvTotalPrice.setText(getResources().getString(R.string.sr) +" "+ getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                            // Rebuilds the request from the JSON that was sent, so the saved
                            // proposalRequest has no make or model names and carries the promo
                            // actually used. optString returns an empty string for an absent key,
                            // so each scalar setter here runs, storing an empty string when the
                            // field is missing.
                            GetProposalRequest getProposalRequestnew = new GetProposalRequest();
                            getProposalRequestnew.setChannelDetails(new ChannelDetails_());
                            if (jsonobj.getJSONObject("getProposalRequest").optString("productCode") != null) {
                                getProposalRequestnew.setProductCode(jsonobj.getJSONObject("getProposalRequest").optString("productCode"));
                            }
                            if (jsonobj.getJSONObject("getProposalRequest").optString("demandRequestType") != null) {
                                getProposalRequestnew.setDemandRequestType(jsonobj.getJSONObject("getProposalRequest").optString("demandRequestType"));

                            }

                            if (jsonobj.getJSONObject("getProposalRequest").optString("idNumber") != null) {
                                getProposalRequestnew.setIdNumber(jsonobj.getJSONObject("getProposalRequest").optString("idNumber"));

                            }
                            if (jsonobj.getJSONObject("getProposalRequest").optString("specialSchemeCode") != null) {
                                getProposalRequestnew.setSpecialSchemeCode(jsonobj.getJSONObject("getProposalRequest").optString("specialSchemeCode"));

                            }

                            if (jsonobj.getJSONObject("getProposalRequest").optString("languageCode") != null) {
                                getProposalRequestnew.setLanguageCode(jsonobj.getJSONObject("getProposalRequest").optString("languageCode"));

                            }
                            if (jsonobj.getJSONObject("getProposalRequest").optString("genericCustomParameter") != null) {
                                getProposalRequestnew.setGenericCustomParameter(jsonobj.getJSONObject("getProposalRequest").optString("genericCustomParameter"));

                            }
                            if (jsonobj.getJSONObject("getProposalRequest").optString("endorsementType") != null) {
                                getProposalRequestnew.setEndorsementType(jsonobj.getJSONObject("getProposalRequest").optString("endorsementType"));

                            }
                            if (jsonobj.getJSONObject("getProposalRequest").optJSONObject("vehicleDetails") != null) {
                                VehicleDetails vehicleDetails = new Gson().fromJson(jsonobj.getJSONObject("getProposalRequest").optJSONObject("vehicleDetails").toString(), VehicleDetails.class);
                                getProposalRequestnew.setVehicleDetails(vehicleDetails);

                            }
                            if (jsonobj.getJSONObject("getProposalRequest").optJSONObject("customerDetails") != null) {
                                CustomerInformation customerInformation = new Gson().fromJson(jsonobj.getJSONObject("getProposalRequest").optJSONObject("customerDetails").toString(), CustomerInformation.class);
                                getProposalRequestnew.setCustomerDetails(customerInformation);

                            }
                            if (jsonobj.getJSONObject("getProposalRequest").optJSONObject("promotionalFactors") != null) {
                                PromotionalFactors promcode = new Gson().fromJson(jsonobj.getJSONObject("getProposalRequest").optJSONObject("promotionalFactors").toString(), PromotionalFactors.class);
                                getProposalRequestnew.setPromotionalFactors(promcode);

                            }
                            new TinyDB(mContext).putString("proposalRequest", new JSONObject(new Gson().toJson(getProposalRequestnew)).toString());
                        } else if (jsonObjectProposal.optString("resultCode").equalsIgnoreCase("F")) {
                            // Errors here use this activity's showDialog, whose close button also
                            // finishes the activity, so a failed reprice leaves the summary.
                            // NCDdown is shown as the localized ncd_error_message.
                            String resultMessage = jsonObjectProposal.optString("resultMessage");
                            if (resultMessage.equalsIgnoreCase(TinyDB.NCDdown)) {
                                showDialog(mContext, getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                            } else {
                                showDialog(mContext, resultMessage, (getResources().getString(R.string.apiFailure)));
                            }
                        } else if (jsonObjectProposal.optString("resultCode").equalsIgnoreCase("V")) {
                            String resultMessage = jsonObjectProposal.optString("resultMessage");
                            if (resultMessage.equalsIgnoreCase(TinyDB.NCDdown)) {
                                showDialog(mContext, getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                            } else {
                                showDialog(mContext, resultMessage, (getResources().getString(R.string.apiFailure)));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void OnFailure(Throwable e) {
                    ProgressHUD.dismisss((Activity) mContext);
                    showDialog(mContext, e.getMessage(), getResources().getString(R.string.apiFailure));
                }
            }, ServiceGenerator.CreateAPi(mContext).getProposal(RequestBody.create(mediaType, jsonobj.toString())));


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Single-button error popup with the title in upper case. Closing it dismisses the dialog and
     * then finishes this activity.
     */
    public void showDialog(Context context, String message, String title) {

        final PopUpDialog alertDialog = new PopUpDialog(context, R.style.AnimatedDialog);
        alertDialog.title = title.toUpperCase();
        alertDialog.message = message;
        alertDialog.positiveButtonText = context.getResources().getString(R.string.close);
        alertDialog.showOnlyOneButton = true;
        alertDialog.positiveBtnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
               finish();
            }

        };
        showPopupDialog(alertDialog);
    }

    /**
     * shows pop up dialog
     *
     * @param dialog dialog to show
     */
    public static void showPopupDialog(final PopUpDialog dialog) {
        // The window feature is requested before setContentView, which Android requires. The
        // content is the dialog_two_buttons layout, and the dialog cannot be cancelled by back or
        // outside touch.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.
                transparent);
        dialog.setContentView(R.layout.dialog_two_buttons);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Recomputes from the current state of all boxes on every change. With the unified form shown,
     * all three are needed; otherwise ckAgree and ckAccept. For example, in renew with those two
     * checked and checkAck unchecked, checkout is enabled.
     */
    CompoundButton.OnCheckedChangeListener CompoundButtonListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isUnifedShow) {
                if ((checkAck.isChecked() && ckAgree.isChecked()) && ckAccept.isChecked()) {
                    txtCheckout.setEnabled(true);
                    txtCheckout.setBackgroundColor(getResources().getColor(R.color.orange_button));
                } else {
                    txtCheckout.setEnabled(false);
                    txtCheckout.setBackgroundColor(getResources().getColor(R.color.orange_button_dis));
                }
            } else {
                if (ckAgree.isChecked() && ckAccept.isChecked()) {
                    txtCheckout.setEnabled(true);
                    txtCheckout.setBackgroundColor(getResources().getColor(R.color.orange_button));
                } else {
                    txtCheckout.setEnabled(false);
                    txtCheckout.setBackgroundColor(getResources().getColor(R.color.orange_button_dis));
                }
            }
        }
    };

    /**
     * Selected add-ons used for the buy-flow price breakdown. It starts as an empty list and is
     * replaced from the intent extra, from TinyDB featureList, or after createQuote succeeds.
     */
    private ArrayList<FeatureItemsArray> mSelectedFeatureItemsArray = new ArrayList<>();
}
