/*
 * Drives the vehicle step of the motor-insurance stepper: it shows the looked-up vehicle, lets the
 * user pick a model, deductible and repair option, formats and validates the vehicle value with
 * the server, and then either requests a priced proposal or moves to the next step. Vehicle and
 * customer data arrive through local broadcasts or from getters inherited from MotorBaseFrag, and
 * most values reach later steps through TinyDB keys rather than fields. Becoming visible starts a
 * chain of requests, each started by the previous one's success: models, then deductibles, then
 * yearly mileage, then the SP deductible for SP only, then colours. Tapping next saves a
 * MotorVehicle snapshot and calls validateVehicleValue, whose success leads to getProposal or a
 * direct step change, depending on the stored coverage flag.
 */
package com.mirera.MotorInsurance;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorVehicle;
import com.mirera.MotorInsurance.adapter.AgencyRepaireAdapter;
import com.mirera.MotorInsurance.adapter.DeductableAdapter;
import com.mirera.MotorInsurance.adapter.MotorModelAdapter;
import com.mirera.MotorInsurance.moterApiModel.colorCodr.DetailsArray;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.GetCustomerDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.PolicyHolder;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.GetProposalRequest;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.PromotionalFactors;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.UpgradeDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.GetProposalResponse;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.ProposalsArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.DeductableArray;
import com.mirera.MotorInsurance.moterApiModel.spinnerArray.ModelDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.vehicalDetails.GetVehicleDetails;
import com.mirera.MotorInsurance.moterApiModel.vehicalDetails.GetVehicleDetailsArray;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements onStepNextClickListener so the stepper can call into this step, and gets taps on the
 * next button through onClick because initView registers this instance as that button's click
 * listener.
 */
public class ProgressVehicleMotorFragment extends MotorBaseFrag implements onStepNextClickListener {

    TextView txt_next;
    TextView tv_seating_capacity,tv_color;
    EditText edtVehicleValue;
    EditText edtYearlyMileage;
    TextView tv_deductible_placeholder;
    /**
     * Wraps the deductible spinner; only the CO product makes it visible, in the deductible
     * response handler.
     */
    private LinearLayout deductableSpinnerParentContainer;

    /**
     * Stepper callback used to change steps. The one-argument constructor sets it, onAttach
     * replaces it when the host activity implements the interface, and initWidgetBase takes the
     * parent stepper only when it is still null.
     */
    private onStepNextClickListener mListener;
    Spinner motorModelSpinner;
    /**
     * Server models with a Select placeholder inserted at index 0, so a spinner position indexes
     * this list directly and the real models start at 1.
     */
    private ArrayList<ModelDetailsArray> modelDetailsArrayList;
    /**
     * Stays null until the deductible response arrives; validateMethods checks for that, while
     * validateVehicleValue and setVehicalDataRenewRetrive index it by the spinner position
     * directly.
     */
    private ArrayList<DeductableArray> deductableArrayList;
    private Spinner spinnerDiductable;
    private LinearLayout llDeducibleSp;
    private TypefaceEditText edtDeductibleSP;
    /**
     * Two fixed labels whose order carries meaning: position 0 stands for agencyRepairRequired "N"
     * and position 1 for "Y", both in the spinner listener and wherever a stored "Y" is turned
     * back into position 1.
     */
    private ArrayList<String> agencyList;
    private Spinner spinnerVehicleRepair;
    int transmission = 0;
    int parkFlag = 0;
    /**
     * Vehicle lookup result; filled by the vehicle broadcast or, when null, from
     * getGetVehicleDetails(). Its first entry supplies the make code, year of manufacture and
     * default model sent to the server.
     */
    private GetVehicleDetails model_;
    private LinearLayout llAgencyRepair;
    TextView tvMake, tvChassisNo, tvSerialNo, tvRegisterExpire;
    private LinearLayout llSerailNo;
    private LinearLayout llRegisterExpiry;
    /**
     * Key-value store shared with the other steps. It is assigned in initView, so any code that
     * can run before the view exists has to build its own TinyDB instead of using this field.
     */
    private TinyDB tinyDB;
    /**
     * Set in onResume and not cleared anywhere in this class; setUserVisibleHint starts loading
     * only once it is true, which guarantees initView has already bound the views and tinyDB.
     */
    private boolean isVisible = false;
    /**
     * Model code and description sent in validation and stored on success. They start from
     * model_'s values when the model list loads and are replaced whenever the user picks a
     * non-placeholder model.
     */
    private String modelCode = "";
    private String modelDescription = "";
    /**
     * Customer data read when the fragment is constructed; the customer broadcast can replace it
     * and setUserVisibleHint refills it when null. getProposal builds the driver and customer
     * parts of the request from its first policy holder.
     */
    private GetCustomerDetailsResponse customerInformation = getCustomerInformation();
    /**
     * Deductible code taken from the saved vehicle in UpdateData; once the deductible list loads
     * it overrides the product's default choice in the spinner.
     */
    String mDeducatbleRetrive;
    String mMilagePerYearRetrive;
    /**
     * Colours from the colour response; validateMethods saves the colour code into the snapshot
     * only once this list has been loaded.
     */
    private ArrayList<DetailsArray> colorList;
    private LinearLayout llColor;
    /**
     * Locale setting read once, defaulting to "en_US"; initWidgetBase maps it to the single-letter
     * language code sent as languageCode in every request here, "E" for en_US and "A" for anything
     * else.
     */
    String  languageLocal = AppPreferences.INSTANCE.getFromPrefs("settings.language","en_US");
    String language ;
    boolean isUpdate = false;

    public ProgressVehicleMotorFragment(MotorProgressStepperFragment listener) {
        mListener = listener;
    }

    /**
     * Used when the system recreates the step; the stepper is then taken from the parent fragment.
     */
    public ProgressVehicleMotorFragment() {
    }

