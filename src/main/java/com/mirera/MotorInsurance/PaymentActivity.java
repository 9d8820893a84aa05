/*
 * Shows the premium and price breakdown for a motor quotation and lets the user pick a payment
 * route. onCreate reads the launch extras and sends at most one of four JSON requests: create
 * quote, update from a stored quotation, update from a stored proposal, or renew. Each request is
 * built from Gson models saved in TinyDB and posted through ServiceGenerator. Each success handler
 * fills the cost, label, title and breakdown rows, and stores the quotation number, ID number and
 * product name that sadadPayment and its success dialog read later.
 */
package com.mirera.MotorInsurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mirera.MotorInsurance.moterApiModel.CreateQuotation.CreateQuoteResponse;
import com.mirera.MotorInsurance.moterApiModel.CreateQuotation.PriceDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.createQuoteRequest.CreateQuoteRequest;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.PolicyHolder;
import com.mirera.medicalMalpractice.data.model.response.sadadPaymentResponse.SadadPaymentResponse;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.GetProposalRequest;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.FeatureItemsArray;
import com.mirera.MotorInsurance.moterApiModel.quataion.CustomerDetails;
import com.mirera.MotorInsurance.moterApiModel.quataion.GetQuotationDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.quataion.UpdateQuotationRequest;
import com.mirera.MotorInsurance.moterApiModel.quataion.UpdateQuotationResponse;
import com.mirera.MotorInsurance.moterApiModel.renew.RenewPolicyRequest;
import com.mirera.MotorInsurance.moterApiModel.renew.RenewPolicyResponse;
import com.mirera.MotorInsurance.moterApiModel.summery.selectedFeatures;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.dialogs.PaymentDialog;
import com.mirera.manager.SessionManager;
import com.mirera.utils.Utility;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The activity is its own click listener, so every view registered in initView reaches onClick,
 * which switches on the view id. The fields below hold view references and also the state that
 * passes from a network response to the payment step.
 */