    /**
     * Receives the vehicle lookup as a JSON string in the "json" extra, keeps it in model_, shows
     * make, chassis, serial and expiry from its first entry, and stores those plus the plate, NCD
     * and vehicle type keys that getProposal later reads from TinyDB.
     */
    private BroadcastReceiver vehicleDetailsReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Parsing through JSONObject first means malformed text ends in the JSONException
                // catch before Gson sees it.
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("json"));
                model_ = new Gson().fromJson(jsonObject.toString(), GetVehicleDetails.class);

                tvMake.setText(model_.getVehicleDetailsArray().get(0).getMakeName());
                new TinyDB(getContext()).putString("makeName", model_.getVehicleDetailsArray().get(0).getMakeName());

                tvChassisNo.setText(model_.getVehicleDetailsArray().get(0).getChassisNumber());
                tvSerialNo.setText(model_.getVehicleDetailsArray().get(0).getSerialNumber());
                tvRegisterExpire.setText(model_.getVehicleDetailsArray().get(0).getRegistrationExpiryDate());

                tinyDB.putString("chassisNumber", model_.getVehicleDetailsArray().get(0).getChassisNumber());
                tinyDB.putString("serialNumber", model_.getVehicleDetailsArray().get(0).getSerialNumber());
                tinyDB.putString("registrationExpiryDate", model_.getVehicleDetailsArray().get(0).getRegistrationExpiryDate());
                tinyDB.putString("ncdValue", model_.getVehicleDetailsArray().get(0).getNcdValue());
                tinyDB.putString("plateNumber", model_.getVehicleDetailsArray().get(0).getPlateNumber());
                tinyDB.putString("plateTextLeft", model_.getVehicleDetailsArray().get(0).getPlateTextLeft());
                tinyDB.putString("plateTextMiddle", model_.getVehicleDetailsArray().get(0).getPlateTextMiddle());
                tinyDB.putString("plateTextRight", model_.getVehicleDetailsArray().get(0).getPlateTextRight());
                tinyDB.putString("vehicleType", model_.getVehicleDetailsArray().get(0).getVehicleType());

                tinyDB.putString("vehicleType", model_.getVehicleDetailsArray().get(0).getVehicleType());

                // Colour code and name are written only when present, so a value stored earlier
                // survives a lookup response that lacks them; getColorCodeAPI later matches the
                // server colours against this stored code.
                if (model_.getVehicleDetailsArray().get(0).getColorCode()!=null){
                    tinyDB.putString(TinyDB.colorCode, model_.getVehicleDetailsArray().get(0).getColorCode());
                    Log.e("colorCode", tinyDB.getString(TinyDB.colorCode));
                }

                if (model_.getVehicleDetailsArray().get(0).getColorName()!=null){
                    tinyDB.putString(TinyDB.colorName, model_.getVehicleDetailsArray().get(0).getColorName());
                    Log.e("colorName", tinyDB.getString(TinyDB.colorName));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Replaces customerInformation with the customer response from the "json" extra; it is
     * registered only for the coverage "no" flow, the one in which getProposal reads that data.
     */
    private BroadcastReceiver customerDetailsReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("json"));
                customerInformation = new Gson().fromJson(jsonObject.toString(), GetCustomerDetailsResponse.class);
                customerInformation.getCustomerInformation();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Receivers are registered here, before the view exists, so a broadcast sent while the step is
     * still being built is not lost.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receivers are registered in onCreate and removed in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).
                registerReceiver(vehicleDetailsReciver, new IntentFilter("vehicleDetails"));
        // A local store is used because the tinyDB field is only assigned later in initView.
        TinyDB tinyDB = new TinyDB(getContext());

        // The customer receiver is tied to the same coverage "no" condition under which a
        // successful validation calls getProposal.
        if (tinyDB.getString("coverage").equalsIgnoreCase("no")) {
            LocalBroadcastManager.getInstance(getContext()).
                    registerReceiver(customerDetailsReciver, new IntentFilter("customerDetails"));
        }
    }

    /**
     * Inflates the step layout and picks the request language; the listener fallback covers the
     * no-argument constructor, used when the system recreates the step.
     */
    @Override
    protected View initWidgetBase(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mListener == null && getParentFragment() instanceof MotorProgressStepperFragment) {
            mListener = (MotorProgressStepperFragment) getParentFragment();
        }
        View view = getLayoutInflater().inflate(R.layout.motor_progress_vehicle, container, false);
        initView(view);

        // English keeps the language code "E" and aligns the chassis number to the start; every
        // other locale uses "A" and aligns it to the end.
        if (languageLocal.equalsIgnoreCase("en_US")){
         language = "E";
         tvChassisNo.setGravity(Gravity.START);
        }
        else {
         language = "A";
        tvChassisNo.setGravity(Gravity.END);
        }

        return view;
    }

    /**
     * Binds the views, fills the repair spinner, installs the thousands formatter on the vehicle
     * value, and shows the product-specific rows; the stored productCode decides which rows
     * appear.
     */
    private void initView(View view) {

        tinyDB = new TinyDB(getContext());
        tvMake = (TextView) view.findViewById(R.id.tvMakeText);
        tvChassisNo = (TextView) view.findViewById(R.id.tvChassisNoText);
        tvSerialNo = (TextView) view.findViewById(R.id.tvSerialNoText);
        tvRegisterExpire = (TextView) view.findViewById(R.id.tvRegisterExpireText);
        llSerailNo = (LinearLayout) view.findViewById(R.id.llSerialNo);
        llRegisterExpiry = (LinearLayout) view.findViewById(R.id.llRegisterExpiry);
        edtVehicleValue = (EditText) view.findViewById(R.id.edtVehicleValue);
        tv_seating_capacity = (TextView) view.findViewById(R.id.tvSeatingCapacityText);
        tv_color = (TextView) view.findViewById(R.id.tvColorText);

        txt_next = (TextView) view.findViewById(R.id.txt_next);

        motorModelSpinner = (Spinner) view.findViewById(R.id.motorModelSpinner);
        spinnerDiductable = (Spinner) view.findViewById(R.id.spinnerDiductable);
        llDeducibleSp = (LinearLayout) view.findViewById(R.id.ll_deducible_sp);

        edtDeductibleSP = (TypefaceEditText) view.findViewById(R.id.edt_deductible_sp);

        spinnerVehicleRepair = (Spinner) view.findViewById(R.id.spinnerVehicleRepair);
        llAgencyRepair = (LinearLayout) view.findViewById(R.id.llAgencyRepair);

        //Deductable
        tv_deductible_placeholder = (TextView) view.findViewById(R.id.tv_deductible_placeholder);
        deductableSpinnerParentContainer = view.findViewById(R.id.deductable_spinner_parent_container);


        txt_next.setOnClickListener(this);
        // The order here must match the spinner listener below and the setSelection(1) used for a
        // stored "Y", since both rely on workshop at 0 and agency at 1.
        agencyList = new ArrayList<>();
        agencyList.add(getResources().getString(R.string.workshop));
        agencyList.add(getResources().getString(R.string.agency));
        AgencyRepaireAdapter agencyade = new AgencyRepaireAdapter(getActivity(), agencyList);
        spinnerVehicleRepair.setAdapter(agencyade);

        spinnerVehicleRepair.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each selection writes agencyRepairRequired at once, so the stored flag follows
                // the spinner even if the user never taps next; getProposal sends this key.
                if (position==0){
                    tinyDB.putString("agencyRepairRequired","N");
                }else if (position==1){
                    tinyDB.putString("agencyRepairRequired","Y");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Reformats the vehicle value with a comma after every three digits from the right on each
        // change, e.g. typing "1234567" shows "1,234,567". Commas are stripped before sending, so
        // the server always gets the bare digits.
        edtVehicleValue.addTextChangedListener(new TextWatcher() {

            // setText inside onTextChanged fires this watcher again; the flag makes that nested
            // call return once instead of reformatting endlessly.
            boolean isManualChange = false;

            public void afterTextChanged(Editable s) { }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                try {
                    if (isManualChange) {
                        isManualChange = false;
                        return;
                    }

                    // Old commas are removed first so every pass regroups from scratch; for
                    // example "12,3456" becomes "123456" and then "123,456".
                    String input = s.toString().replace(",", "");
                    String str = new StringBuilder(input).reverse().toString();
                    StringBuilder sb = new StringBuilder();



                    // Works on the reversed digits and adds a comma after every third character
                    // except the last. Trace for "1234567": reversed "7654321", commas after
                    // positions 3 and 6 give "765,432,1", and reversing back gives "1,234,567".
                    for (int i = 1; i <= str.length(); i++) {
                        sb.append(str.charAt(i - 1));
                        if (i % 3 == 0 && i != str.length()) {
                            if (i > 0)
                                sb.append(",");
                        }
                    }
                    // The flag is raised before setText because the nested callback happens during
                    // that call.
                    isManualChange = true;
                    edtVehicleValue.setText(sb.reverse());
                    // StringBuilder.reverse changes sb in place, so its length equals the new
                    // text's length and the cursor lands at the end.
                    edtVehicleValue.setSelection(sb.length());

                }
                catch (Exception e) {

                }



            }
        });

        // SP shows its own deductible field and CO shows the repair choice; other product codes
        // leave both rows as laid out.
        if (tinyDB.getString("productCode").equals("PRMotorImtiazeSP")) {

            llDeducibleSp.setVisibility(View.VISIBLE);

        }
        if (tinyDB.getString("productCode").equals("PRMotorImtiazeCO")) {

            llAgencyRepair.setVisibility(View.VISIBLE);

        }
        // Sets the deductible label from the product code; it needs tinyDB, which is why it runs
        // at the end of initView.
        updateTextForDeductibleLabel();
    }

    /**
     * On an OK result, if the activity's container is no longer showing this step, the stepper is
     * told to go back with step 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Fragment f = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
            if (!(f instanceof ProgressVehicleMotorFragment)){
                mListener.onBackPressed(0);

            }
        }
    }

    @Override
    public void onNextPressed(int step) {


    }

    /**
     * Hides the keyboard through the parent BaseFragment and always reports step 2 to the stepper,
     * whatever step value arrives.
     */
    @Override
    public void onBackPressed(int step) {
        ((BaseFragment) getParentFragment()).hideKeyboard();
        mListener.onBackPressed(2);
    }

    @Override
    public void onProposalApiUpdated(String message) {

    }

    /**
     * Unregisters both receivers; LocalBroadcastManager ignores a receiver that was never
     * registered, which covers the customer receiver outside the coverage "no" flow.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(vehicleDetailsReciver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(customerDetailsReciver);
    }

    /**
     * Refills the screen and TinyDB from the saved vehicle (getVehicleDetails()), the lookup
     * result (getGetVehicleDetails()), the motor policy and the customer data; onResume calls it
     * whenever saved details exist. Only the first entry of each array is read.
     */
    public void UpdateData() {

        tvChassisNo.setText(getVehicleDetails().getVehicleDetailsArray().get(0).getChassisNumber());
        tvSerialNo.setText(getVehicleDetails().getVehicleDetailsArray().get(0).getSerialNumber());
        // This setText runs through the formatter, so a stored "85000" shows as "85,000": reversed
        // "00058", a comma after the third character gives "000,58", and reversing gives "85,000".
        edtVehicleValue.setText(getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleValue());

        // A missing expiry date hides only the date text here; the serial check below decides
        // whether the whole row shows.
        if (getVehicleDetails().getVehicleDetailsArray().get(0).getRegistrationExpiryDate()!=null){
            tvRegisterExpire.setText(getVehicleDetails().getVehicleDetailsArray().get(0).getRegistrationExpiryDate());
        }
        else {
            tvRegisterExpire.setVisibility(View.GONE);
        }

        // A stored "Y" selects the agency entry; anything else, null included, selects the
        // workshop entry. The spinner listener writes the matching flag when it reports the
        // selection.
        if (getVehicleDetails().getVehicleDetailsArray().get(0).getAgencyRepairRequired() != null &&
                getVehicleDetails().getVehicleDetailsArray().get(0).getAgencyRepairRequired().equals("Y")) {
            spinnerVehicleRepair.setSelection(1);
        } else {
            spinnerVehicleRepair.setSelection(0);
        }

        // Serial and expiry rows share one rule: both are hidden for a null or empty serial number
        // and both are shown otherwise.
        if (getVehicleDetails().getVehicleDetailsArray().get(0).getSerialNumber() == null) {
            llSerailNo.setVisibility(View.GONE);
            llRegisterExpiry.setVisibility(View.GONE);
        } else if (getVehicleDetails().getVehicleDetailsArray().get(0).getSerialNumber().equals("")) {

            llSerailNo.setVisibility(View.GONE);
            llRegisterExpiry.setVisibility(View.GONE);
        } else {
            llSerailNo.setVisibility(View.VISIBLE);
            llRegisterExpiry.setVisibility(View.VISIBLE);
        }

        new TinyDB(getContext()).putString("makeCode", getVehicleDetails().getVehicleDetailsArray().get(0).getMakeCode());

        mMilagePerYearRetrive = getVehicleDetails().getVehicleDetailsArray().get(0).getMileagePerYearCode();

        // The unified-form deductible wins unless it is null or "0"; for example a unified value
        // "0" with a deductible of "2000" keeps "2000" for reselecting the spinner later.
        if(getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm() != null)
        {
            if (!getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm().equalsIgnoreCase("0"))
            {
                mDeducatbleRetrive = getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm();
            }
            else
            {
                mDeducatbleRetrive = getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible();

            }

        }
        else {
            mDeducatbleRetrive = getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible();
        }

        // When a lookup result exists, its make name and expiry date override what was just shown
        // from the saved vehicle.
        if (getGetVehicleDetails() != null) {
            tvMake.setText(getGetVehicleDetails().getVehicleDetailsArray().get(0).getMakeName());
            TinyDB tin = new TinyDB(getContext());
            tin.putString("makeName", getGetVehicleDetails().getVehicleDetailsArray().get(0).getMakeName());
            tvRegisterExpire.setText(getGetVehicleDetails().getVehicleDetailsArray().get(0).getRegistrationExpiryDate());
        }

        // Policy values are stored even when null here; the guarded block at the end of this
        // method then writes them again only when they are non-empty.
        if (getMotorPolicy() != null) {
            tinyDB.putString("idNumber",getMotorPolicy().getSaudiIdIqama());
            tinyDB.putString("makeName", getMotorPolicy().getMakeName());
            tinyDB.putString("modelName", getMotorPolicy().getModelMake());
        }

        // Copies every vehicle field that getProposal later reads from TinyDB, so a proposal built
        // after this call uses the saved vehicle unless a later validation overwrites model, value
        // or deductible.
        if (getVehicleDetails() != null) {
            tinyDB.putString("plateType", getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTypeCode());

            tinyDB.putString("makeCode", getVehicleDetails().getVehicleDetailsArray().get(0).getMakeCode());

            tinyDB.putString("modelCode", getVehicleDetails().getVehicleDetailsArray().get(0).getModelCode());

            tinyDB.putString("plateNumber", getVehicleDetails().getVehicleDetailsArray().get(0).getPlateNumber());

            tinyDB.putString("plateTextLeft", getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTextLeft());

            tinyDB.putString("plateTextRight", getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTextRight());

            tinyDB.putString("plateTextMiddle", getVehicleDetails().getVehicleDetailsArray().get(0).getPlateTextMiddle());

            tinyDB.putString("yearOfManufacture", getVehicleDetails().getVehicleDetailsArray().get(0).getYearOfManufacture());

            tinyDB.putString("chassisNumber", getVehicleDetails().getVehicleDetailsArray().get(0).getChassisNumber());

            tinyDB.putString("serialNumber", getVehicleDetails().getVehicleDetailsArray().get(0).getSerialNumber());

            tinyDB.putString("seatingCapacity", getVehicleDetails().getVehicleDetailsArray().get(0).getSeatingCapacity());

            tinyDB.putString("vehiclevalue", getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleValue());

            tinyDB.putString("customCardNumber", getVehicleDetails().getVehicleDetailsArray().get(0).getCustomCardNumber());

            tinyDB.putString("registrationExpiryDate", getVehicleDetails().getVehicleDetailsArray().get(0).getRegistrationExpiryDate());

            tinyDB.putString("currentmileage", getVehicleDetails().getVehicleDetailsArray().get(0).getCurrentMileage());

            tinyDB.putString("transmission", getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionCode());

            tinyDB.putString("transmissionName", getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionName());

            tinyDB.putString("parkingLocationName", getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationName());

            tinyDB.putString("parklocation", getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationCode());

            tinyDB.putString("yearlymileagecode", getVehicleDetails().getVehicleDetailsArray().get(0).getMileagePerYearCode());

            tinyDB.putString("yearlymileagedesc", getVehicleDetails().getVehicleDetailsArray().get(0).getMilagePerYearName());

            if (getVehicleDetails().getVehicleDetailsArray().get(0).getColorCode()!=null){
                tinyDB.putString(TinyDB.colorCode, getVehicleDetails().getVehicleDetailsArray().get(0).getColorCode());
            }


            // Same Y/N rule as above, here also writing the flag directly so it is stored even
            // before the spinner reports a selection.
            if (getVehicleDetails().getVehicleDetailsArray().get(0).getAgencyRepairRequired() != null &&
                    getVehicleDetails().getVehicleDetailsArray().get(0).getAgencyRepairRequired().equals("Y")) {
                tinyDB.putString("agencyRepairRequired", "Y");
                spinnerVehicleRepair.setSelection(1);
            } else {
                spinnerVehicleRepair.setSelection(0);
                tinyDB.putString("agencyRepairRequired", "N");
            }

            // For SP the plain deductible is kept under its own key; getProposal sends that key as
            // the SP deductible. getStandardDeductibleForSP later replaces it with the fixed text
            // it shows.
            if (tinyDB.getString("productCode").equals("PRMotorImtiazeSP")) {
                tinyDB.putString("deductible_unified_sp",getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());
            }
            // Same choice as for mDeducatbleRetrive: the unified-form value unless it is null or
            // "0", otherwise the plain deductible.
            if (getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm() != null)
            {
                if (!getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm().equalsIgnoreCase("0"))
                {
                    tinyDB.putString("deductible", getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm());
                }
                else {
                    tinyDB.putString("deductible", getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());
                }
            }
            else {
                tinyDB.putString("deductible", getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());
            }
        }

        // The year of birth sent later is the Hijri birth year when present. Otherwise the
        // Gregorian date is read as dd-MM-yyyy and only its year is kept, e.g. "15-03-1990"
        // gives "1990"; a date that can't be read that way leaves the stored year as it was.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat yearformat = new SimpleDateFormat("yyyy", Locale.US);

        // Only the first policy holder is read, and a non-null Hijri birth year takes priority
        // over the Gregorian date.
        if (getCustomerInformation()!=null){
            if (getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getHijriBirthyear()!=null){
                tinyDB.putString("yearOfBirth", getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getHijriBirthyear());
            }else {
                String dob = getCustomerInformation().getCustomerInformation().getPolicyHolder().get(0).getGregDob();

                Date date = null;
                try {
                    date = formatter.parse(dob);
                    String year = yearformat.format(date);

                    tinyDB.putString("yearOfBirth", year);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // These guarded writes run after the unguarded ones above, so a non-empty policy value is
        // what finally stays stored and an empty one keeps whatever was there before.
        if (getMotorPolicy()!=null){
            if (getMotorPolicy().getSaudiIdIqama()!=null && !getMotorPolicy().getSaudiIdIqama().equals("")){
                tinyDB.putString("idNumber",getMotorPolicy().getSaudiIdIqama());
            }
            if (getMotorPolicy().getMakeName()!=null&& !getMotorPolicy().getMakeName().equals("")){
                tinyDB.putString("makeName", getMotorPolicy().getMakeName());
            }
            if (getMotorPolicy().getModelMake()!=null&& !getMotorPolicy().getModelMake().equals("")){
                tinyDB.putString("modelName", getMotorPolicy().getModelMake());
            }

        }

    }

    /**
     * Sends the entered value with the vehicle's make, model and year to the server for checking.
     * Only a result code "S" with validation code "S" stores the choices and moves on; any other
     * outcome shows the server message in a dialog.
     */
    private void validateVehicleValue(){
        String msg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), msg, true, false, null);

        MediaType JSON = MediaType.parse("application/json");
        JSONObject jsonBody = new JSONObject();
        JSONObject validateVehicleValueRequest = new JSONObject();
        // The lookup result can arrive by broadcast or from the base class; the fallback covers
        // the case where no broadcast came.
        if (model_ == null) {
            model_ = getGetVehicleDetails();
        }

        try {
            // The display commas are stripped, so "1,234,567" is sent as "1234567".
            String value = edtVehicleValue.getText().toString().replace(",", "");
            validateVehicleValueRequest.put("productCode", new TinyDB(getActivity()).getString("productCode"));
            validateVehicleValueRequest.put("carValue", value);
            validateVehicleValueRequest.put("makeCode", model_.getVehicleDetailsArray().get(0).getMakeCode());
            validateVehicleValueRequest.put("modelCode", modelCode);
            validateVehicleValueRequest.put("yearOfManufacture", model_.getVehicleDetailsArray().get(0).getYearOfManufacture());
            // Accessories are always sent as "0" from this step.
            validateVehicleValueRequest.put("accessoriesValue", "0");
            validateVehicleValueRequest.put("languageCode", language);

            ChannelDetails_ channelDetails =new ChannelDetails_();
            Gson gson1 = new Gson();
            // ChannelDetails_ goes through Gson and back into a JSONObject so it nests as an
            // object, not as a quoted string.
            validateVehicleValueRequest.put("channelDetails", new JSONObject(gson1.toJson(channelDetails)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            jsonBody.put("validateVehicleValueRequest", validateVehicleValueRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {
                // The progress dialog is closed first so every branch below, including the error
                // dialogs, shows over a dismissed spinner.
                ProgressHUD.dismisss(getBaseActivity());
                String message = "";
                String responseBodyString = "";
                responseBodyString = result.body().toString();

                try {
                    JSONObject jsonObject = new JSONObject(responseBodyString);
                    JSONObject object = jsonObject.getJSONObject("validateVehicleValueResponse");
                    // Two levels are checked: resultCode "S" means the call worked, and
                    // validationCode "S" means the value was accepted; otherwise validationMessage
                    // explains the rejection.
                    if (object.optString("resultCode").equalsIgnoreCase("S")) {
                        if (object.opt("validationCode").equals("S")) {

                            String vehicleValue = edtVehicleValue.getText().toString();
                            // The deductible code comes from the list at the spinner's position,
                            // which already includes the placeholder offset.
                            String deductible = tinyDB.getString("productCode").equals("PRMotorImtiazeCO") ? deductableArrayList.get(spinnerDiductable.getSelectedItemPosition()).getDeductibleCode() :
                                    deductableArrayList.get(spinnerDiductable.getSelectedItemPosition()).getDeductibleCode();
                            String carValue = vehicleValue.replace(",", "");

                            tinyDB.putString("modelName", modelDescription);
                            tinyDB.putString("modelCode", modelCode);
                            tinyDB.putString("makeCode", model_.getVehicleDetailsArray().get(0).getMakeCode());
                            tinyDB.putString("seatingCapacity", tv_seating_capacity.getText().toString());
                            // carValue holds the comma-free value that getProposal sends, while
                            // vehiclevalue keeps the formatted text for display.
                            tinyDB.putString("carValue", carValue);
                            tinyDB.putString("vehiclevalue", vehicleValue);
                            tinyDB.putString("deductible", deductible);

                            // Coverage "no" needs a fresh proposal before the step can advance;
                            // otherwise the on-screen values are copied into the saved details and
                            // the stepper moves on directly.
                            if (new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("no")) {
                                getProposal();
                            } else {
                                if (getVehicleDetails() != null) {
                                    setVehicalDataRenewRetrive();
                                }
                                mListener.onNextPressed(2);
                            }
                        }
                        else {
                            message = object.optString("validationMessage");
                            showDialog(message, getResources().getString(R.string.apiFailure));
                        }
                    } else if (object.optString("resultCode").equalsIgnoreCase("F")) {
                        message = object.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        showDialog(message, getResources().getString(R.string.apiFailure));

                    } else if (object.optString("resultCode").equalsIgnoreCase("V")) {
                        message = object.optString("validationMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        showDialog(message, getResources().getString(R.string.apiFailure));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showDialog(e.getMessage(), getResources().getString(R.string.apiFailure));
                }
            }

            @Override
            public void OnFailure(Throwable e) {

                ProgressHUD.dismisss(getBaseActivity());
                showDialog(e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).validateVehicleValue(RequestBody.create(JSON, jsonBody.toString())));
    }

    /**
     * Loads the models for the stored make; its success both fills the model spinner and starts
     * the deductible request, which continues the chain. setUserVisibleHint calls it only when
     * model_ is set, because the default model is read from model_.
     */
    private void getMotorModelsByMake() {
        String msg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), msg, true, false, null);
        MediaType JSON = MediaType.parse("application/json");
        JSONObject jsonBody = new JSONObject();
        GetVehicleDetails getVehicle = model_;

        JSONObject motorModelsRequest = new JSONObject();

        // If model_ is still null it is filled here; the log branch only runs when it was already
        // set.
        if (getVehicle == null) {
            model_ = getGetVehicleDetails();
        } else {
            Log.e("getVehicle", String.valueOf(getVehicle));
        }
        try {
            // The make code comes from TinyDB, written by UpdateData or a previous validation, not
            // from model_.
            motorModelsRequest.put("productCode", new TinyDB(getActivity()).getString("productCode"));
            motorModelsRequest.put("makeCode", new TinyDB(getActivity()).getString("makeCode"));
            motorModelsRequest.put("languageCode", language);

            ChannelDetails_ channelDetails =new ChannelDetails_();
            Gson gson1 = new Gson();
            motorModelsRequest.put("channelDetails", new JSONObject(gson1.toJson(channelDetails)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            jsonBody.put("getMotorModelRequest", motorModelsRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {
                String responseBodyString = "";
                String message = "";
                responseBodyString = result.body().toString();

                try {
                    JSONObject jsonObject = new JSONObject(responseBodyString);
                    JSONObject object = jsonObject.getJSONObject("getMotorModelResponse");
                    if (object.optString("resultCode").equalsIgnoreCase("S")) {

                        // The progress dialog is dismissed before getStandardDeductible shows its
                        // own, so two dialogs never stack.
                        ProgressHUD.dismisss(getBaseActivity());

                        getStandardDeductible();


                        JSONObject response = new JSONObject(result.body().toString());
                        JSONObject getMotorModelResponse = response.getJSONObject("getMotorModelResponse");

                        JSONArray modelDetailsArray = getMotorModelResponse.getJSONArray("modelDetailsArray");
                        // Gson builds the list from the raw array; the adapter below then holds
                        // this same list, which is why adding the placeholder only needs
                        // notifyDataSetChanged.
                        modelDetailsArrayList = new Gson().fromJson(modelDetailsArray.toString(),
                                new TypeToken<ArrayList<ModelDetailsArray>>() {
                                }.getType());

                        MotorModelAdapter adapter = new MotorModelAdapter(getActivity(), modelDetailsArrayList);
                        motorModelSpinner.setAdapter(adapter);

                        // The looked-up vehicle's model becomes the default choice until the user
                        // picks another one.
                        modelCode = model_.getVehicleDetailsArray().get(0).getModelCode();
                        modelDescription = model_.getVehicleDetailsArray().get(0).getModelName();

                        ModelDetailsArray detailsArrayPre = new ModelDetailsArray();
                        detailsArrayPre.setDescription(getResources().getString(R.string.select));
                        // The "Select" placeholder is inserted at index 0, shifting the server
                        // entries down, so every server entry stays selectable and every later
                        // loop starts at 1.
                        modelDetailsArrayList.add(0, detailsArrayPre);
                        adapter.notifyDataSetChanged();

                        // Preselects the entry whose code matches the default model and shows its
                        // seat capacity. If several match, the last one wins; if none match, the
                        // placeholder stays selected and the seat capacity is left as it was.
                        for (int i = 1; i < modelDetailsArrayList.size(); i++) {
                            if (modelDetailsArrayList.get(i).getModelCode().equals(modelCode)) {
                                motorModelSpinner.setSelection(i);
                                tv_seating_capacity.setText(modelDetailsArrayList.get(i).getSeatCapacity());
                            }
                        }
                        // The listener is attached after the preselection, so the default model's
                        // code and description set above are kept until the user picks again.
                        motorModelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The placeholder is shown in the hint colour; a null or
                                // non-TextView row view is ignored by the empty catch.
                                if (position == 0) {
                                    try {
                                        ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                                    } catch (Exception e) {
                                    }
                                } else {
                                    // A real pick updates the code and description sent in
                                    // validation and shows that model's seat capacity as read-only
                                    // text.
                                    modelDescription = modelDetailsArrayList.get(position).getDescription();
                                    modelCode = modelDetailsArrayList.get(position).getModelCode();
                                    tv_seating_capacity .setText("");

                                    tv_seating_capacity.setText(modelDetailsArrayList.get(position).getSeatCapacity());
                                    tv_seating_capacity.setEnabled(false);


                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else if (object.optString("resultCode").equalsIgnoreCase("F")) {
                        message = object.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());

                        showDialog(message, getResources().getString(R.string.apiFailure));

                    } else {
                        message = object.optString("resultMessage");
                        showDialog(message, getResources().getString(R.string.apiFailure));
                        ProgressHUD.dismisss(getBaseActivity());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss(getBaseActivity());
                showDialog(e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).getMotorModelsByMake(RequestBody.create(JSON, jsonBody.toString())));
    }

    /**
     * Third request in the chain. Only the result code of its response is used: success continues
     * with the SP deductible for SP or with the colours otherwise, and then restores the values
     * saved by the last tap on next.
     */
    private void getMileagePerYear() {
        String msg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), msg, true, false, null);
        MediaType JSON = MediaType.parse("application/json");
        JSONObject jsonBody = new JSONObject();
        JSONObject getMileagePerYearRequest = new JSONObject();
        try {
            // The request carries only the language and channel details.
            getMileagePerYearRequest.put("languageCode",language);

            ChannelDetails_ channelDetails =new ChannelDetails_();
            Gson gson1 = new Gson();
            getMileagePerYearRequest.put("channelDetails", new JSONObject(gson1.toJson(channelDetails)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            jsonBody.put("getMileagePerYearRequest", getMileagePerYearRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {
                ProgressHUD.dismisss(getBaseActivity());
                String message = "";
                String responseBodyString = "";
                responseBodyString = result.body().toString();

                try {
                    JSONObject jsonObject = new JSONObject(responseBodyString);
                    JSONObject object = jsonObject.getJSONObject("getMileagePerYearResponse");
                    if (object.optString("resultCode").equalsIgnoreCase("S")) {

                        ProgressHUD.dismisss(getBaseActivity());

                        // SP reaches the colour request through getStandardDeductibleForSP, so
                        // every product ends the chain with getColorCodeAPI.
                        if (tinyDB.getString("productCode").equals("PRMotorImtiazeSP")) {
                            getStandardDeductibleForSP();
                        } else {
                            getColorCodeAPI();
                        }

                        Log.e("getMotorVehicle()", " -- motor vehicle read");
                        // A snapshot saved by validateMethods brings back the user's last model,
                        // seat capacity, value and deductible, for example after the step's view
                        // is rebuilt.
                        if (getMotorVehicle()!=null){
                           try{
                               MotorVehicle vehicle = getMotorVehicle();
                               // Selections are posted to each spinner so they run after the work
                               // already queued for it, such as laying out the adapter set
                               // earlier; the saved positions include the placeholder offset
                               // because they came from getSelectedItemPosition.
                               motorModelSpinner.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       motorModelSpinner.setSelection(vehicle.getModelSelectedPosi());
                                   }
                               });
                               tv_seating_capacity.setText(vehicle.getSeatingCapacity());
                               // The saved value already has commas; the formatter strips and
                               // regroups them, so "1,234" stays "1,234".
                               edtVehicleValue.setText(vehicle.getVehicleValue());
                               spinnerDiductable.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       spinnerDiductable.setSelection(vehicle.getDeductiblePosi());
                                   }
                               });
                           }
                           catch (Exception e){
                               e.printStackTrace();
                           }


                        }

                    } else if (object.optString("resultCode").equalsIgnoreCase("F")) {
                        message = object.optString("resultMessage");
                        showDialog(message, getResources().getString(R.string.apiFailure));

                    } else {
                        message = object.optString("resultMessage");
                        showDialog(message, getResources().getString(R.string.apiFailure));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss(getBaseActivity());
                showDialog(e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).getMileagePerYear(RequestBody.create(JSON, jsonBody.toString())));
    }

    /**
     * Last request in the chain: it loads the colour list for the product and shows the
     * description of the colour whose code matches the stored TinyDB.colorCode.
     */
    private void getColorCodeAPI() {

        String msg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), msg, true, false, null);
        MediaType JSON = MediaType.parse("application/json");
        JSONObject jsonBody = new JSONObject();
        JSONObject getColorRequest = new JSONObject();
        try {
            getColorRequest.put("productCode", new TinyDB(getActivity()).getString("productCode"));
            getColorRequest.put("languageCode",language);

            ChannelDetails_ channelDetails =new ChannelDetails_();
            Gson gson1 = new Gson();
            getColorRequest.put("channelDetails", new JSONObject(gson1.toJson(channelDetails)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            jsonBody.put("getColorRequest", getColorRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {
                String message = "";
                String responseBodyString = "";
                responseBodyString = result.body().toString();

                try {
                    JSONObject jsonObject = new JSONObject(responseBodyString);
                    JSONObject object = jsonObject.getJSONObject("getColorResponse");


                    if (object.optString("resultCode").equalsIgnoreCase("S")) {
                        ProgressHUD.dismisss(getBaseActivity());
                        JSONObject response1 = new JSONObject(object.toString());
                        JSONArray detailsArray = response1.getJSONArray("detailsArray");
                        // The parsed list is kept in colorList, and validateMethods saves the
                        // colour code only once this has happened.
                        colorList = new Gson().fromJson(detailsArray.toString(),
                                new TypeToken<ArrayList<DetailsArray>>() {
                                }.getType());

                        if(colorList != null)
                        {
                            // Every pass sets the text, so the final text depends on the last
                            // entry. With entries A, B, C and stored code B: A shows the stored
                            // name, B shows its description and stores it as the name, C shows the
                            // stored name, which is now B's description. With no match the stored
                            // name is shown.
                            for (int i=0; i < colorList.size(); i++)
                            {
                                if (colorList.get(i).getColorCode().equalsIgnoreCase(tinyDB.getString(TinyDB.colorCode))) {
                                    tv_color.setText(colorList.get(i).getColorDescription());
                                    tinyDB.putString(TinyDB.colorCode,colorList.get(i).getColorCode());
                                    tinyDB.putString(TinyDB.colorName,colorList.get(i).getColorDescription());
                                } else {
                                    tv_color.setText(tinyDB.getString(TinyDB.colorName));
                                }
                            }

                        }


                    } else if (object.optString("resultCode").equalsIgnoreCase("F")) {
                        message = object.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        showDialog(message, getResources().getString(R.string.apiFailure));

                    } else if (object.optString("resultCode").equalsIgnoreCase("V")) {
                        message = object.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        showDialog(message, getResources().getString(R.string.apiFailure));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss(getBaseActivity());
                showDialog(e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).getColor(RequestBody.create(JSON, jsonBody.toString())));
    }

    /**
     * Loads the deductible list shown in the spinner, chooses a default per product, and then lets
     * the saved deductible override that default. Success also starts the mileage request that
     * continues the chain.
     */
    private void getStandardDeductible() {
        String msg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), msg, true, false, null);

        String productCode = new TinyDB(getActivity()).getString("productCode");

        MediaType JSON = MediaType.parse("application/json");
        JSONObject jsonBody = new JSONObject();
        JSONObject getStandardDeductibleRequest = new JSONObject();
        try {
            // TP and SP products request the deductibles of the CO product
            if ((productCode.equalsIgnoreCase("MotorImtiazeTP") || (productCode.equalsIgnoreCase("PRMotorImtiazeSP")))) {
                getStandardDeductibleRequest.put("productCode", "PRMotorImtiazeCO");
            } else {
                getStandardDeductibleRequest.put("productCode", new TinyDB(getActivity()).getString("productCode"));
            }
            getStandardDeductibleRequest.put("languageCode", language);

            ChannelDetails_ channelDetails =new ChannelDetails_();
            Gson gson1 = new Gson();
            getStandardDeductibleRequest.put("channelDetails", new JSONObject(gson1.toJson(channelDetails)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            jsonBody.put("getDeductibleRequest", getStandardDeductibleRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {
                String message = "";
                String responseBodyString = "";
                responseBodyString = result.body().toString();

                try {
                    JSONObject jsonObject = new JSONObject(responseBodyString);
                    JSONObject object = jsonObject.getJSONObject("getDeductibleResponse");


                    // The dismiss here uses the no-argument form of ProgressHUD.dismisss.
                    if (object.optString("resultCode").equalsIgnoreCase("S")) {
                        ProgressHUD.dismisss();
                        // The mileage request is started before this list is parsed; when a saved
                        // snapshot exists, its handler later posts the saved deductible position
                        // to this spinner.
                        getMileagePerYear();
                        JSONObject response = new JSONObject(object.toString());
                        JSONArray deductibleDetailsArray1 = response.getJSONArray("deductibleDetailsArray");
                        deductableArrayList = new Gson().fromJson(deductibleDetailsArray1.toString(),
                                new TypeToken<ArrayList<DeductableArray>>() {
                                }.getType());

                        DeductableAdapter adapter = new DeductableAdapter(getActivity(), deductableArrayList);
                        spinnerDiductable.setAdapter(adapter);
                        DeductableArray detailsArray = new DeductableArray();
                        detailsArray.setDeductibleCode(getResources().getString(R.string.select));
                        // As with the model list, the placeholder here is inserted, so every server
                        // entry stays selectable at index 1 and up. Index 0 is never a real
                        // deductible code.
                        deductableArrayList.add(0, detailsArray);
                        adapter.notifyDataSetChanged();

                        // TP preselects the entry whose code is "5000" and leaves the spinner
                        // usable.
                        if (tinyDB.getString("productCode").equals("MotorImtiazeTP")){// check for TP

                            for (int i = 1; i < deductableArrayList.size(); i++) {
                                if (deductableArrayList.get(i).getDeductibleCode().equals("5000")) {
                                    spinnerDiductable.setSelection(i);
                                }
                            }
                        }
                        else if (tinyDB.getString("productCode").equals("PRMotorImtiazeCO")){
                            deductableSpinnerParentContainer.setVisibility(View.VISIBLE);
                            // CO defaults to the last entry: with the placeholder plus four server
                            // entries the size is 5, so index 4, the last server entry, is
                            // selected. An empty server list would leave size 1 and select the
                            // placeholder.
                            spinnerDiductable.setSelection(deductableArrayList.size() - 1);
                            Log.e("MOTOR : ", "Al-SHAMEL");
                        }
                        else if (tinyDB.getString("productCode").equals("PRMotorImtiazeSP")){
                            Log.e("MOTOR : ", "SANAD PLUS");
                            // SP uses the same "5000" default as TP but disables the spinner, so
                            // its deductible cannot be changed here.
                            for (int i = 1; i < deductableArrayList.size(); i++) {
                                if (deductableArrayList.get(i).getDeductibleCode().equals("5000")) {
                                    spinnerDiductable.setSelection(i);
                                }
                            }
                            spinnerDiductable.setEnabled(false);
                            spinnerDiductable.setClickable(false);
                        }

                        adapter.notifyDataSetChanged();

                        // A deductible saved on the vehicle overrides the product default;
                        // matching ignores case and starts at index 1, so the placeholder can
                        // never be chosen this way.
                        if (mDeducatbleRetrive != null)
                        {

                            for (int i = 1; i < deductableArrayList.size(); i++) {
                                if (mDeducatbleRetrive.equalsIgnoreCase(deductableArrayList.get(i).getDeductibleCode())) {
                                    spinnerDiductable.setSelection(i);
                                }
                            }
                        }
                    } else if (object.optString("resultCode").equalsIgnoreCase("F")) {
                        message = object.optString("resultMessage");
                        ProgressHUD.dismisss();

                        showDialog(message, getResources().getString(R.string.apiFailure));
                    } else if (object.optString("resultCode").equalsIgnoreCase("V")) {
                        message = object.optString("resultMessage");
                        ProgressHUD.dismisss();

                        showDialog(message, getResources().getString(R.string.apiFailure));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss(getBaseActivity());
                showDialog(e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).getStandardDeductible(RequestBody.create(JSON, jsonBody.toString())));
    }

    /**
     * SP-only step of the chain: it requests the SP product's own deductibles, then shows a fixed
     * text from resources in a disabled field and stores that text as the SP deductible sent by
     * getProposal.
     */
    private void getStandardDeductibleForSP() {

        String msg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), msg, true, false, null);

        MediaType JSON = MediaType.parse("application/json");
        JSONObject jsonBody = new JSONObject();
        JSONObject getStandardDeductibleRequest = new JSONObject();
        try {
            // Unlike getStandardDeductible, the stored product code is sent unchanged here.
            getStandardDeductibleRequest.put("productCode", new TinyDB(getActivity()).getString("productCode"));
            getStandardDeductibleRequest.put("languageCode",language);

            ChannelDetails_ channelDetails =new ChannelDetails_();
            Gson gson1 = new Gson();
            getStandardDeductibleRequest.put("channelDetails", new JSONObject(gson1.toJson(channelDetails)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            jsonBody.put("getDeductibleRequest", getStandardDeductibleRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {
                String message = "";
                String responseBodyString = "";
                responseBodyString = result.body().toString();

                try {
                    JSONObject jsonObject = new JSONObject(responseBodyString);
                    JSONObject object = jsonObject.getJSONObject("getDeductibleResponse");


                    if (object.optString("resultCode").equalsIgnoreCase("S")) {

                        ProgressHUD.dismisss(getBaseActivity());


                        // The colour request is started from here so SP still reaches the end of
                        // the chain.
                        getColorCodeAPI();
                        JSONObject response = new JSONObject(object.toString());
                        JSONArray deductibleDetailsArray1 = response.getJSONArray("deductibleDetailsArray");
                        ArrayList<DeductableArray> spDeductibleList = new Gson().fromJson(deductibleDetailsArray1.toString(),
                                new TypeToken<ArrayList<DeductableArray>>() {
                                }.getType());

                        // The displayed value comes from resources, not from the parsed list, and
                        // the field is disabled so it cannot be edited.
                        edtDeductibleSP.setText(getResources().getString(R.string.sp_deductable_fixed_price));
                        edtDeductibleSP.setEnabled(false);
                        // This overwrites the deductible_unified_sp value that UpdateData may have
                        // stored from the saved vehicle.
                        tinyDB.putString("deductible_unified_sp",edtDeductibleSP.getText().toString());


                    } else if (object.optString("resultCode").equalsIgnoreCase("F")) {
                        message = object.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());

                        showDialog(message, getResources().getString(R.string.apiFailure));
                    } else if (object.optString("resultCode").equalsIgnoreCase("V")) {
                        message = object.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());

                        showDialog(message, getResources().getString(R.string.apiFailure));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss(getBaseActivity());
                showDialog(e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).getStandardDeductible(RequestBody.create(JSON, jsonBody.toString())));
    }

    /**
     * Only the next button is handled: it hides the keyboard through the parent BaseFragment and
     * runs the validation.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.txt_next:
                ((BaseFragment) getParentFragment()).hideKeyboard();
                validateMethods();
                break;

        }
    }

    /**
     * Checks the model choice through the base helper, then requires a vehicle value, saves a
     * MotorVehicle snapshot of the screen, and only then starts the server validation. The
     * snapshot is saved even if the server later rejects the value.
     */
    private void validateMethods() {
        MotorVehicle model = getMotorVehicle();
        if (isValidatedSpinnerToast(motorModelSpinner, getResources().getString(R.string.tost_model))) {

            // Only an empty value is caught locally; range and content checks are left to the
            // server in validateVehicleValue.
            if (edtVehicleValue.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.validation_vehicle_value), Toast.LENGTH_SHORT).show();
                edtVehicleValue.requestFocus();
            }

            else {
                // The snapshot keeps spinner positions alongside codes, so getMileagePerYear can
                // restore the same selections later.
                MotorVehicle motorVehicle = new MotorVehicle();
                motorVehicle.setModel(modelDescription);
                motorVehicle.setSeatingCapacity(tv_seating_capacity.getText().toString());
                motorVehicle.setModelSelectedPosi(motorModelSpinner.getSelectedItemPosition());
                // The colour code is copied only once the colour list has loaded.
                if (colorList != null) {
                    motorVehicle.setColorCode(tinyDB.getString(TinyDB.colorCode));
                }
                motorVehicle.setVehicleValue(edtVehicleValue.getText().toString());
                // The deductible code is copied only once the deductible list exists, but the
                // position below is saved either way.
                if (deductableArrayList != null) {

                    if (tinyDB.getString("productCode").equals("PRMotorImtiazeCO")) {
                        motorVehicle.setDeductible(deductableArrayList.get(spinnerDiductable.getSelectedItemPosition()).getDeductibleCode());

                    }
                    else {
                        motorVehicle.setDeductible(deductableArrayList.get(spinnerDiductable.getSelectedItemPosition()).getDeductibleCode());
                    }
                }
                motorVehicle.setDeductiblePosi(spinnerDiductable.getSelectedItemPosition());
                motorVehicle.setAgencyRepairPosi(spinnerVehicleRepair.getSelectedItemPosition());


                // setMotorVehicle must come before validateVehicleValue, so the snapshot exists
                // even while the server call is running.
                setMotorVehicle(motorVehicle);
                validateVehicleValue();

            }
        }
    }

    /**
     * Builds the full proposal request from the first policy holder and from the TinyDB keys
     * written by the broadcast receiver, UpdateData and validateVehicleValue, then sends it.
     * Success stores the premium, request and response and moves the stepper on; "F" and "V" show
     * a message.
     */
    private void getProposal() {
        ArrayList<VehicleDriverDetailsArray> vehicleDriverDetailsArrayList = new ArrayList<>();
        VehicleDriverDetailsArray vehicleDriverDetailsArray = new VehicleDriverDetailsArray();
        // For each name and address pair the English value is used when non-null and the Arabic
        // one otherwise, so only one language of each pair is set.
        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngFirstName()!=null){
            vehicleDriverDetailsArray.setEngFirstName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngFirstName());
        }else {
            vehicleDriverDetailsArray.setAraFirstName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getAraFirstName());
        }

        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngMidName()!=null){
            vehicleDriverDetailsArray.setEngMidName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngMidName());
        }else {
            vehicleDriverDetailsArray.setAraMidName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getAraMidName());
        }

        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngLastName()!=null){
            vehicleDriverDetailsArray.setEngLastName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngLastName());
        }else {
            vehicleDriverDetailsArray.setAraLastName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getAraLastName());
        }

        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngFullName()!=null){
            vehicleDriverDetailsArray.setEngFullName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEngFullName());
        }else {
            vehicleDriverDetailsArray.setAraFullName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getAraFullName());
        }

        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getOfficeWaselEngDistrictName()!=null){
            vehicleDriverDetailsArray.setOfficeWaselEngDistrictName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getOfficeWaselEngDistrictName());
        }else {
            vehicleDriverDetailsArray.setOfficeWaselAraDistrictName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getOfficeWaselAraDistrictName());
        }

        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getOfficeWaselEngStreetName()!=null){
            vehicleDriverDetailsArray.setOfficeWaselEngStreetName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getOfficeWaselEngStreetName());
        }else {
            vehicleDriverDetailsArray.setOfficeWaselAraStreetName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getOfficeWaselAraStreetName());
        }

        if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselEngDistrictName()!=null){
            vehicleDriverDetailsArray.setHomeWaselEngDistrictName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselEngDistrictName());
        }else {
            vehicleDriverDetailsArray.setHomeWaselAraDistrictName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselAraDistrictName());

        }
        vehicleDriverDetailsArray.setEducationCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getEducationCode());
        vehicleDriverDetailsArray.setGenderCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getGenderCode());
        vehicleDriverDetailsArray.setGenderName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getGenderName());
        vehicleDriverDetailsArray.setGregDob(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getGregDob());
        vehicleDriverDetailsArray.setHomeWaselAdditionalNumber(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselAdditionalNumber());
        vehicleDriverDetailsArray.setHomeWaselBuildingNumber(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselBuildingNumber());
        vehicleDriverDetailsArray.setHomeWaselCityCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselCityCode());
        vehicleDriverDetailsArray.setHomeWaselCityName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselCityName());
        vehicleDriverDetailsArray.setHomeWaselPostalCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselPostalCode());
        vehicleDriverDetailsArray.setHomeWaselRegionCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselRegionCode());
        vehicleDriverDetailsArray.setHomeWaselRegionName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselRegionName());
        vehicleDriverDetailsArray.setMaritalStatusCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getMaritalStatusCode());
        vehicleDriverDetailsArray.setMaritalStatusName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getMaritalStatusName());
        vehicleDriverDetailsArray.setNationalityCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getNationalityCode());
        vehicleDriverDetailsArray.setNationalityName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getNationalityName());
        vehicleDriverDetailsArray.setOccupationCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getOccupationCode());
        vehicleDriverDetailsArray.setOccupationName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getOccupationName());
        vehicleDriverDetailsArray.setOfficeWaselAdditionalNumber(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselAdditionalNumber());
        vehicleDriverDetailsArray.setOfficeWaselBuildingNumber(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselBuildingNumber());
        vehicleDriverDetailsArray.setOfficeWaselCityCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselCityCode());
        vehicleDriverDetailsArray.setOfficeWaselCityName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselCityName());
        vehicleDriverDetailsArray.setOfficeWaselPostalCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselPostalCode());
        vehicleDriverDetailsArray.setOfficeWaselRegionCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselRegionCode());
        vehicleDriverDetailsArray.setOfficeWaselRegionName(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getHomeWaselRegionName());
        // The ID number comes from TinyDB, written by UpdateData from the motor policy.
        vehicleDriverDetailsArray.setIDNO(new TinyDB(getContext()).getString("idNumber"));
        vehicleDriverDetailsArrayList.add(vehicleDriverDetailsArray);

        // The request time is the current device time in yyyy-MM-dd'T'HH:mm:ss format with US
        // digits.
        String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(System.currentTimeMillis());
        String msg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), msg, true, false, null);
        MediaType JSON = MediaType.parse("application/json");
        JSONObject jsonBody = new JSONObject();
        GetProposalRequest getProposalRequest = new GetProposalRequest();
        VehicleDriverDetails vehicleDriverDetails = new VehicleDriverDetails();
        vehicleDriverDetails.setVehicleDriverDetailsArray(vehicleDriverDetailsArrayList);
        VehicleDetails vehicleDetails = new VehicleDetails();
        VehicleDetailsArray vehicleDetailsArray = new VehicleDetailsArray();
        // Every vehicle field is read back from TinyDB, so the keys written earlier by the
        // receiver, UpdateData and validateVehicleValue decide what is sent.
        vehicleDetailsArray.setPlateTypeCode(tinyDB.getString("plateType"));
        vehicleDetailsArray.setMakeCode(tinyDB.getString("makeCode"));
        vehicleDetailsArray.setModelCode(tinyDB.getString("modelCode"));
        vehicleDetailsArray.setPlateNumber(tinyDB.getString("plateNumber"));
        vehicleDetailsArray.setPlateTextLeft(tinyDB.getString("plateTextLeft"));
        vehicleDetailsArray.setPlateTextRight(tinyDB.getString("plateTextRight"));
        vehicleDetailsArray.setPlateTextMiddle(tinyDB.getString("plateTextMiddle"));
        vehicleDetailsArray.setYearOfManufacture(tinyDB.getString("yearOfManufacture"));
        vehicleDetailsArray.setChassisNumber(tinyDB.getString("chassisNumber"));
        vehicleDetailsArray.setSerialNumber(tinyDB.getString("serialNumber"));
        vehicleDetailsArray.setSeatingCapacity(tinyDB.getString("seatingCapacity"));
        // carValue is the comma-free value stored on successful validation, not the formatted
        // vehiclevalue.
        vehicleDetailsArray.setVehicleValue(tinyDB.getString("carValue"));
        vehicleDetailsArray.setColorCode(tinyDB.getString(TinyDB.colorCode));
        // The custom card number is set only when it is non-empty.
        if (!TextUtils.isEmpty(tinyDB.getString("customCardNumber"))) {
            vehicleDetailsArray.setCustomCardNumber(tinyDB.getString("customCardNumber"));
        }
        vehicleDetailsArray.setRegistrationExpiryDate(tinyDB.getString("registrationExpiryDate"));
        vehicleDetailsArray.setCurrentMileage(tinyDB.getString("currentmileage"));
        vehicleDetailsArray.setTransmissionCode(tinyDB.getString("transmission"));
        vehicleDetailsArray.setTransmissionName(tinyDB.getString("transmissionName"));
        vehicleDetailsArray.setParkingLocationName(tinyDB.getString("parkingLocationName"));
        vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("parklocation"));
        vehicleDetailsArray.setVehicleDriverDetails(vehicleDriverDetails);
        // Per product: CO sends the stored deductible in both fields; TP sends an empty deductible
        // and the stored one as the unified-form value; SP sends its own SP value and the stored
        // one as unified. Any other product code leaves both fields unset.
        if (tinyDB.getString("productCode").equals("PRMotorImtiazeCO")) {
            vehicleDetailsArray.setDeductible(tinyDB.getString("deductible"));
            vehicleDetailsArray.setDeductibleForUnifiedForm(tinyDB.getString("deductible"));
        }
        else
        if (tinyDB.getString("productCode").equals("MotorImtiazeTP"))
        {
            vehicleDetailsArray.setDeductible("");
            vehicleDetailsArray.setDeductibleForUnifiedForm(tinyDB.getString("deductible"));

        }
        else
        if (tinyDB.getString("productCode").equals("PRMotorImtiazeSP")){
            vehicleDetailsArray.setDeductible(tinyDB.getString("deductible_unified_sp"));
            vehicleDetailsArray.setDeductibleForUnifiedForm(tinyDB.getString("deductible"));

        }
        // The transfer flag is sent as stored, without a default.
        vehicleDetailsArray.setVehicleTransferFlag(tinyDB.getString("transferFlag"));

        // Sends the Y/N flag written by the repair spinner or UpdateData, with "N" when getString
        // returns null.
        if (tinyDB.getString("agencyRepairRequired")!=null){
            vehicleDetailsArray.setAgencyRepairRequired(tinyDB.getString("agencyRepairRequired"));
        }else {
            vehicleDetailsArray.setAgencyRepairRequired("N");
        }

        // Modification flag and usage type are always sent as "N" and "PRIVATE" from this step.
        vehicleDetailsArray.setIsCarModified("N");
        //Extra API Fields
        vehicleDetailsArray.setUsageTypeCode("PRIVATE");
        // Driving region and city are taken from the policy holder's region and city codes.
        vehicleDetailsArray.setMajorDrivingRegionCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getRegionCode());
        vehicleDetailsArray.setMajorDrivingCityCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getCityCode());
        // When saved vehicle details exist, their selected features are sent and their driver
        // details replace the driver entry built above.
        if (getVehicleDetails() != null) {
            vehicleDetailsArray.setSelectedFeatures(getVehicleDetails().getVehicleDetailsArray().get(0).getSelectedFeatures());
        }



        if (getVehicleDetails()!=null)
        {
            vehicleDetailsArray.setVehicleDriverDetails(getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails());
        }

        ArrayList<VehicleDetailsArray> arrayList = new ArrayList<VehicleDetailsArray>();
        arrayList.add(vehicleDetailsArray);
        vehicleDetails.setVehicleDetailsArray(arrayList);

        // The policy holder's preferred language follows the request language: "E" gives English
        // and every other code gives Arabic.
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageCode(language);
        if (language.equalsIgnoreCase("E")){
            customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageName("English");
        }
        else {
            customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageName("Arabic");
        }
        try {
            getProposalRequest.setProductCode(tinyDB.getString("productCode"));
            getProposalRequest.setIdNumber(tinyDB.getString("idNumber"));
            getProposalRequest.setLanguageCode(language);
            getProposalRequest.setSpecialSchemeCode("STANDARD");
            getProposalRequest.setConsumerTrackingID("1");
            getProposalRequest.setRequestGeneratedTime(date);
            getProposalRequest.setDemandRequestType("C");
            getProposalRequest.setEndorsementType(tinyDB.getString("endorsementCode"));
            getProposalRequest.setUpgradeDetails(null);
            getProposalRequest.setCustomerDetails(customerInformation.getCustomerInformation());
            getProposalRequest.setVehicleDetails(vehicleDetails);

            ChannelDetails_ channelDetails =new ChannelDetails_();
            getProposalRequest.setChannelDetails(channelDetails);

            // Only a stored endorsement type "RNW" adds upgrade details, carrying the stored
            // quotation number as the policy number; otherwise upgradeDetails stays null.
            if (tinyDB.getString("endorsementType").equals("RNW")){
                UpgradeDetails upgradeDetails = new UpgradeDetails();
                upgradeDetails.setPolicyNumber(tinyDB.getString("quotationNumber"));
                getProposalRequest.setUpgradeDetails(upgradeDetails);
            }
            // Promotional factors are parsed from the JSON stored under "promobuyNew" and attached
            // only when Gson yields a non-null object.
            PromotionalFactors promotionalFactors =new Gson().fromJson(new TinyDB(mContext).getString("promobuyNew"), PromotionalFactors.class);
            if (promotionalFactors!=null){
                getProposalRequest.setPromotionalFactors(promotionalFactors);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Gson gson = new Gson();
            // serializeNulls makes null fields, such as upgradeDetails when not renewing, appear
            // as JSON null instead of being left out.
            gson = new GsonBuilder().serializeNulls().create();
            jsonBody.put("getProposalRequest", new JSONObject(gson.toJson(getProposalRequest)));
            Utility.largeLog("getPropo",jsonBody.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }


        new ServiceGenerator().ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> result) {
                ProgressHUD.dismisss(getBaseActivity());
                String message = "";
                String responseBodyString = "";
                responseBodyString = result.body().toString();

                try {
                    JSONObject jsonObject = new JSONObject(responseBodyString);
                    JSONObject object = jsonObject.getJSONObject("getProposalResponse");
                    // On success the first proposal's premium is passed to the parent stepper and
                    // its mileage value is stored.
                    if (object.optString("resultCode").equalsIgnoreCase("S")) {

                        JSONObject response1 = new JSONObject(result.body().toString());
                        JSONObject object1 = response1.getJSONObject("getProposalResponse");

                        GetProposalResponse getProposalResponse = new Gson().fromJson(object1.toString(), GetProposalResponse.class);
                        getProposalResponse.getProposals().getProposalsArray().get(0).getPremium();
                        tinyDB.putString(TinyDB.Al_fursan_Mileage_Motor,getProposalResponse.getProposals().getProposalsArray().get(0).getAlfursanMileage());
                        ((MotorProgressStepperFragment)getParentFragment()).setPrice(getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());

                        TinyDB tinyDB = new TinyDB(getContext());
                        // The request and response are kept as JSON strings so later steps can
                        // read them back from TinyDB.
                        tinyDB.putString("proposalRequest", new JSONObject(new Gson().toJson(getProposalRequest)).toString());
                        TinyDB tinyDB1 = new TinyDB(mContext);
                        tinyDB1.putString("proposalResponse", new JSONObject(new Gson().toJson(getProposalResponse)).toString());

                        // The saved details are refreshed from the screen before advancing, as in
                        // the non-proposal path of validateVehicleValue.
                        if (getVehicleDetails() != null) {
                        setVehicalDataRenewRetrive();
                        }


                        mListener.onNextPressed(2);

                    } else if (object.optString("resultCode").equalsIgnoreCase("F")) {
                        message = object.optString("resultMessage");
                        ProgressHUD.dismisss(getBaseActivity());
                        // When the failure message equals TinyDB.NCDdown, ignoring case, a
                        // localized NCD message replaces the server text; any other message is
                        // shown as sent.
                        if (message.equalsIgnoreCase(TinyDB.NCDdown))
                            showDialog(getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        else
                            showDialog(message, getResources().getString(R.string.apiFailure));

                    } else if (object.optString("resultCode").equalsIgnoreCase("V")) {
                        ProgressHUD.dismisss(getBaseActivity());
                        message = object.optString("resultMessage");
                        if (message.equalsIgnoreCase(TinyDB.NCDdown))
                            showDialog(getResources().getString(R.string.ncd_error_message), getResources().getString(R.string.apiFailure));
                        else
                            showDialog(message, getResources().getString(R.string.apiFailure));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable e) {
                ProgressHUD.dismisss(getBaseActivity());
                showDialog(e.getMessage(), getResources().getString(R.string.apiFailure));
            }
        }, ServiceGenerator.CreateAPi(getActivity()).getProposal(RequestBody.create(JSON, jsonBody.toString())));

    }

    /**
     * Copies the on-screen chassis, serial, value, seating, deductible and repair choice into the
     * saved vehicle and the lookup result, then hands the saved vehicle to the other steps through
     * the static policy fragment. Both getVehicleDetails() and getGetVehicleDetails() are
     * dereferenced, as is deductableArrayList.
     */
    public void setVehicalDataRenewRetrive() {

        getVehicleDetails().getVehicleDetailsArray().get(0).setChassisNumber(tvChassisNo.getText().toString());
        getVehicleDetails().getVehicleDetailsArray().get(0).setSerialNumber(tvSerialNo.getText().toString());
        // The saved vehicle gets the comma-free value, while the lookup result below keeps the
        // formatted text.
        getVehicleDetails().getVehicleDetailsArray().get(0).setVehicleValue(edtVehicleValue.getText().toString().replace(",",""));
        getVehicleDetails().getVehicleDetailsArray().get(0).setSeatingCapacity(tv_seating_capacity.getText().toString());
        getVehicleDetails().getVehicleDetailsArray().get(0).setDeductible(deductableArrayList.get(spinnerDiductable.getSelectedItemPosition()).getDeductibleCode());
        // The last call in each branch decides the value: position 0 leaves "N" and any other
        // position leaves "Y".
        if (spinnerVehicleRepair.getSelectedItemPosition()==0){
            getVehicleDetails().getVehicleDetailsArray().get(0).setAgencyRepairRequired("N");
            getVehicleDetails().getVehicleDetailsArray().get(0).setAgencyRepairRequired("N");
        }else {
            getVehicleDetails().getVehicleDetailsArray().get(0).setAgencyRepairRequired("N");
            getVehicleDetails().getVehicleDetailsArray().get(0).setAgencyRepairRequired("Y");

        }

        getGetVehicleDetails().getVehicleDetailsArray().get(0).setSeatingCapacity(tv_seating_capacity.getText().toString());
        getGetVehicleDetails().getVehicleDetailsArray().get(0).setChassisNumber(tvChassisNo.getText().toString());
        getGetVehicleDetails().getVehicleDetailsArray().get(0).setSerialNumber(tvSerialNo.getText().toString());
        getGetVehicleDetails().getVehicleDetailsArray().get(0).setRegistrationExpiryDate(tvRegisterExpire.getText().toString());
        getGetVehicleDetails().getVehicleDetailsArray().get(0).setVehicleValue(edtVehicleValue.getText().toString());

        // The other steps are reached through a static reference; step3 is checked for null, while
        // steps 2, 4 and 5 are used directly.
        if (ProgressPolicyMotorFragment.progressPolicyMotorFragment!=null){
            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step2.setVehicleDetails(getVehicleDetails());
            if (ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3!=null)
                ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step3.setVehicleDetails(getVehicleDetails());
            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step4.setVehicleDetails(getVehicleDetails());
            ProgressPolicyMotorFragment.progressPolicyMotorFragment.motorProgressStepperFragment.mSectionsPagerAdapter.step5.setVehicleDetails(getVehicleDetails());
        }

    }
    /**
     * onAttach runs before the view is built, so a host activity that implements the interface
     * takes priority over the constructor-supplied listener, and initWidgetBase's parent fallback
     * only applies when neither set one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof onStepNextClickListener) {
            mListener = (onStepNextClickListener) context;
        }
    }

    /**
     * Refreshes the screen from the saved vehicle on every resume, except once right after
     * returning from the summary, where the flag is cleared and the current values are kept.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (getVehicleDetails()!=null){

            if (ProgressPolicyMotorFragment.progressPolicyMotorFragment!=null && ProgressPolicyMotorFragment.progressPolicyMotorFragment.isFromSummaryActivity){
                ProgressPolicyMotorFragment.progressPolicyMotorFragment.isFromSummaryActivity=false;
            } else {
                UpdateData();
            }
        }
        // Marks the view as built, which lets a later visibility change start loading.
        isVisible = true;


    }

    /**
     * The pager calls this whenever the step's visibility changes, possibly before the view
     * exists. The model and customer fallbacks always run; row toggling and loading need both
     * visibility and a resumed view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (model_ == null) {
            model_ = getGetVehicleDetails();
        }

        if (customerInformation == null) {
            customerInformation = getCustomerInformation();
        }

        // A custom card selection hides the serial and expiry rows and a registration selection
        // shows them; with neither flag set the rows keep their state.
        if (isVisibleToUser && isVisible) {
            if (tinyDB.getBoolean("customSelected")) {
                llSerailNo.setVisibility(View.GONE);
                llRegisterExpiry.setVisibility(View.GONE);

            } else if (tinyDB.getBoolean(TinyDB.registrationSelected)) {
                llSerailNo.setVisibility(View.VISIBLE);
                llRegisterExpiry.setVisibility(View.VISIBLE);
            }
            // Loading starts 200 ms later on the current thread's looper and only when model_ is
            // set, since getMotorModelsByMake reads the default model from it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (model_ != null)
                    {
                        getMotorModelsByMake();
                    }
                }
            }, 200);

        }
    }

    /**
     * TP and CO share one deductible label, SP uses another, and any other product code keeps the
     * layout's label.
     */
    private void updateTextForDeductibleLabel() {

        String productCode = tinyDB.getString("productCode");
        switch (productCode) {
            case "MotorImtiazeTP":
            case "PRMotorImtiazeCO":
            tv_deductible_placeholder.setText(getActivity().getResources().getString(R.string.deductible_sp_co_label));
            break;
            case "PRMotorImtiazeSP":
                tv_deductible_placeholder.setText(getActivity().getResources().getString(R.string.deductible_spinner));
            break;
            default:
                break;
        }

    }
}