public class PaymentActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    ImageView imgBack;
    ImageView imgMessage;
    /**
     * Same object as this, assigned first thing in onCreate. It is the Context for TinyDB,
     * ProgressHUD, ServiceGenerator and the dialogs, including inside the anonymous callbacks,
     * where a bare this would mean the callback object instead.
     */
    PaymentActivity mContext;
    LinearLayout lnOption, lnCreditPayment, lnCreditCard, lnSadad, terms1, terms2, terms;
    CheckBox ckTerms;
    TextView tvProductCode, tvProductCost;
    TextView txtPayNow, txtChange, txtCost;
    EditText ed_card_num, ed_cvv_num;
    Spinner monthexpiry, yearexpiry;
    /**
     * Twelve month labels, "1" to "12", with no leading zeros; initView binds them to the month
     * spinner.
     */
    String[] Months = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
    /**
     * Starts empty and is filled once in initView with the current year and each of the next 50,
     * so it holds 51 labels. For a starting year Y the last label is Y+50.
     */
    ArrayList<String> Years = new ArrayList<>();
    TextView txtViewBreakdown;
    LinearLayout layout_shoe_price, lnsadadPayment;
    TextView txtChangeSadad, txtPayWithSadad, txtMinimizeBreakdown;
    EditText ed_sadad_num;
    /**
     * Shared by both TextWatchers in initView. onTextChanged sets it to true whenever characters
     * were replaced or removed (before > 0), and afterTextChanged reads it to choose between
     * dropping a trailing dash and inserting one. Because it is one field, its value always comes
     * from whichever watcher fired last.
     */
    boolean isDelete = false;
    /**
     * Flow name read from the session in onCreate. initView and onClick compare it with "buyNew",
     * "retrieve" and "reNew"; any other value leaves the option panels as laid out and makes both
     * pay buttons open no dialog.
     */
    String policyName = "";
    private SessionManager session = SessionManager.getAppManager();
    /**
     * One-letter language code, "E" or "A", set in onCreate before any request is built. Every
     * request sends it, and it also decides which preferred language name is written onto the
     * first policy holder.
     */
    String language;
    /**
     * Read from AppPreferences when the activity object is constructed, so a changed preference
     * only affects a new instance. "en_US" is the value used when nothing is stored.
     */
    String languageLocal = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
    /**
     * Quotation and ID numbers from the latest successful quote, update or renewal response.
     * sadadPayment sends them exactly as held, so before any response has arrived they are still
     * empty strings.
     */
    String mQuotationNumber = "";
    String mIdNumber = "";
    /**
     * Localized product display name chosen from the response product code. Only popAfterPayment
     * reads it, formatting it into the success message. It stays empty when the product code
     * matches none of the three branches in the success handlers.
     */
    String mProductCode = "";
    String mQuatationNumber = "";
    /**
     * Launch extra, false when absent. It is only consulted when "from" is "RetriveCheckOut", to
     * choose between updateQuotation and updateQuotationFromSummry.
     */
    boolean fromPolicy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        mContext = this;
        // policyName has to be read before initView, whose switch uses it to enable the payment
        // options and pick the terms block.
        policyName = session.getString(Utility.POLICYNAME);

        // The comparison ignores case, so "EN_us" still gives "E". Every other stored language
        // maps to "A".
        if (languageLocal.equalsIgnoreCase("en_US")) {
            language = "E";
        } else {
            language = "A";
        }
        // initView must run before any request starts. The success callbacks write into txtCost,
        // tvProductCost, tvProductCode and layout_shoe_price, which initView looks up.
        initView();
        String result = getIntent().getStringExtra("from");
        fromPolicy = getIntent().getBooleanExtra("fromPolicy", false);
        // "RetriveCheckOut" updates an existing quotation. "buyNew" creates a quote when the
        // quotationNumber extra is empty and updates it otherwise. "RNW" renews. Any other value
        // sends no request, so the screen keeps its layout defaults and the quotation and ID
        // fields stay empty. equals is called on the extras themselves, so "from" (and, for
        // buyNew, "quotationNumber") must be present in the intent.
        if (result.equals("RetriveCheckOut")) {
            if (fromPolicy) {
                updateQuotation();
            } else {

                updateQuotationFromSummry();
            }
        } else if (result.equals("buyNew")) {
            if (getIntent().getStringExtra("quotationNumber").equals("")) {
                getQutationAPI();
            } else {
                updateQuotationFromSummry();
            }
        } else if (result.equals("RNW")) {
            renewPolicy();
        }

    }

    /**
     * Builds a renewal request and posts it as {"renewPolicyRequest": {...}} to renew_policy. It
     * uses the proposal saved as JSON under "proposalRequest", plus the policy id, endorsement
     * code and quotation number saved under their own TinyDB keys. On success it fills the same
     * views as the quote handlers, and falls back to the "featureListPaymentBreak" list when
     * "featureList" decodes to nothing.
     */
    private void renewPolicy() {

        TinyDB tinydb = new TinyDB(mContext);
        MediaType JSON = MediaType.parse("application/json");
        String message;
        message = mContext.getResources().getString(R.string.msg_please_wait);
        // The overlay shown here is dismissed in both OnSuccess and OnFailure. Exceptions while
        // building the request are caught and printed, and the call is still sent with whatever
        // was built before the failure.
        ProgressHUD.show(mContext, message, true, false, null);
        // Locale.US keeps the timestamp in ASCII digits whatever the device locale is; a device
        // set to Arabic could otherwise format other digits. This request sends the inception date
        // year first (yyyy-MM-dd), while the update and create requests send it day first
        // (dd-MM-yyyy).
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String dateFormat = df.format(System.currentTimeMillis());
        Date firstDate = Calendar.getInstance().getTime();
        SimpleDateFormat newdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String inceptionDate = newdf.format(firstDate);
        Gson gson1 = new Gson();
        String gson = tinydb.getString("proposalRequest");
        // Gson rebuilds the proposal from the saved JSON. The lines below dereference it and its
        // first policy holder directly, so a proposal with at least one policy holder must have
        // been saved before this screen opens.
        GetProposalRequest getProposalRequest = gson1.fromJson(gson, GetProposalRequest.class);

        RenewPolicyRequest modeldata = new RenewPolicyRequest();
        JSONObject json = new JSONObject();
        final JSONObject mainJson = new JSONObject();
        ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).setPreferredLanguageCode(language);
        // The preferred language name follows the code set just above: "E" gives English and
        // anything else Arabic. The holder is changed in place on the rebuilt proposal, and its
        // list is then reused in the request.
        if (language.equalsIgnoreCase("E")) {
            ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).setPreferredLanguageName("English");
        } else {
            ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).setPreferredLanguageName("Arabic");
        }

        // A new CustomerDetails that carries only the policy holder list taken from the proposal.
        CustomerDetails customerDetails = new CustomerDetails();

        String alfursan_id = ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).getAlfursan_id();
        if (!TextUtils.isEmpty(alfursan_id)) {
            getProposalRequest.getCustomerDetails().setFursanIdInCustomerInformation(alfursan_id);
        }
        customerDetails.setPolicyHolder(getProposalRequest.getCustomerDetails().getPolicyHolder());
        try {
            modeldata.setProductCode(getProposalRequest.getProductCode());
            // The one "policyId" value fills the policy ID, the policy number and the endorsement
            // policy number alike.
            modeldata.setPolicyID(new TinyDB(mContext).getString("policyId"));
            modeldata.setPolicyNum(new TinyDB(mContext).getString("policyId"));
            modeldata.setEndorsementPolicyNumber(new TinyDB(mContext).getString("policyId"));
            modeldata.setIdNumber(getProposalRequest.getIdNumber());
            modeldata.setLanguageCode(language);
            // Scheme "STANDARD" and tracking ID "1" are fixed in every request this class builds.
            modeldata.setSpecialSchemeCode("STANDARD");
            modeldata.setConsumerTrackingID("1");
            modeldata.setRequestGeneratedTime(dateFormat);
            modeldata.setCustomerDetails(customerDetails);
            modeldata.setVehicleDetails(getProposalRequest.getVehicleDetails());
            modeldata.setChannelDetails(new ChannelDetails_());
            modeldata.setEndorsementCode(new TinyDB(mContext).getString("endorsementCode"));
            modeldata.setRequiredInceptionDate(inceptionDate);
            modeldata.setQuotationNumber(new TinyDB(mContext).getString("quotationNumber"));
            modeldata.setPromotionalFactors(getProposalRequest.getPromotionalFactors());

            JSONObject channelDetails = new JSONObject(new Gson().toJson(new ChannelDetails_()));
            json.put("channelDetails", channelDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Gson realmobject = new Gson();
            // serializeNulls writes unset model fields as explicit JSON nulls instead of dropping
            // them, which is Gson's default. The server therefore receives every key of the model.
            Gson mGson = new GsonBuilder().serializeNulls().create();
            JSONObject mRequestJson = new JSONObject(mGson.toJson(modeldata));
            mainJson.put("renewPolicyRequest", mRequestJson);
            Log.e("json", "renewPolicyRequest built");

        } catch (Exception e) {
            e.printStackTrace();

        }
        // The Retrofit call in the last argument is created here with the body as serialized now,
        // so later changes to the models do not reach this request.
        new ServiceGenerator().ServiceGeneratorWithFailure(mContext, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {

                ProgressHUD.dismisss(mContext);

                // The body is expected to wrap its result in "renewPolicyResponse". If that key is
                // missing, getJSONObject throws JSONException, which is caught and printed with no
                // dialog, and the overlay has already been dismissed.
                String body = result.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject quoteResponse = jsonObject.getJSONObject("renewPolicyResponse");
                    // resultCode is matched ignoring case. S fills the screen. F and V both show
                    // the server's resultMessage, or the ncd_error_message string when the message
                    // equals TinyDB.NCDdown ignoring case. Any other code shows nothing.
                    if (quoteResponse.optString("resultCode").equalsIgnoreCase("S")) {
                        JSONObject Object = new JSONObject(result.body().toString());
                        JSONObject jsonObject1 = Object.getJSONObject("renewPolicyResponse");
                        RenewPolicyResponse renewPolicyResponse = new Gson().fromJson(jsonObject1.toString(), RenewPolicyResponse.class);
                        // The current list is cleared and then replaced by the list decoded from
                        // "featureList"; the decoded value is what the breakdown uses.
                        mSelectedFeatureItemsArray.clear();
                        Gson gson = new Gson();
                        Gson fromJson = new Gson();
                        String json = new TinyDB(mContext).getString("featureList");
                        Type type = new TypeToken<ArrayList<FeatureItemsArray>>() {
                        }.getType();
                        mSelectedFeatureItemsArray = gson.fromJson(json, type);
                        // A non-null, non-empty feature list goes to Utility.priceBreakPayment. A
                        // null or empty one switches to the selectedFeatures list stored under
                        // "featureListPaymentBreak" and Utility.priceBreakPaymentUpdate. Either
                        // result replaces the rows in layout_shoe_price.
                        if (mSelectedFeatureItemsArray != null && mSelectedFeatureItemsArray.size() > 0) {
                            setPriveView(Utility.priceBreakPayment(mContext, renewPolicyResponse.getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray));
                        } else {
                            ArrayList<selectedFeatures> selectedBreakdown = fromJson.fromJson(new TinyDB(mContext).getString("featureListPaymentBreak"), new TypeToken<ArrayList<selectedFeatures>>() {
                            }.getType());
                            setPriveView(Utility.priceBreakPaymentUpdate(mContext, renewPolicyResponse.getPriceDetails().getPriceDetailsArray(), selectedBreakdown));
                        }
                        txtCost.setText(renewPolicyResponse.getPremium());
                        mQuotationNumber = renewPolicyResponse.getQuotationNumber();
                        mIdNumber = renewPolicyResponse.getIdNumber();
                        // costs_motor is a format string that receives the quotation number, not
                        // the premium. The premium goes to txtCost as the raw string from the
                        // response.
                        tvProductCost.setText(String.format(getResources().getString(R.string.costs_motor), mQuotationNumber));
                        // Maps the product code to a display name. The first code is matched
                        // ignoring case and the other two exactly. The first and third titles are
                        // wrapped in <b> tags before Html.fromHtml renders them, and the middle
                        // one is not. mProductCode keeps the bare name for the payment message.
                        if (renewPolicyResponse.getProductCode().equalsIgnoreCase("PRMotorImtiazeCO")) {
                            String text = "<b>" + String.format((getResources().getString(R.string.payment_policy_title)), (getResources().getString(R.string.al_shamel_payment))) + "</b>";
                            tvProductCode.setText(Html.fromHtml(text));
                            mProductCode = getResources().getString(R.string.al_shamel_payment);

                        } else if (renewPolicyResponse.getProductCode().equals("MotorImtiazeTP")) {
                            String text = (String.format((getResources().getString(R.string.payment_policy_title)), (getResources().getString(R.string.sanad_payment))));
                            tvProductCode.setText(Html.fromHtml(text));
                            mProductCode = getResources().getString(R.string.sanad_payment);

                        } else if (renewPolicyResponse.getProductCode().equals("PRMotorImtiazeSP")) {
                            String text = "<b>" + (String.format((getResources().getString(R.string.payment_policy_title)), (getResources().getString(R.string.sanad_plus_payment)))) + "</b>";
                            tvProductCode.setText(Html.fromHtml(text));
                            mProductCode = getResources().getString(R.string.sanad_plus_payment);
                        }

                    } else if (quoteResponse.optString("resultCode").equalsIgnoreCase("F")) {
                        String msg = quoteResponse.optString("resultMessage");
                        if (msg.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, mContext.getResources().getString(R.string.ncd_error_message), mContext.getResources().getString(R.string.apiFailure));

                        } else {
                            Utility.showDialog(mContext, msg, mContext.getResources().getString(R.string.apiFailure));

                        }
                    } else if (quoteResponse.optString("resultCode").equalsIgnoreCase("V")) {
                        String msg = quoteResponse.optString("resultMessage");
                        if (msg.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, mContext.getResources().getString(R.string.ncd_error_message), mContext.getResources().getString(R.string.apiFailure));

                        } else {
                            Utility.showDialog(mContext, msg, mContext.getResources().getString(R.string.apiFailure));

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFailure(Throwable e) {
                // A transport failure shows the Throwable's message in the apiFailure dialog;
                // getMessage can be null, depending on the exception.
                ProgressHUD.dismisss(mContext);
                Utility.showDialog(mContext, e.getMessage(), mContext.getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(mContext).renew_policy(RequestBody.create(JSON, mainJson.toString())));

    }

    /**
     * Rebuilds an update request from the quotation details response saved under
     * "QuotationResponseModel", not from the proposal. The first vehicle is copied field by field
     * into a new VehicleDetailsArray. This is used on the retrieve path when fromPolicy is set,
     * with endorsement code "NEW" and the quotation number from TinyDB.
     */
    private void updateQuotation() {
        TinyDB tinydb = new TinyDB(mContext);
        MediaType JSON = MediaType.parse("application/json");
        String message;
        message = mContext.getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(mContext, message, true, false, null);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String dateFormat = df.format(System.currentTimeMillis());
        Date firstDate = Calendar.getInstance().getTime();
        SimpleDateFormat newdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String inceptionDate = newdf.format(firstDate);
        Gson gson1 = new Gson();
        String gson = tinydb.getString("QuotationResponseModel");
        GetQuotationDetailsResponse getProposalRequest = gson1.fromJson(gson, GetQuotationDetailsResponse.class);

        UpdateQuotationRequest modeldata = new UpdateQuotationRequest();
        JSONObject json = new JSONObject();
        final JSONObject mainJson = new JSONObject();
        ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).setPreferredLanguageCode(language);
        if (language.equalsIgnoreCase("E")) {
            ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).setPreferredLanguageName("English");
        } else {
            ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).setPreferredLanguageName("Arabic");
        }

        CustomerDetails customerDetails = new CustomerDetails();
        customerDetails.setPolicyHolder(getProposalRequest.getCustomerDetails().getPolicyHolder());

        // Only the first stored vehicle is copied, and the request list holds exactly that one
        // entry. Fields of the stored vehicle that are not copied below are absent from the
        // request, so a new vehicle field needs its own line here.
        VehicleDetailsArray vehicleDetailsArray = new VehicleDetailsArray();
        vehicleDetailsArray.setParkingLocationCode(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationCode());
        vehicleDetailsArray.setPlateTypeCode(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTypeCode());
        vehicleDetailsArray.setParkingLocationName(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationName());
        vehicleDetailsArray.setMilagePerYearName(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getMilagePerYearName());
        vehicleDetailsArray.setMileagePerYearCode(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getMileagePerYearCode());
        vehicleDetailsArray.setTransmissionName(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionName());
        vehicleDetailsArray.setVehicleTransferFlag(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleTransferFlag());
        vehicleDetailsArray.setMakeCode(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getMakeCode());
        vehicleDetailsArray.setSelectedFeatures(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getSelectedFeatures());
        vehicleDetailsArray.setVehicleDriverDetails(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails());
        vehicleDetailsArray.setYearOfManufacture(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getYearOfManufacture());
        vehicleDetailsArray.setSerialNumber(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getSerialNumber());
        vehicleDetailsArray.setModelCode(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getModelCode());
        vehicleDetailsArray.setChassisNumber(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getChassisNumber());
        vehicleDetailsArray.setCustomCardNumber(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getCustomCardNumber());
        vehicleDetailsArray.setMileagePerYearCode(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getMileagePerYearCode());
        vehicleDetailsArray.setTransferOwnerId(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getTransferOwnerId());
        vehicleDetailsArray.setUsageTypeCode(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getUsageTypeCode());
        vehicleDetailsArray.setAgencyRepairRequired(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getAgencyRepairRequired());
        vehicleDetailsArray.setSeatingCapacity(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getSeatingCapacity());
        vehicleDetailsArray.setTransmissionCode(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionCode());
        vehicleDetailsArray.setUsageTypeCode(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getUsageTypeCode());
        vehicleDetailsArray.setMakeCode(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getMakeCode());
        vehicleDetailsArray.setIsCarModified(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getIsCarModified());
        vehicleDetailsArray.setDeductibleForUnifiedForm(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm());
        vehicleDetailsArray.setVehicleValue(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleValue());
        vehicleDetailsArray.setAccessoryValue(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getAccessoryValue());
        vehicleDetailsArray.setPlateTextLeft(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTextLeft());
        vehicleDetailsArray.setDeductible(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());
        vehicleDetailsArray.setCurrentMileage(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getCurrentMileage());
        vehicleDetailsArray.setVehicleQuestionAnswerArray(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleQuestionAnswerArray());
        vehicleDetailsArray.setPlateTextRight(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTextRight());
        vehicleDetailsArray.setPlateTextMiddle(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTextMiddle());
        vehicleDetailsArray.setUsageTypeCode(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getUsageTypeCode());
        vehicleDetailsArray.setColorCode(getProposalRequest.getVehicleDetails().getVehicleDetailsArray().get(0).getColorCode());
        // Region and city are not copied from the vehicle. They come from the first policy
        // holder's region and city codes.
        vehicleDetailsArray.setMajorDrivingRegionCode(((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).getRegionCode());
        vehicleDetailsArray.setMajorDrivingCityCode(((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).getCityCode());
        ArrayList<VehicleDetailsArray> vehicleDetailsArrayList = new ArrayList<>();
        vehicleDetailsArrayList.add(vehicleDetailsArray);
        VehicleDetails vehicleDetails = new VehicleDetails();
        vehicleDetails.setVehicleDetailsArray(vehicleDetailsArrayList);

        try {
            modeldata.setProductCode(getProposalRequest.getProductCode());
            modeldata.setIdNumber(getProposalRequest.getIdNumber());
            modeldata.setLanguageCode(language);
            modeldata.setSpecialSchemeCode("STANDARD");
            modeldata.setConsumerTrackingID("1");
            modeldata.setRequestGeneratedTime(dateFormat);
            // A non-empty alfursan_id on the first policy holder is also set on the request's
            // CustomerDetails. A null or empty one leaves it unset.
            String alfursan_id = ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).getAlfursan_id();
            if (!TextUtils.isEmpty(alfursan_id)) {
                customerDetails.setFursanIdInCustomerDetails(alfursan_id);
            }
            modeldata.setCustomerDetails(customerDetails);
            modeldata.setVehicleDetails(vehicleDetails);
            modeldata.setChannelDetails(new ChannelDetails_());
            modeldata.setEndorsementCode("NEW");
            modeldata.setRequiredInceptionDate(inceptionDate);
            modeldata.setQuotationNumber(new TinyDB(mContext).getString("quotationNumber"));
            JSONObject channelDetails = new JSONObject(new Gson().toJson(new ChannelDetails_()));
            json.put("channelDetails", channelDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Gson realmobject = new Gson();
            Gson mGson = new GsonBuilder().serializeNulls().create();
            JSONObject mRequestJson = new JSONObject(mGson.toJson(modeldata));
            mainJson.put("updateQuotationRequest", mRequestJson);
        } catch (Exception e) {
            e.printStackTrace();

        }
        new ServiceGenerator().ServiceGeneratorWithFailure(mContext, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {

                ProgressHUD.dismisss(mContext);

                String body = result.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Update responses are wrapped in "updateQuotationResponse". The S, F and V
                    // branches behave as in renewPolicy.
                    JSONObject quoteResponse = jsonObject.getJSONObject("updateQuotationResponse");
                    if (quoteResponse.optString("resultCode").equalsIgnoreCase("S")) {
                        JSONObject Object = new JSONObject(result.body().toString());
                        JSONObject jsonObject1 = Object.getJSONObject("updateQuotationResponse");
                        UpdateQuotationResponse updateQuotationResponse = new Gson().fromJson(jsonObject1.toString(), UpdateQuotationResponse.class);
                        Gson gson = new Gson();

                        String json = new TinyDB(mContext).getString("featureList");
                        Type type = new TypeToken<ArrayList<FeatureItemsArray>>() {
                        }.getType();
                        // On this path the decoded "featureList" goes straight to
                        // priceBreakPayment, whatever it holds; the "featureListPaymentBreak"
                        // fallback is not used here.
                        mSelectedFeatureItemsArray = gson.fromJson(json, type);
                        setPriveView(Utility.priceBreakPayment(mContext, updateQuotationResponse.getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray));
                        txtCost.setText(updateQuotationResponse.getPremium());
                        mQuotationNumber = updateQuotationResponse.getQuotationNumber();
                        mIdNumber = updateQuotationResponse.getIdNumber();
                        tvProductCost.setText(String.format(getResources().getString(R.string.costs_motor), mQuotationNumber));
                        if (updateQuotationResponse.getProductCode().equalsIgnoreCase("PRMotorImtiazeCO")) {
                            String text = "<b>" + String.format((getResources().getString(R.string.payment_policy_title)), (getResources().getString(R.string.al_shamel_payment))) + "</b>";
                            tvProductCode.setText(Html.fromHtml(text));
                            mProductCode = getResources().getString(R.string.al_shamel_payment);

                        } else if (updateQuotationResponse.getProductCode().equals("MotorImtiazeTP")) {
                            String text = String.format((getResources().getString(R.string.payment_policy_title)), (getResources().getString(R.string.sanad_payment)));
                            tvProductCode.setText(Html.fromHtml(text));
                            mProductCode = getResources().getString(R.string.sanad_payment);

                        } else if (updateQuotationResponse.getProductCode().equals("PRMotorImtiazeSP")) {
                            String text = "<b>" + String.format((getResources().getString(R.string.payment_policy_title)), (getResources().getString(R.string.sanad_plus_payment))) + "</b>";
                            tvProductCode.setText(Html.fromHtml(text));
                            mProductCode = getResources().getString(R.string.sanad_plus_payment);
                        }
                    } else if (quoteResponse.optString("resultCode").equalsIgnoreCase("F")) {
                        String msg = quoteResponse.optString("resultMessage");
                        if (msg.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, mContext.getResources().getString(R.string.ncd_error_message), mContext.getResources().getString(R.string.apiFailure));

                        } else {
                            Utility.showDialog(mContext, msg, mContext.getResources().getString(R.string.apiFailure));

                        }
                    } else if (quoteResponse.optString("resultCode").equalsIgnoreCase("V")) {
                        String msg = quoteResponse.optString("resultMessage");
                        if (msg.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, mContext.getResources().getString(R.string.ncd_error_message), mContext.getResources().getString(R.string.apiFailure));

                        } else {
                            Utility.showDialog(mContext, msg, mContext.getResources().getString(R.string.apiFailure));

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss(mContext);
                Utility.showDialog(mContext, e.getMessage(), mContext.getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(mContext).updateQuotation(RequestBody.create(JSON, mainJson.toString())));

    }

    /**
     * Builds an update request from the saved proposal, like renewPolicy, but with endorsement
     * code "NEW", a day-first inception date and the updateQuotation endpoint. Vehicle details and
     * promotional factors pass through unchanged from the proposal. On success it sets the labels
     * first and the breakdown last, with the same "featureListPaymentBreak" fallback as
     * renewPolicy.
     */
    private void updateQuotationFromSummry() {

        TinyDB tinydb = new TinyDB(mContext);
        MediaType JSON = MediaType.parse("application/json");
        String message;
        message = mContext.getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(mContext, message, true, false, null);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String dateFormat = df.format(System.currentTimeMillis());
        Date firstDate = Calendar.getInstance().getTime();
        SimpleDateFormat newdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String inceptionDate = newdf.format(firstDate);
        Gson gson1 = new Gson();
        String gson = tinydb.getString("proposalRequest");
        GetProposalRequest getProposalRequest = gson1.fromJson(gson, GetProposalRequest.class);


        UpdateQuotationRequest modeldata = new UpdateQuotationRequest();
        JSONObject json = new JSONObject();
        final JSONObject mainJson = new JSONObject();
        ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).setPreferredLanguageCode(language);
        if (language.equalsIgnoreCase("E")) {
            ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).setPreferredLanguageName("English");
        } else {
            ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).setPreferredLanguageName("Arabic");
        }

        CustomerDetails customerDetails = new CustomerDetails();
        customerDetails.setPolicyHolder(getProposalRequest.getCustomerDetails().getPolicyHolder());
        try {
            modeldata.setProductCode(getProposalRequest.getProductCode());
            modeldata.setIdNumber(getProposalRequest.getIdNumber());
            modeldata.setLanguageCode(language);
            modeldata.setSpecialSchemeCode("STANDARD");
            modeldata.setConsumerTrackingID("1");
            modeldata.setRequestGeneratedTime(dateFormat);
            // The alfursan_id is copied onto the new CustomerDetails before that object is
            // attached to the request two lines below.
            String alfursan_id = ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).getAlfursan_id();
            if (!TextUtils.isEmpty(alfursan_id)) {
                customerDetails.setFursanIdInCustomerDetails(alfursan_id);
            }
            modeldata.setCustomerDetails(customerDetails);
            modeldata.setVehicleDetails(getProposalRequest.getVehicleDetails());
            modeldata.setChannelDetails(new ChannelDetails_());
            modeldata.setEndorsementCode("NEW");
            modeldata.setPromotionalFactors(getProposalRequest.getPromotionalFactors());
            modeldata.setRequiredInceptionDate(inceptionDate);
            modeldata.setQuotationNumber(new TinyDB(mContext).getString("quotationNumber"));

            JSONObject channelDetails = new JSONObject(new Gson().toJson(new ChannelDetails_()));
            json.put("channelDetails", channelDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Gson realmobject = new Gson();
            Gson mGson = new GsonBuilder().serializeNulls().create();
            JSONObject mRequestJson = new JSONObject(mGson.toJson(modeldata));
            mainJson.put("updateQuotationRequest", mRequestJson);
            Log.e("json", "updateQuotationRequest built");

        } catch (Exception e) {
            e.printStackTrace();

        }
        new ServiceGenerator().ServiceGeneratorWithFailure(mContext, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {

                ProgressHUD.dismisss(mContext);

                String body = result.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject quoteResponse = jsonObject.getJSONObject("updateQuotationResponse");
                    if (quoteResponse.optString("resultCode").equalsIgnoreCase("S")) {
                        JSONObject Object = new JSONObject(result.body().toString());
                        JSONObject jsonObject1 = Object.getJSONObject("updateQuotationResponse");
                        // The same model is used by updateQuotation; both handlers read premium,
                        // quotation number, ID number, product code and price details from it.
                        UpdateQuotationResponse updateQuotationResponse = new Gson().fromJson(jsonObject1.toString(), UpdateQuotationResponse.class);
                        txtCost.setText(updateQuotationResponse.getPremium());
                        mQuotationNumber = updateQuotationResponse.getQuotationNumber();
                        mIdNumber = updateQuotationResponse.getIdNumber();
                        tvProductCost.setText(String.format(getResources().getString(R.string.costs_motor), mQuotationNumber));
                        if (updateQuotationResponse.getProductCode().equalsIgnoreCase("PRMotorImtiazeCO")) {
                            String text = "<b>" + String.format((getResources().getString(R.string.payment_policy_title)), (getResources().getString(R.string.al_shamel_payment))) + "</b>";
                            tvProductCode.setText(Html.fromHtml(text));
                            mProductCode = getResources().getString(R.string.al_shamel_payment);

                        } else if (updateQuotationResponse.getProductCode().equals("MotorImtiazeTP")) {
                            String text = (String.format((getResources().getString(R.string.payment_policy_title)), (getResources().getString(R.string.sanad_payment))));
                            tvProductCode.setText(Html.fromHtml(text));
                            mProductCode = getResources().getString(R.string.sanad_payment);

                        } else if (updateQuotationResponse.getProductCode().equals("PRMotorImtiazeSP")) {
                            String text = "<b>" + (String.format((getResources().getString(R.string.payment_policy_title)), (getResources().getString(R.string.sanad_plus_payment)))) + "</b>";
                            tvProductCode.setText(Html.fromHtml(text));
                            mProductCode = getResources().getString(R.string.sanad_plus_payment);
                        }
                        // This path reassigns the field with the decoded value without clearing
                        // the previous list first.
                        Gson gson = new Gson();

                        String json = new TinyDB(mContext).getString("featureList");
                        Type type = new TypeToken<ArrayList<FeatureItemsArray>>() {
                        }.getType();
                        mSelectedFeatureItemsArray = gson.fromJson(json, type);
                        if (mSelectedFeatureItemsArray != null && mSelectedFeatureItemsArray.size() > 0) {
                            setPriveView(Utility.priceBreakPayment(mContext, updateQuotationResponse.getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray));
                        } else {
                            ArrayList<selectedFeatures> selectedBreakdown = gson.fromJson(new TinyDB(mContext).getString("featureListPaymentBreak"), new TypeToken<ArrayList<selectedFeatures>>() {
                            }.getType());
                            setPriveView(Utility.priceBreakPaymentUpdate(mContext, updateQuotationResponse.getPriceDetails().getPriceDetailsArray(), selectedBreakdown));
                        }

                    } else if (quoteResponse.optString("resultCode").equalsIgnoreCase("F")) {
                        String msg = quoteResponse.optString("resultMessage");
                        if (msg.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, mContext.getResources().getString(R.string.ncd_error_message), mContext.getResources().getString(R.string.apiFailure));

                        } else {
                            Utility.showDialog(mContext, msg, mContext.getResources().getString(R.string.apiFailure));

                        }
                    } else if (quoteResponse.optString("resultCode").equalsIgnoreCase("V")) {
                        String msg = quoteResponse.optString("resultMessage");
                        if (msg.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, mContext.getResources().getString(R.string.ncd_error_message), mContext.getResources().getString(R.string.apiFailure));

                        } else {
                            Utility.showDialog(mContext, msg, mContext.getResources().getString(R.string.apiFailure));

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss(mContext);
                Utility.showDialog(mContext, e.getMessage(), mContext.getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(mContext).updateQuotation(RequestBody.create(JSON, mainJson.toString())));

    }

    /**
     * Feature items decoded from TinyDB "featureList" in each success handler and passed to
     * Utility.priceBreakPayment. It starts as an empty list and is replaced by whatever Gson
     * decodes, which is null when the stored string is empty.
     */
    private ArrayList<FeatureItemsArray> mSelectedFeatureItemsArray = new ArrayList<>();

    /**
     * Creates a new quotation and posts it as {"createQuoteRequest": {...}} to createQuotation.
     * Product code and ID number come from the TinyDB keys "productCode" and "idNumber", while
     * customer, vehicle and promotional data come from the saved proposal. The demand type is "C"
     * and the endorsement "NEW". Upgrade details, quotation number, policy ID and endorsement
     * policy number are set to null, and serializeNulls keeps them as explicit nulls.
     */
    private void getQutationAPI() {

        String message;
        message = mContext.getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(mContext, message, true, false, null);

        TinyDB tinydb = new TinyDB(mContext);
        Gson gson1 = new Gson();
        String gson = tinydb.getString("proposalRequest");
        GetProposalRequest getProposalRequest = gson1.fromJson(gson, GetProposalRequest.class);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String dateFormat = df.format(System.currentTimeMillis());
        Date firstDate = Calendar.getInstance().getTime();
        SimpleDateFormat newdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String inceptionDate = newdf.format(firstDate);

        ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).setPreferredLanguageCode(language);
        if (language.equalsIgnoreCase("E")) {
            ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).setPreferredLanguageName("English");
        } else {
            ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).setPreferredLanguageName("Arabic");
        }

        MediaType JSON = MediaType.parse("application/json");
        JSONObject mainJson = new JSONObject();
        CreateQuoteRequest quoteRequest = new CreateQuoteRequest();

        try {
            quoteRequest.setProductCode(tinydb.getString("productCode"));
            quoteRequest.setIdNumber(tinydb.getString("idNumber"));
            quoteRequest.setLanguageCode(language);
            quoteRequest.setSpecialSchemeCode("STANDARD");
            quoteRequest.setConsumerTrackingID("1");
            quoteRequest.setRequestGeneratedTime(dateFormat);
            quoteRequest.setDemandRequestType("C");
            quoteRequest.setEndorsementCode("NEW");
            quoteRequest.setUpgradeDetails(null);
            quoteRequest.setQuotationNumber(null);
            quoteRequest.setPolicyID(null);
            quoteRequest.setEndorsementPolicyNumber(null);
            quoteRequest.setRequiredInceptionDate(inceptionDate);
            // Here the id is written into the proposal's own customer details, which are the
            // object passed to setCustomerDetails below, so it reaches the request.
            String alfursan_id = ((PolicyHolder) getProposalRequest.getCustomerDetails().getPolicyHolder().get(0)).getAlfursan_id();
            if (!TextUtils.isEmpty(alfursan_id)) {
                getProposalRequest.getCustomerDetails().setFursanIdInCustomerInformation(alfursan_id);
            }
            quoteRequest.setCustomerDetails(getProposalRequest.getCustomerDetails());
            quoteRequest.setVehicleDetails(getProposalRequest.getVehicleDetails());
            quoteRequest.setPromotionalFactors(getProposalRequest.getPromotionalFactors());
            quoteRequest.setChannelDetails(new ChannelDetails_());


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Gson realmobject = new Gson();
            Gson mGson = new GsonBuilder().serializeNulls().create();
            JSONObject mRequestJson = new JSONObject(mGson.toJson(quoteRequest));
            mainJson.put("createQuoteRequest", mRequestJson);
            // After serialization, the home and office address keys and the license number are
            // removed from the first driver of the first vehicle, so the request carries none of
            // them. JSONObject.remove on an absent key returns null without error. A missing
            // vehicle or driver level throws JSONException, which stops the remaining removals,
            // and the createQuoteRequest already put is still sent.
            mainJson.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("homeaddressgeneral");
            mainJson.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("homeWaselAraDistrictName");
            mainJson.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("homeWaselAraStreetName");
            mainJson.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("officeaddressgeneral");
            mainJson.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("homeSelfUnitNumber");
            mainJson.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("homeWaselAraDistrictName");
            mainJson.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("homeWaselAraStreetName");
            mainJson.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("officeSelfUnitNumber");
            mainJson.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("officeWaselAraDistrictName");
            mainJson.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("officeWaselAraStreetName");
            mainJson.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("officeWaselEngStreetName");
            mainJson.getJSONObject("createQuoteRequest").getJSONObject("vehicleDetails").getJSONArray("vehicleDetailsArray").getJSONObject(0).getJSONObject("vehicleDriverDetails").getJSONArray("vehicleDriverDetailsArray").getJSONObject(0).remove("saudiLicenseNumber");
            Log.e("json", "createQuoteRequest built");

        } catch (Exception e) {
            e.printStackTrace();

        }
        new ServiceGenerator().ServiceGeneratorWithFailure(this, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {

                ProgressHUD.dismisss(mContext);

                String body = result.body().toString();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Create responses are wrapped in "createQuoteResponse". On S the screen is
                    // filled as after an update, using priceBreakPayment with no fallback list.
                    JSONObject quoteResponse = jsonObject.getJSONObject("createQuoteResponse");
                    if (quoteResponse.optString("resultCode").equalsIgnoreCase("S")) {
                        JSONObject Object = new JSONObject(result.body().toString());
                        JSONObject jsonObject1 = Object.getJSONObject("createQuoteResponse");
                        CreateQuoteResponse quoteResponse1 = new Gson().fromJson(jsonObject1.toString(), CreateQuoteResponse.class);
                        Gson gson = new Gson();

                        String json = new TinyDB(mContext).getString("featureList");
                        Type type = new TypeToken<ArrayList<FeatureItemsArray>>() {
                        }.getType();
                        mSelectedFeatureItemsArray = gson.fromJson(json, type);
                        setPriveView(Utility.priceBreakPayment(mContext, quoteResponse1.getPriceDetails().getPriceDetailsArray(), mSelectedFeatureItemsArray));
                        txtCost.setText(quoteResponse1.getPremium());
                        mQuotationNumber = quoteResponse1.getQuotationNumber();
                        mIdNumber = quoteResponse1.getIdNumber();
                        tvProductCost.setText(String.format(getResources().getString(R.string.costs_motor), mQuotationNumber));
                        if (quoteResponse1.getProductCode().equalsIgnoreCase("PRMotorImtiazeCO")) {
                            String text = "<b>" + String.format((getResources().getString(R.string.payment_policy_title)), (getResources().getString(R.string.al_shamel_payment))) + "</b>";
                            tvProductCode.setText(Html.fromHtml(text));
                            mProductCode = getResources().getString(R.string.al_shamel_payment);

                        } else if (quoteResponse1.getProductCode().equals("MotorImtiazeTP")) {
                            String text = (String.format((getResources().getString(R.string.payment_policy_title)), (getResources().getString(R.string.sanad_payment))));
                            tvProductCode.setText(Html.fromHtml(text));
                            mProductCode = getResources().getString(R.string.sanad_payment);

                        } else if (quoteResponse1.getProductCode().equals("PRMotorImtiazeSP")) {
                            String text = "<b>" + (String.format((getResources().getString(R.string.payment_policy_title)), (getResources().getString(R.string.sanad_plus_payment)))) + "</b>";
                            tvProductCode.setText(Html.fromHtml(text));
                            mProductCode = getResources().getString(R.string.sanad_plus_payment);
                        }

                    } else if (quoteResponse.optString("resultCode").equalsIgnoreCase("F")) {
                        String msg = quoteResponse.optString("resultMessage");
                        if (msg.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, mContext.getResources().getString(R.string.ncd_error_message), mContext.getResources().getString(R.string.apiFailure));

                        } else {
                            Utility.showDialog(mContext, msg, mContext.getResources().getString(R.string.apiFailure));

                        }
                    } else if (quoteResponse.optString("resultCode").equalsIgnoreCase("V")) {
                        String msg = quoteResponse.optString("resultMessage");
                        if (msg.equalsIgnoreCase(TinyDB.NCDdown)) {
                            Utility.showDialog(mContext, mContext.getResources().getString(R.string.ncd_error_message), mContext.getResources().getString(R.string.apiFailure));

                        } else {
                            Utility.showDialog(mContext, msg, mContext.getResources().getString(R.string.apiFailure));

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void OnFailure(Throwable e) {

                ProgressHUD.dismisss(mContext);
                Utility.showDialog(mContext, e.getMessage(), mContext.getResources().getString(R.string.apiFailure));

            }
        }, ServiceGenerator.CreateAPi(mContext).createQuotation(RequestBody.create(JSON, mainJson.toString())));
    }

    /**
     * Replaces the breakdown rows. removeAllViews comes first, so repeated calls never stack old
     * rows. One list_price row is then inflated per entry, with the name in tvPriceFeature and the
     * value in tvPrice. An empty list leaves the container empty, and the rows stay hidden until
     * txtViewBreakdown shows the container.
     */
    private void setPriveView(ArrayList<PriceDetailsArray> priceDetailsArray) {
        layout_shoe_price.removeAllViews();
        for (int i = 0; i < priceDetailsArray.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.list_price, null);
            TextView txtfeature = view.findViewById(R.id.tvPriceFeature);
            TextView txtfeatureValue = view.findViewById(R.id.tvPrice);
            txtfeature.setText(priceDetailsArray.get(i).getPriceName());
            txtfeatureValue.setText(priceDetailsArray.get(i).getPriceValue());
            layout_shoe_price.addView(view);
        }
    }

    /**
     * Looks up the views, registers this activity as click listener, sets the starting panels,
     * configures the options for policyName, attaches dash formatting to the card and Sadad number
     * fields, and fills the expiry spinners. onCreate calls it before any request starts.
     */
    public void initView() {
        tvProductCost = findViewById(R.id.tvProductCost);
        txtCost = findViewById(R.id.txtCost);
        tvProductCode = findViewById(R.id.tvProductCode);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The back and message icons are looked up inside the toolbar, not the whole content view.
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        imgMessage = (ImageView) toolbar.findViewById(R.id.imgMessage);
        lnOption = findViewById(R.id.lnOption);
        lnCreditPayment = findViewById(R.id.lnCreditPayment);
        lnCreditCard = findViewById(R.id.lnCreditCard);
        lnSadad = findViewById(R.id.lnSadad);
        ckTerms = findViewById(R.id.ckTerms);
        txtPayNow = findViewById(R.id.txtPayNow);
        txtViewBreakdown = findViewById(R.id.txtViewBreakdown);
        txtChange = findViewById(R.id.txtChange);
        ed_card_num = findViewById(R.id.ed_card_num);
        ed_cvv_num = findViewById(R.id.ed_cvv_num);
        monthexpiry = findViewById(R.id.monthexpiry);
        yearexpiry = findViewById(R.id.yearexpiry);
        layout_shoe_price = findViewById(R.id.layout_shoe_price);
        lnsadadPayment = findViewById(R.id.lnsadadPayment);
        txtChangeSadad = findViewById(R.id.txtChangeSadad);
        ed_sadad_num = findViewById(R.id.ed_sadad_num);
        txtPayWithSadad = findViewById(R.id.txtPayWithSadad);
        txtMinimizeBreakdown = findViewById(R.id.txtMinimizeBreakdown);
        terms1 = findViewById(R.id.terms1);
        terms2 = findViewById(R.id.terms2);
        terms = findViewById(R.id.terms);
        lnCreditCard.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        txtPayNow.setOnClickListener(this);
        txtChange.setOnClickListener(this);
        txtViewBreakdown.setOnClickListener(this);
        txtPayWithSadad.setOnClickListener(this);
        lnSadad.setOnClickListener(this);
        txtChangeSadad.setOnClickListener(this);
        txtMinimizeBreakdown.setOnClickListener(this);
        // Starting state: the option list is visible and the Sadad panel and breakdown are hidden.
        // The credit-card panel keeps its layout visibility until onClick swaps panels.
        layout_shoe_price.setVisibility(View.GONE);
        lnsadadPayment.setVisibility(View.GONE);
        lnOption.setVisibility(View.VISIBLE);
        // "buyNew" enables both options. "retrieve" disables the credit-card option, so only Sadad
        // responds, because disabled views do not deliver clicks. "reNew" leaves the enabled state
        // as laid out. All three show terms and hide terms1 and terms2; any other policyName
        // changes none of them.
        switch (policyName) {

            case "buyNew":
                lnCreditCard.setEnabled(true);
                lnSadad.setEnabled(true);
                terms.setVisibility(View.VISIBLE);
                terms1.setVisibility(View.GONE);
                terms2.setVisibility(View.GONE);
                break;
            case "retrieve":
                lnCreditCard.setEnabled(false);
                lnSadad.setEnabled(true);
                terms.setVisibility(View.VISIBLE);
                terms1.setVisibility(View.GONE);
                terms2.setVisibility(View.GONE);
                break;
            case "reNew":
                terms.setVisibility(View.VISIBLE);
                terms1.setVisibility(View.GONE);
                terms2.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        lnSadad.setOnClickListener(this);
        ed_card_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before is the number of characters replaced. Any non-zero value marks the edit
                // as a deletion, including the whole-text replacement caused by setText below.
                if (before == 0)
                    isDelete = false;
                else
                    isDelete = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int length = str.length();

                StringBuilder mStringBuilder = new StringBuilder();
                mStringBuilder.append(str);

                // When the length reaches a multiple of 5, the character at length-1 is handled.
                // Typing turns "12345" into "1234-5" by inserting a dash before the last digit.
                // Deleting back to "1234-5678-" (length 10) removes the trailing dash, giving
                // "1234-5678". Groups therefore hold four characters.
                if (length > 0 && length % 5 == 0) {
                    if (isDelete)
                        mStringBuilder.deleteCharAt(length - 1);
                    else
                        mStringBuilder.insert(length - 1, "-");

                    // setText runs this watcher again, but the new length is one more or one less
                    // than a multiple of 5, so the second pass changes nothing. setSelection then
                    // puts the cursor at the end of the rewritten text.
                    ed_card_num.setText(mStringBuilder);
                    ed_card_num.setSelection(ed_card_num.getText().length());
                }
            }
        });
        // The Sadad number field uses the same dash-every-four rule and shares the same isDelete
        // flag.
        ed_sadad_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before == 0)
                    isDelete = false;
                else
                    isDelete = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int length = str.length();

                StringBuilder mStringBuilder = new StringBuilder();
                mStringBuilder.append(str);

                if (length > 0 && length % 5 == 0) {
                    if (isDelete)
                        mStringBuilder.deleteCharAt(length - 1);
                    else
                        mStringBuilder.insert(length - 1, "-");

                    ed_sadad_num.setText(mStringBuilder);
                    ed_sadad_num.setSelection(ed_sadad_num.getText().length());
                }
            }
        });
        // Months fills the month spinner. Years runs from the current calendar year to 50 years
        // later inclusive, which is 51 entries. Both adapters use the platform's dropdown item
        // layout.
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Months);
        int currentyear = Calendar.getInstance().get(Calendar.YEAR);
        int futureyear = currentyear + 50;
        for (int i = currentyear; i <= futureyear; i++) {
            Years.add(Integer.toString(i));
        }
        ArrayAdapter bb = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, Years);
        yearexpiry.setAdapter(bb);
        monthexpiry.setAdapter(aa);
    }

    /**
     * Single dispatcher for every view registered in initView; ids not listed below do nothing.
     */
    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            // Swaps the option list for the card entry panel. No request is started here.
            case R.id.lnCreditCard:
                lnOption.setVisibility(View.GONE);
                lnCreditPayment.setVisibility(View.VISIBLE);
                break;
            // Posts the payment request at once with the quotation and ID numbers stored by the
            // last successful response. The lnsadadPayment entry panel is not shown on this path.
            case R.id.lnSadad:
                sadadPayment();
                break;
            // Clears the card number, CVV and terms checkbox, so earlier input is gone when the
            // user returns to the card panel.
            case R.id.txtChange:
                ed_card_num.setText("");
                ed_cvv_num.setText("");
                ckTerms.setChecked(false);
                lnOption.setVisibility(View.VISIBLE);
                lnCreditPayment.setVisibility(View.GONE);
                break;
            case R.id.txtChangeSadad:
                ed_sadad_num.setText("");
                lnOption.setVisibility(View.VISIBLE);
                lnsadadPayment.setVisibility(View.GONE);
                break;
            // The dialog is chosen by policyName alone: ThankYouDialog with dialog_thank_you for
            // buyNew and reNew, ThankYouDialogRetrieve with dialog_thank_you_retrieve for
            // retrieve, and none otherwise. The card fields, spinners and ckTerms are not read in
            // this branch.
            case R.id.txtPayNow:
                switch (policyName) {

                    case "buyNew":
                        ThankYouDialog myDialog = new ThankYouDialog(PaymentActivity.this, R.style.AnimatedDialog);
                        // requestWindowFeature comes before setContentView, as the platform
                        // requires. The window is dimmed to 0.6 behind a transparent background,
                        // and back presses and outside touches do not close the dialog.
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        myDialog.getWindow().setDimAmount(0.6f);
                        myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        myDialog.setContentView(R.layout.dialog_thank_you);
                        myDialog.setCanceledOnTouchOutside(false);
                        myDialog.setCancelable(false);
                        myDialog.show();
                        break;
                    case "retrieve":
                        final ThankYouDialogRetrieve myDialogRetrive = new ThankYouDialogRetrieve(PaymentActivity.this, R.style.AnimatedDialog);
                        myDialogRetrive.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        myDialogRetrive.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        myDialogRetrive.getWindow().setDimAmount(0.6f);
                        myDialogRetrive.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        myDialogRetrive.setContentView(R.layout.dialog_thank_you_retrieve);
                        myDialogRetrive.setCanceledOnTouchOutside(false);
                        myDialogRetrive.setCancelable(false);
                        myDialogRetrive.show();
                        break;
                    case "reNew":
                        ThankYouDialog thankYouDialog = new ThankYouDialog(PaymentActivity.this, R.style.AnimatedDialog);
                        thankYouDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        thankYouDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        thankYouDialog.getWindow().setDimAmount(0.6f);
                        thankYouDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        thankYouDialog.setContentView(R.layout.dialog_thank_you);
                        thankYouDialog.setCanceledOnTouchOutside(false);
                        thankYouDialog.setCancelable(false);
                        thankYouDialog.show();
                        break;
                    default:
                        break;
                }

                break;
            // Only checks that the Sadad number is non-empty, setting all_field_required as the
            // field error otherwise. It then shows the same policyName dialogs as pay now; no
            // network request is made here.
            case R.id.txtPayWithSadad:
                if (ed_sadad_num.getText().toString().length() == 0) {
                    ed_sadad_num.setError(getResources().getString(R.string.all_field_required));

                } else {
                    switch (policyName) {

                        case "buyNew":
                            ThankYouDialog myDialog = new ThankYouDialog(PaymentActivity.this, R.style.AnimatedDialog);
                            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            myDialog.getWindow().setDimAmount(0.6f);
                            myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            myDialog.setContentView(R.layout.dialog_thank_you);
                            myDialog.setCanceledOnTouchOutside(false);
                            myDialog.setCancelable(false);
                            myDialog.show();
                            break;
                        case "retrieve":
                            final ThankYouDialogRetrieve myDialogRetrive = new ThankYouDialogRetrieve(PaymentActivity.this, R.style.AnimatedDialog);
                            // Dim amount, background and flag are set in a different order than in
                            // the other branches. They are all window settings applied before
                            // show, so the result is the same.
                            myDialogRetrive.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            myDialogRetrive.getWindow().setDimAmount(0.6f);
                            myDialogRetrive.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            myDialogRetrive.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            myDialogRetrive.setContentView(R.layout.dialog_thank_you_retrieve);
                            myDialogRetrive.setCanceledOnTouchOutside(false);
                            myDialogRetrive.setCancelable(false);
                            myDialogRetrive.show();
                            break;
                        case "reNew":
                            ThankYouDialog thankYouDialog = new ThankYouDialog(PaymentActivity.this, R.style.AnimatedDialog);
                            thankYouDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            thankYouDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            thankYouDialog.getWindow().setDimAmount(0.6f);
                            thankYouDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            thankYouDialog.setContentView(R.layout.dialog_thank_you);
                            thankYouDialog.setCanceledOnTouchOutside(false);
                            thankYouDialog.setCancelable(false);
                            thankYouDialog.show();
                            break;
                        default:
                            break;
                    }
                }


                break;
            // View and minimize replace each other and show or hide the rows built by
            // setPriveView; the rows stay in place while hidden.
            case R.id.txtViewBreakdown:
                txtViewBreakdown.setVisibility(View.GONE);
                txtMinimizeBreakdown.setVisibility(View.VISIBLE);
                layout_shoe_price.setVisibility(View.VISIBLE);
                break;
            case R.id.txtMinimizeBreakdown:
                txtViewBreakdown.setVisibility(View.VISIBLE);
                txtMinimizeBreakdown.setVisibility(View.GONE);
                layout_shoe_price.setVisibility(View.GONE);
                break;
            // The toolbar back icon takes the same path as the system back button.
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Posts {"sadadPaymentRequest": {"source": "MOTOR", "motorRequest": {...}, "language": ...}}
     * to generateSadadPaymentForMotor. endtType is the TinyDB "endorsementCode" value and endtNo
     * is always "0". The quotation and ID numbers are the fields set by the last successful quote
     * response.
     */
    private void sadadPayment() {
        String message;
        message = getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(mContext, message, true, false, null);
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject mRootObject = new JSONObject();
        JSONObject requestObject = new JSONObject();
        JSONObject motorRequest = new JSONObject();
        // Each level has its own try block, so a failure at one level still lets the outer objects
        // be built and the request sent.
        try {
            motorRequest.put("endtType", new TinyDB(mContext).getString("endorsementCode"));
            motorRequest.put("endtNo", "0");
            motorRequest.put("quotationNumber", mQuotationNumber);
            motorRequest.put("idNumber", mIdNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            requestObject.put("source", "MOTOR");
            requestObject.put("motorRequest", motorRequest);
            requestObject.put("language", language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mRootObject.put("sadadPaymentRequest", requestObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ServiceGenerator().ServiceGeneratorWithFailure(mContext, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {
                String body = result.body().toString();
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(body);
                    // This wrapper is "SadadPaymentResponse" with a capital S. The overlay is
                    // dismissed only after the wrapper is found; if it is missing, the catch block
                    // dismisses it instead.
                    JSONObject quoteResponse = jsonObject.getJSONObject("SadadPaymentResponse");
                    ProgressHUD.dismisss(mContext);
                    // S opens the success dialog. F and every other code show the server's
                    // resultMessage, with no ncd_error_message substitution on this path.
                    if (quoteResponse.optString("resultCode").equalsIgnoreCase("S")) {
                        JSONObject object = new JSONObject(result.body().toString());
                        JSONObject jsonObject1 = object.getJSONObject("SadadPaymentResponse");
                        SadadPaymentResponse sadadPaymentResponse = new Gson().fromJson(jsonObject1.toString(), SadadPaymentResponse.class);
                        popAfterPayment(sadadPaymentResponse);

                    } else if (quoteResponse.optString("resultCode").equalsIgnoreCase("F")) {
                        String msg = quoteResponse.optString("resultMessage");

                        Utility.showDialog(mContext, msg, mContext.getResources().getString(R.string.apiFailure));

                    } else {
                        String msg = quoteResponse.optString("resultMessage");
                        Utility.showDialog(mContext, msg, mContext.getResources().getString(R.string.apiFailure));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProgressHUD.dismisss(mContext);
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss(mContext);
                Utility.showDialog(mContext, e.getMessage(), mContext.getResources().getString(R.string.apiFailure));

            }
        }, ServiceGenerator.CreateAPi(mContext).generateSadadPaymentForMotor(RequestBody.create(mediaType, mRootObject.toString())));
    }

    /**
     * Fills the PaymentDialog's public fields before showPopupDialog shows it. The title is
     * upper-cased, a single close button is used, and the message is formatted from
     * sadad_payment_policy_message with mProductCode. The policy number, bill number and amount
     * come from the response; an amount "1500.00" appears as the sr string, a space, then
     * "1500.00".
     */
    public void popAfterPayment(SadadPaymentResponse sadadPaymentResponse) {
        final PaymentDialog myDialog = new PaymentDialog(PaymentActivity.this, R.style.AnimatedDialog);
        myDialog.title = getResources().getString(R.string.success).toUpperCase();
        myDialog.positiveButtonText = getResources().getString(R.string.close);
        myDialog.showOnlyOneButton = true;
        myDialog.message = String.format(getResources().getString(R.string.sadad_payment_policy_message), mProductCode);
        myDialog.policyNo = sadadPaymentResponse.getPolicyNumber();
        myDialog.bill = sadadPaymentResponse.getBillNo();
        myDialog.amount = getResources().getString(R.string.sr) + " " + sadadPaymentResponse.getAmount();

        // Closing clears the whole task and starts NavigationActivity in a fresh one.
        // finishAffinity also finishes the activities of this task below this one.
        myDialog.positiveBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent mIntent = new Intent(PaymentActivity.this, NavigationActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                finishAffinity();
            }
        };
        showPopupDialog(myDialog);
    }

    /**
     * to show popup dialog
     */
    public void showPopupDialog(PaymentDialog myDialog) {
        // The no-title feature has to be requested before setContentView attaches dialog_payment.
        // Back presses and outside touches are ignored, so the dialog closes through the positive
        // button listener set by the caller.
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        myDialog.setContentView(R.layout.dialog_payment);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
        myDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity and those below it in the task, starts NavigationActivity, then
        // lets the default back handling run on this already finishing activity.
        finishAffinity();
        startActivity(new Intent(mContext, NavigationActivity.class));
        super.onBackPressed();
    }

}
