/*
 * Runs the add-on step of a motor quote: it draws one collapsible card per feature group of the
 * first vehicle in the stored proposal response, and re-prices the quote through a proposal
 * request sent from each card's save and cancel buttons. UpdateData copies the vehicle's fields
 * into TinyDB keys before drawing the cards, and getProposal reads the same keys back, so that
 * order matters. Each card's own selection map is merged into the static featurItemSelectedMain,
 * so save and cancel requests carry the codes saved on every card. A successful response updates
 * the parent stepper's price and persists the response, request and chosen items.
 */
package com.mirera.MotorInsurance;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.mirera.MotorInsurance.ModelsForEditFlow.MotorAddOns;
import com.mirera.MotorInsurance.adapter.AddonSelectionFeaturesAdapter;
import com.mirera.MotorInsurance.moterApiModel.customerDetails.GetCustomerDetailsResponse;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.GetProposalRequest;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.PromotionalFactors;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.UpgradeDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetails;
import com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.ApplicableFeatureGroup;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.FeatureItemsArray;
import com.mirera.MotorInsurance.moterApiModel.proposalResponseModel.GetProposalResponse;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.RecursiveRadioGroup;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.interfaces.MotorAddonFeatureListener;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.manager.SessionManager;
import com.mirera.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The fragment is set as the next button's click listener in initView, so the step interface it
 * implements has to supply View.OnClickListener's onClick; the stepper callbacks onNextPressed and
 * onProposalApiUpdated are left empty here.
 */
public class ProgressAddOnsMotorFragment extends MotorBaseFrag implements onStepNextClickListener {
    RecursiveRadioGroup radioGroup;
    TextView txt_next;
    TextView textHeading;
    LinearLayout ll_extentions;
    ScrollView scroll;
    /**
     * Last request built by getProposal, assigned before the call is sent; onClick persists it and
     * passes it to the summary screen, and it stays null until the first request is built.
     */
    GetProposalRequest request;

    private TinyDB tinyDB;
    /**
     * Parsed from the stored proposalRequest only when the stored coverage flag is yes, and used
     * only for its vehicle question answers.
     */
    private GetProposalRequest modelAnswer;
    /**
     * Request code for the summary activity; onActivityResult only reacts to results that carry
     * this code.
     */
    private int REQUESTRENEW = 5;
    /**
     * Receives back navigation; set from the constructor, replaced in onAttach when the host
     * activity implements the interface, and otherwise taken from the parent stepper in
     * initWidgetBase.
     */
    private onStepNextClickListener mListener;
    /**
     * Drivers of the first vehicle, sent as its driver details in every request. A list handed in
     * through setDriverList is kept by reference, so UpdateData's clear and refill change the
     * caller's list too.
     */
    ArrayList<VehicleDriverDetailsArray> addDriverList = new ArrayList<>();
    /**
     * Read once when the instance is created, from the settings.language preference with en_US as
     * the default; only en_US maps the request language to E, any other value maps to A.
     */
    String languageLocal = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
    /**
     * Set in onResume and never cleared here; setUserVisibleHint only schedules its delayed
     * rebuild once this is true.
     */
    private boolean isVisible = false;
    private SessionManager session = SessionManager.getAppManager();
    String language;
    String policyName = "";
    /**
     * Features saved in the add-on model, read back at the start of updateOptionList to preselect
     * matching items; empty until a model exists.
     */
    ArrayList<selectedFeatures> list = new ArrayList<>();
    /**
     * Policy holder data sent with each request; UpdateData and getProposal read and write the
     * first policy holder's mobile, city, region and language through it.
     */
    private GetCustomerDetailsResponse customerInformation;

    public SessionManager getSession() {
        return session;
    }

    /**
     * Static, so it outlives this fragment instance and is shared by every add-on card. It maps
     * feature code to true for each item the user has saved, across all groups. Group-level saves
     * and cancels merge into it: true entries are put, false entries are removed. Every proposal
     * request sends the full set of codes still held here, not just the codes of the card that was
     * clicked. A product's info sheet empties it when a purchase starts.
     */
    static HashMap<String, Boolean> featurItemSelectedMain = new HashMap<String, Boolean>();

    public void setDriverList(ArrayList<VehicleDriverDetailsArray> addDriverList) {
        this.addDriverList = addDriverList;
    }

    /**
     * May stay null; UpdateData, onResume and setUserVisibleHint then fill it from
     * getCustomerInformation.
     */
    public void setcustomerInformation(GetCustomerDetailsResponse customerInformation) {
        this.customerInformation = customerInformation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes the stepper that receives back navigation; onAttach can still replace it with the host
     * activity.
     */
    public ProgressAddOnsMotorFragment(MotorProgressStepperFragment mListener) {
        this.mListener = mListener;
    }

    /**
     * Used when the system recreates the step; the stepper is then taken from the parent fragment.
     */
    public ProgressAddOnsMotorFragment() {
    }

    /**
     * Rebuilds the cards when a pricePromo broadcast arrives with its json extra set to true; the
     * extra defaults to false, so a broadcast without it does nothing. The data comes from the
     * proposalResponse string in TinyDB, not from the intent, so the new response has to be stored
     * before the broadcast is sent.
     */
    private BroadcastReceiver promoReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            boolean message = intent.getBooleanExtra("json", false);
            if (message) {
                GetProposalResponse getProposalResponse = new Gson().fromJson(tinyDB.getString("proposalResponse"), GetProposalResponse.class);
                updateOptionList(getProposalResponse);
            }

        }
    };

    /**
     * Builds the step's view: settles which listener gets back navigation, sets the request
     * language code, wires the widgets and starts listening for price updates.
     */
    @Override
    protected View initWidgetBase(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the no-argument constructor was used and the host activity did not supply a
        // listener, the parent stepper takes that role.
        if (mListener == null && getParentFragment() instanceof MotorProgressStepperFragment) {
            mListener = (MotorProgressStepperFragment) getParentFragment();
        }
        View mBaseView = getLayoutInflater().inflate(R.layout.motor_progress_add_ons, container, false);
        if (languageLocal.equalsIgnoreCase("en_US")) {
            language = "E";
        } else {
            language = "A";
        }

        initView(mBaseView);
        // Registered here with each new view and unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(promoReciver, new IntentFilter("pricePromo"));
        policyName = session.getString(Utility.POLICYNAME);
        return mBaseView;
    }

    private void initView(View view) {
        // Creates the TinyDB store used by UpdateData and the promo receiver, so initView has to
        // run before either of them.
        tinyDB = new TinyDB(getContext());
        txt_next = (TextView) view.findViewById(R.id.txt_next);
        textHeading = (TextView) view.findViewById(R.id.textHeading);
        scroll = (ScrollView) view.findViewById(R.id.scroll);
        ll_extentions = view.findViewById(R.id.ll_extentions);
        // The heading joins three strings, with the middle one bold and coloured through an HTML
        // font tag; Html.fromHtml turns the markup into styled text.
        String html = getString(R.string.str_1) + "<font color='#d99340'><b> " + getString(R.string.str_2) + "</b></font> " + getString(R.string.str_3);
        textHeading.setText(Html.fromHtml(html));
        // The middle string is then made tappable, and a tap scrolls the page to its bottom.
        if (html.contains(getResources().getString(R.string.str_2))) {
            setClickableHighLightedText(textHeading, getResources().getString(R.string.str_2), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scroll.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        txt_next.setOnClickListener(this);
    }

    /**
     * Refreshes the step from the parent's vehicle model: it reloads the driver list, fills
     * missing customer data, copies the first vehicle's fields into TinyDB under the keys
     * getProposal reads, and then redraws the cards from the stored proposal response. Every
     * vehicle read after the driver block expects getVehicleDetails to be non-null and to hold at
     * least one vehicle.
     */
    public void UpdateData() {
        GetProposalResponse proposalResponse;
        // The list is cleared even when no vehicle details exist, so a request sent afterwards
        // carries no drivers.
        addDriverList.clear();
        if (getVehicleDetails() != null) {
            addDriverList.addAll(getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleDriverDetails().getVehicleDriverDetailsArray());
            Log.e("addDriverList", " -- " + addDriverList.size());
            Log.e("per", " -- " + addDriverList.get(0).getDriverUsagePercentageName());
        }
        // When no customer data was set, it is fetched, and a missing policy holder mobile is
        // taken from the driver flagged Y as policy holder; if several drivers carry Y, the last
        // one in the list wins.
        if (customerInformation == null) {
            customerInformation = getCustomerInformation();
            if (customerInformation.getCustomerInformation().getPolicyHolder().get(0).getMobile() == null) {
                if (addDriverList != null) {
                    for (int i = 0; i < addDriverList.size(); i++) {
                        if (addDriverList.get(i).getIsPolicyHolder().equals("Y")) {
                            customerInformation.getCustomerInformation().getPolicyHolder().get(0).setMobile(addDriverList.get(i).getMobile());
                        }
                    }
                }
            }

        }

        // Each value is written under a fixed key; getProposal builds the request's vehicle from
        // these keys, not from the vehicle model, so a key renamed here must be renamed there as
        // well.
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
        tinyDB.putString("carValue", getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleValue());
        tinyDB.putString("customCardNumber", getVehicleDetails().getVehicleDetailsArray().get(0).getCustomCardNumber());
        tinyDB.putString("registrationExpiryDate", getVehicleDetails().getVehicleDetailsArray().get(0).getRegistrationExpiryDate());
        tinyDB.putString("currentmileage", getVehicleDetails().getVehicleDetailsArray().get(0).getCurrentMileage());
        tinyDB.putString("transmission", getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionCode());
        tinyDB.putString("transmissionName", getVehicleDetails().getVehicleDetailsArray().get(0).getTransmissionName());
        tinyDB.putString("parkingLocationName", getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationName());
        tinyDB.putString("parklocation", getVehicleDetails().getVehicleDetailsArray().get(0).getParkingLocationCode());
        tinyDB.putString("yearlymileagecode", getVehicleDetails().getVehicleDetailsArray().get(0).getMileagePerYearCode());
        tinyDB.putString("yearlymileagedesc", getVehicleDetails().getVehicleDetailsArray().get(0).getMilagePerYearName());
        tinyDB.putString(TinyDB.colorCode, getVehicleDetails().getVehicleDetailsArray().get(0).getColorCode());

        // Stored as Y only when the vehicle value is exactly Y; null or any other value,
        // lower-case y included, is stored as N.
        if (getVehicleDetails().getVehicleDetailsArray().get(0).getAgencyRepairRequired() != null) {
            if (getVehicleDetails().getVehicleDetailsArray().get(0).getAgencyRepairRequired().equals("Y")) {
                tinyDB.putString("agencyRepairRequired", "Y");
            } else {
                tinyDB.putString("agencyRepairRequired", "N");
            }
        } else {
            tinyDB.putString("agencyRepairRequired", "N");
        }
        // For this one product code the plain deductible is also kept under a separate key, which
        // getProposal sends as that product's deductible.
        if (tinyDB.getString("productCode").equals("PRMotorImtiazeSP")) {
            tinyDB.putString("deductible_unified_sp", getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());

        }
        // The unified-form deductible is preferred and falls back to the plain deductible when it
        // is null or equals 0. Example: a unified value of 500 is stored as 500, while a unified
        // value of 0 stores the plain deductible instead.
        if (getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm() != null) {
            if (!getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm().equalsIgnoreCase("0")) {
                tinyDB.putString("deductible", getVehicleDetails().getVehicleDetailsArray().get(0).getDeductibleForUnifiedForm());
            } else {
                tinyDB.putString("deductible", getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());
            }
        } else {
            tinyDB.putString("deductible", getVehicleDetails().getVehicleDetailsArray().get(0).getDeductible());

        }
        // Gson.fromJson returns null for a null or empty string, and updateOptionList then draws
        // no cards.
        proposalResponse = new Gson().fromJson(tinyDB.getString("proposalResponse"), GetProposalResponse.class);
        updateOptionList(proposalResponse);

    }

    /**
     * Clears and redraws all add-on cards for the first proposal's first vehicle, one card per
     * applicable feature group. Items whose code matches a saved feature start selected, and each
     * card's save and cancel buttons share that card's local selection map with its adapter
     * callbacks. After drawing, a non-empty saved list triggers a fresh proposal request with
     * those features.
     */
    public void updateOptionList(GetProposalResponse proposalResponse) {
        ll_extentions.removeAllViews();
        // When no add-on model exists, list keeps its previous contents, so features saved earlier
        // can still preselect items.
        if (getMotorAddOns() != null) {
            list = getMotorAddOns().getSelectedFeatures().getSelectedFeatures();
        }
        if (proposalResponse != null && proposalResponse.getProposals() != null) {
            // Both the proposal list and the vehicle list must be non-empty; otherwise no card is
            // drawn, though the saved-feature request at the end can still run.
            if (proposalResponse.getProposals().getProposalsArray().size() > 0 && proposalResponse.getProposals().getProposalsArray().get(0).getVehicleArray().size() > 0)
                for (ApplicableFeatureGroup componentInner : proposalResponse.getProposals().getProposalsArray().get(0).getVehicleArray().get(0).getApplicableFeatureGroup()) {
                    // Per-card map of feature code to selected state; it is filled from the
                    // preselected items and the adapter callbacks, and cleared after each cancel
                    // path.
                    HashMap<String, Boolean> featurItemSelected = new HashMap<String, Boolean>();
                    LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.raw_add_ons, null);
                    RelativeLayout llBackColor = layout.findViewById(R.id.layoutPersonalAccident);
                    TypefaceTextView titleView = layout.findViewById(R.id.txtPersonalAcc);
                    TypefaceTextView tv_value = layout.findViewById(R.id.tv_value);
                    ImageView add1 = layout.findViewById(R.id.add1);
                    RelativeLayout layoutPersonalAccidentDetail = layout.findViewById(R.id.layoutPersonalAccidentDetail);
                    LinearLayout llOptions = layout.findViewById(R.id.ll_options);
                    RecyclerView featureRecycleView = layout.findViewById(R.id.rv_features);
                    TypefaceTextView cancelView = layout.findViewById(R.id.txtCancel);
                    TypefaceTextView saveView = layout.findViewById(R.id.txtSave);
                    titleView.setText(componentInner.getFeatureGroupName());
                    // The tag holds the card's add-on total; it starts at 0.0 and is overwritten
                    // below once the adapter can compute the total.
                    tv_value.setTag("0.0");
                    // Set when any item of this group matches a saved feature, which paints the
                    // card as saved further down.
                    boolean boolselct = false;
                    ArrayList<FeatureItemsArray> featureAddonsList = new ArrayList<>();
                    // The adapter holds the same list object that is filled next, so items added
                    // after construction still reach it.
                    AddonSelectionFeaturesAdapter featuresAdapter = new AddonSelectionFeaturesAdapter(getActivity(), featureAddonsList);
                    if (componentInner.getFeatureItems() != null) {
                        if (componentInner.getFeatureItems().getFeatureItemsArray() != null) {
                            featureAddonsList.clear();
                            featureAddonsList.addAll(componentInner.getFeatureItems().getFeatureItemsArray());
                            Iterator<FeatureItemsArray> iterator = featureAddonsList.iterator();
                            while (iterator.hasNext()) {
                                FeatureItemsArray featureItemsArray = iterator.next();
                                // Matching ignores case, so a saved code abc preselects an item
                                // coded ABC. Each match is also added to
                                // mSelectedFeatureItemsArray, which getProposal clears and refills
                                // when it receives features.
                                if (list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).featureCode.equalsIgnoreCase(featureItemsArray.getFeaturecode())) {
                                            mSelectedFeatureItemsArray.add(featureItemsArray);
                                            featureItemsArray.setSelected(true);
                                            featurItemSelected.put(featureItemsArray.getFeaturecode(), true);
                                            boolselct = true;
                                        }
                                    }
                                }
                            }
                            if (featureRecycleView != null) {
                                // Radio clicks also schedule a full adapter refresh through
                                // postAndNotifyFeatureAdapter; check box clicks only update the
                                // card map and the shown total.
                                MotorAddonFeatureListener mAddonFeatureListener = new MotorAddonFeatureListener() {
                                    @Override
                                    public void addonRadioFeatureItemClicked(boolean isSelected, FeatureItemsArray featureItem, int positon) {
                                        handleAddonFeatureSelection(isSelected, featureItem, featurItemSelected, tv_value, featuresAdapter.getTotalPriceForSelectedItems());
                                        postAndNotifyFeatureAdapter(new Handler(), featureRecycleView, featuresAdapter);
                                    }

                                    @Override
                                    public void addonCheckFeatureItemClicked(boolean isSelected, FeatureItemsArray featureItem, int positon) {
                                        handleAddonFeatureSelection(isSelected, featureItem, featurItemSelected, tv_value, featuresAdapter.getTotalPriceForSelectedItems());
                                    }
                                };

                                featureRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

                                featuresAdapter.updateMotorCallBack(mAddonFeatureListener);
                                featureRecycleView.setAdapter(featuresAdapter);

                            }
                        }
                    }
                    // Shows the total for the preselected items, so a card redrawn with saved
                    // features shows their price right away.
                    tv_value.setText(getResources().getString(R.string.sr) + " " + featuresAdapter.getTotalPriceForSelectedItems() + " ");
                    tv_value.setTag(String.valueOf(featuresAdapter.getTotalPriceForSelectedItems()));
                    // The plus icon toggles the detail panel, switching between the add and minus
                    // drawables.
                    add1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (layoutPersonalAccidentDetail.getVisibility() == View.VISIBLE) {
                                layoutPersonalAccidentDetail.setVisibility(View.GONE);
                                add1.setImageResource(R.drawable.add);
                            } else {
                                add1.setImageResource(R.drawable.minues);
                                layoutPersonalAccidentDetail.setVisibility(View.VISIBLE);
                            }
                        }
                    });


                    // Saved cards get the orange background on both the header and the save
                    // button; unsaved cards keep the layout's colours.
                    if (boolselct) {
                        saveView.setBackgroundColor(getContext().getResources().getColor(R.color.orange_button));
                        llBackColor.setBackgroundColor(getContext().getResources().getColor(R.color.orange_button));
                    }
                    TypefaceTextView txtSave = saveView;
                    // Save handles three cases. With nothing in the map and nothing selected in
                    // the adapter, it only toggles the panel and resets the colours. With map
                    // entries but no adapter selection, the user has deselected everything, so it
                    // runs the cancel path with isSave true and clears the map. Otherwise the map
                    // is synced from the adapter, merged into the shared map, and a request is
                    // sent with every code still saved across all cards.
                    saveView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (featurItemSelected.isEmpty() && !featuresAdapter.isFeatureSelected()) {
                                if (layoutPersonalAccidentDetail.getVisibility() == View.VISIBLE) {
                                    layoutPersonalAccidentDetail.setVisibility(View.GONE);
                                    add1.setImageResource(R.drawable.add);
                                } else {
                                    add1.setImageResource(R.drawable.minues);
                                    layoutPersonalAccidentDetail.setVisibility(View.VISIBLE);
                                }
                                llBackColor.setBackgroundColor(getContext().getResources().getColor(R.color.statements_header));
                                txtSave.setBackgroundColor(getContext().getResources().getColor(R.color.greyish_blue_button));
                            } else if (featurItemSelected.size() > 0 && !featuresAdapter.isFeatureSelected()) {
                                handleCancelFeatureUseCase(true, featurItemSelected, featureAddonsList, featureRecycleView, featuresAdapter,
                                        layoutPersonalAccidentDetail, add1, tv_value, llBackColor, txtSave, proposalResponse);
                                featurItemSelected.clear();
                            } else {
                                // Syncing puts false for each unselected item, so an item
                                // deselected since the last save is removed from the shared map in
                                // the merge below.
                                updateFeatureSelectionItemAccordingToAdapter(featuresAdapter, featurItemSelected);
                                Iterator it2 = featurItemSelected.entrySet().iterator();
                                while (it2.hasNext()) {
                                    Map.Entry pair = (Map.Entry) it2.next();
                                    System.out.println(pair.getKey() + " = " + pair.getValue());
                                    if (Boolean.parseBoolean(pair.getValue().toString())) {
                                        // True entries are added to the shared map and false
                                        // entries removed; removing a code that is not there does
                                        // nothing.
                                        featurItemSelectedMain.put("" + pair.getKey(), (boolean) pair.getValue());

                                    } else {

                                        try {
                                            featurItemSelectedMain.remove(pair.getKey());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Only codes still true in the shared map are sent. Example: card
                                // A saved codes X and Y earlier and card B now saves Z, so the
                                // list holds X, Y and Z in hash map order.
                                ArrayList<selectedFeatures> selectedFeaturesArrayList = new ArrayList<>();
                                try {
                                    Iterator it = featurItemSelectedMain.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry pair = (Map.Entry) it.next();
                                        System.out.println(pair.getKey() + " = " + pair.getValue());

                                        if (Boolean.parseBoolean(pair.getValue().toString())) {
                                            selectedFeaturesArrayList.add(new selectedFeatures(pair.getKey().toString()));
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Runs for the first true entry of this card only. It sends the
                                // full list built above and toggles the panel once.
                                Iterator it1 = featurItemSelected.entrySet().iterator();
                                while (it1.hasNext()) {
                                    Map.Entry pair = (Map.Entry) it1.next();
                                    System.out.println(pair.getKey() + " = " + pair.getValue());
                                    if (Boolean.parseBoolean(pair.getValue().toString())) {
                                        try {
                                            Log.e("selectedFeatures ", " -- " + new Gson().toJson(selectedFeaturesArrayList));
                                            getProposal(new SelectedFeatures1(selectedFeaturesArrayList), proposalResponse);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (layoutPersonalAccidentDetail.getVisibility() == View.VISIBLE) {
                                            layoutPersonalAccidentDetail.setVisibility(View.GONE);
                                            add1.setImageResource(R.drawable.add);
                                        } else {
                                            add1.setImageResource(R.drawable.minues);
                                            layoutPersonalAccidentDetail.setVisibility(View.VISIBLE);
                                        }
                                        llBackColor.setBackgroundColor(getContext().getResources().getColor(R.color.orange_button));
                                        txtSave.setBackgroundColor(getContext().getResources().getColor(R.color.orange_button));
                                        break;
                                    }
                                }

                            }
                        }
                    });

                    // Cancel does the same empty-state toggle as save; otherwise it deselects
                    // every item of the card, drops its codes from the shared map and, when the
                    // card's map held entries, re-prices with the codes left on other cards.
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (featurItemSelected.isEmpty() && !featuresAdapter.isFeatureSelected()) {
                                if (layoutPersonalAccidentDetail.getVisibility() == View.VISIBLE) {
                                    layoutPersonalAccidentDetail.setVisibility(View.GONE);
                                    add1.setImageResource(R.drawable.add);
                                } else {
                                    add1.setImageResource(R.drawable.minues);
                                    layoutPersonalAccidentDetail.setVisibility(View.VISIBLE);
                                }
                                llBackColor.setBackgroundColor(getContext().getResources().getColor(R.color.statements_header));
                                txtSave.setBackgroundColor(getContext().getResources().getColor(R.color.greyish_blue_button));
                            } else {

                                handleCancelFeatureUseCase(false, featurItemSelected, featureAddonsList, featureRecycleView, featuresAdapter,
                                        layoutPersonalAccidentDetail, add1, tv_value, llBackColor, txtSave, proposalResponse);
                                // The map is cleared only after the cancel path has merged its
                                // false entries, so the card starts empty for the next selection.
                                featurItemSelected.clear();

                            }
                        }
                    });
                    ll_extentions.addView(layout);
                }
        }

        // Every redraw with saved features sends a request, so the shown price follows the saved
        // add-ons; an exception while building it is only printed.
        try {
            if (list.size() > 0) {
                getProposal(getMotorAddOns().getSelectedFeatures(), proposalResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full item objects for the selected codes, not just their codes; sent to the summary screen
     * and persisted as featureList after a successful request. Being an instance field, it starts
     * empty for each new fragment, unlike featurItemSelectedMain.
     */
    private ArrayList<FeatureItemsArray> mSelectedFeatureItemsArray = new ArrayList<>();

    /**
     * Deselects every item of one card and re-prices without them. isSelectedItem is true whenever
     * the card's map has any entry, true or false, before the reset; only then is the panel
     * toggled, the card reset to unsaved colours and SR 0.0, and a request sent. Callers clear the
     * card map afterwards.
     */
    private void handleCancelFeatureUseCase(boolean isSave, HashMap<String, Boolean> featurItemSelected, ArrayList<FeatureItemsArray> featureAddonsList,
                                            RecyclerView featureRecycleView, AddonSelectionFeaturesAdapter featuresAdapter, RelativeLayout layoutPersonalAccidentDetail,
                                            ImageView add1, TextView tv_value, RelativeLayout llBackColor, TypefaceTextView txtSave, GetProposalResponse proposalResponse) {
        if (!isSave) {
            featuresAdapter.getAllItem().isEmpty();
        }
        boolean isSelectedItem = false;
        Iterator it2 = featurItemSelected.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry pair = (Map.Entry) it2.next();
            System.out.println(pair.getKey() + " = " + pair.getValue());

            isSelectedItem = true;
        }
        // Every item of the card is marked unselected and its code put as false, so the merge
        // below removes all of this card's codes from the shared map; rebinding the adapter
        // redraws the rows.
        if (!featureAddonsList.isEmpty()) {
            for (FeatureItemsArray featuredItem : featureAddonsList) {
                featuredItem.setSelected(false);
                featurItemSelected.put(featuredItem.getFeaturecode(), false);
            }
            featuresAdapter.updateDataSource(featureAddonsList);
            if (featureRecycleView != null) {
                featureRecycleView.setAdapter(featuresAdapter);
            }
        }
        // Example: the shared map holds X from card A and Y and Z from this card; after the merge
        // only X remains, so the request carries X alone.
        ArrayList<selectedFeatures> selectedFeaturesArrayList = new ArrayList<>();
        Iterator it = featurItemSelected.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            System.out.println(pair.getKey() + " = " + pair.getValue());

            if (Boolean.parseBoolean(pair.getValue().toString())) {

                featurItemSelectedMain.put("" + pair.getKey(), (boolean) pair.getValue());

            } else {

                try {
                    featurItemSelectedMain.remove(pair.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            Iterator it1 = featurItemSelectedMain.entrySet().iterator();
            while (it1.hasNext()) {
                Map.Entry pair = (Map.Entry) it1.next();
                System.out.println(pair.getKey() + " = " + pair.getValue());

                if (Boolean.parseBoolean(pair.getValue().toString())) {
                    selectedFeaturesArrayList.add(new selectedFeatures(pair.getKey().toString()));

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isSelectedItem) {
            if (layoutPersonalAccidentDetail.getVisibility() == View.VISIBLE) {
                layoutPersonalAccidentDetail.setVisibility(View.GONE);
                add1.setImageResource(R.drawable.add);
            } else {
                add1.setImageResource(R.drawable.minues);
                layoutPersonalAccidentDetail.setVisibility(View.VISIBLE);
            }
            llBackColor.setBackgroundColor(getContext().getResources().getColor(R.color.statements_header));
            txtSave.setBackgroundColor(getContext().getResources().getColor(R.color.greyish_blue_button));
            tv_value.setText("SR 0.0");
            tv_value.setTag("0.0");
            try {
                Log.e("selectedFeatures ", " -- " + new Gson().toJson(selectedFeaturesArrayList));
                getProposal(new SelectedFeatures1(selectedFeaturesArrayList), proposalResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies each adapter item's selected flag into the map, overwriting earlier entries; an empty
     * adapter leaves the map unchanged.
     */
    private void updateFeatureSelectionItemAccordingToAdapter(AddonSelectionFeaturesAdapter featuresAdapter, HashMap<String, Boolean> listOfSavedAddons) {
        ArrayList<FeatureItemsArray> featureItems = featuresAdapter.getAllItem();
        if (!featureItems.isEmpty()) {
            for (FeatureItemsArray featuredItem : featureItems) {
                listOfSavedAddons.put(featuredItem.getFeaturecode(), featuredItem.isSelected());
            }
        }
    }

    /**
     * Records one item's new state in the card map and shows the total the adapter computed. The
     * tag is set to a float here but to a string in updateOptionList and the cancel path, so
     * readers get a consistent value only through toString.
     */
    public void handleAddonFeatureSelection(boolean isSelected, FeatureItemsArray featureItem, HashMap<String, Boolean> listOfSavedAddons, TextView tvTotalAddnonsAmount, float totalPrice) {
        if (isSelected)
            listOfSavedAddons.put(featureItem.getFeaturecode(), true);
        else {
            listOfSavedAddons.put(featureItem.getFeaturecode(), false);
        }
        tvTotalAddnonsAmount.setTag(totalPrice);
        tvTotalAddnonsAmount.setText(getResources().getString(R.string.sr) + " " + tvTotalAddnonsAmount.getTag().toString());
    }

    /**
     * Defers notifyDataSetChanged to the handler's queue and re-posts itself while the
     * RecyclerView is computing layout, since RecyclerView rejects adapter notifications during
     * layout. The handler is created on the click's thread, which is the main thread for view
     * callbacks.
     */
    protected void postAndNotifyFeatureAdapter(final Handler handler, final RecyclerView rv, final AddonSelectionFeaturesAdapter adapter) {
        handler.post(() -> {
            if (!rv.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            } else {
                postAndNotifyFeatureAdapter(handler, rv, adapter);
            }
        });
    }

    /**
     * Unchecks every child of a radio group found by id and then clears its check; each child must
     * be a RadioButton or the cast fails.
     */
    public void unchecked(int group) {
        RadioGroup rg = (RadioGroup) findViewById(group);
        for (int i = 0; i < rg.getChildCount(); i++) {
            ((RadioButton) rg.getChildAt(i)).setChecked(false);
            ((RadioButton) rg.getChildAt(i)).setSelected(false);
        }
        rg.clearCheck();
    }


    /**
     * Builds and sends a proposal request for the current vehicle, drivers and customer with the
     * given features. It first collects the full item objects whose codes match any given code
     * across all groups of the first proposal's first vehicle, then builds the request from the
     * TinyDB keys written by UpdateData. The progress dialog shown here is dismissed in both the
     * success and the failure callback.
     */
    private void getProposal(SelectedFeatures1 selectedFeaturesArray, GetProposalResponse proposalResponse) {
        Log.e("getProposal", "--" + new Gson().toJson(selectedFeaturesArray));
        if (selectedFeaturesArray.getSelectedFeatures() != null) {
            if (selectedFeaturesArray.getSelectedFeatures().size() > 0) {
                if (proposalResponse.getProposals().getProposalsArray().size() > 0 && proposalResponse.getProposals().getProposalsArray().get(0).getVehicleArray().size() > 0) {
                    // Cleared first so the result holds only the items matching this call's codes.
                    mSelectedFeatureItemsArray.clear();
                    Iterator iterator1 = proposalResponse.getProposals().getProposalsArray().get(0).getVehicleArray().get(0).getApplicableFeatureGroup().iterator();
                    while (iterator1.hasNext()) {
                        ApplicableFeatureGroup featureGroup = (ApplicableFeatureGroup) iterator1.next();
                        if (featureGroup.getFeatureItems() != null) {

                            Iterator iterator = featureGroup.getFeatureItems().getFeatureItemsArray().iterator();
                            while (iterator.hasNext()) {
                                FeatureItemsArray featureItemsArray = (FeatureItemsArray) iterator.next();
                                for (int i = 0; i < selectedFeaturesArray.getSelectedFeatures().size(); i++) {
                                    // Matching ignores case and covers every group of the vehicle,
                                    // not only the card that was saved.
                                    if (selectedFeaturesArray.getSelectedFeatures().get(i).featureCode.equalsIgnoreCase(featureItemsArray.getFeaturecode())) {
                                        mSelectedFeatureItemsArray.add(featureItemsArray);

                                    }

                                }
                            }
                        }
                    }
                }
            } else {
                // An empty feature list clears the selected items, so after everything is
                // cancelled the summary screen receives none.
                mSelectedFeatureItemsArray.clear();
            }
        }

        TinyDB tinyDB = new TinyDB(mContext);
        // The request time is year-month-day, a literal T, then 24-hour time with no zone; the US
        // locale keeps the digits ASCII under an Arabic locale.
        SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String reqestTime = formatDateTime.format(System.currentTimeMillis());
        String msg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), msg, true, false, null);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");
        JSONObject requestObj = new JSONObject();
        JSONObject channelObj = new JSONObject();
        // The field is replaced before sending, so onClick sees the latest attempt even when its
        // call failed.
        request = new GetProposalRequest();
        VehicleDriverDetails vehicleDriverDetails = new VehicleDriverDetails();
        vehicleDriverDetails.setVehicleDriverDetailsArray(addDriverList);
        VehicleDetails vehicleDetails = new VehicleDetails();
        // When the stored coverage flag is yes, the earlier request's vehicle question answers are
        // carried into this one further down.
        if (new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("yes")) {
            modelAnswer = new Gson().fromJson(new TinyDB(getContext()).getString("proposalRequest"), GetProposalRequest.class);
        }
        VehicleDetailsArray vehicleDetailsArray = new VehicleDetailsArray();
        // selectedFeatures is left unset when the list is empty.
        if (selectedFeaturesArray.getSelectedFeatures().size() > 0) {
            vehicleDetailsArray.setSelectedFeatures(selectedFeaturesArray);
        }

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
        vehicleDetailsArray.setVehicleValue(tinyDB.getString("carValue"));
        vehicleDetailsArray.setColorCode(tinyDB.getString(TinyDB.colorCode));
        // The custom card number is only set when a non-empty value is stored.
        if (tinyDB.getString("customCardNumber") != null && !tinyDB.getString("customCardNumber").equals("")) {
            vehicleDetailsArray.setCustomCardNumber(tinyDB.getString("customCardNumber"));

        }


        vehicleDetailsArray.setRegistrationExpiryDate(tinyDB.getString("registrationExpiryDate"));
        vehicleDetailsArray.setCurrentMileage(tinyDB.getString("currentmileage"));
        vehicleDetailsArray.setTransmissionCode(tinyDB.getString("transmission"));
        vehicleDetailsArray.setTransmissionName(tinyDB.getString("transmissionName"));
        vehicleDetailsArray.setParkingLocationName(tinyDB.getString("parkingLocationName"));
        vehicleDetailsArray.setParkingLocationCode(tinyDB.getString("parklocation"));
        vehicleDetailsArray.setMileagePerYearCode(tinyDB.getString("yearlymileagecode"));
        vehicleDetailsArray.setMilagePerYearName(tinyDB.getString("yearlymileagedesc"));

        vehicleDetailsArray.setVehicleDriverDetails(vehicleDriverDetails);
        if (new TinyDB(getContext()).getString("coverage").equalsIgnoreCase("yes")) {
            vehicleDetailsArray.setVehicleQuestionAnswerArray(modelAnswer.getVehicleDetails().getVehicleDetailsArray().get(0).getVehicleQuestionAnswerArray());
        }

        // The deductibles depend on the product code: the first code sends the stored deductible
        // in both fields, the second sends an empty deductible and the stored one as unified, the
        // third sends its separately stored plain deductible plus the stored unified one. Any
        // other code leaves both fields unset.
        if (tinyDB.getString("productCode").equals("PRMotorImtiazeCO")) {
            vehicleDetailsArray.setDeductible(tinyDB.getString("deductible"));
            vehicleDetailsArray.setDeductibleForUnifiedForm(tinyDB.getString("deductible"));
        } else if (tinyDB.getString("productCode").equals("MotorImtiazeTP")) {
            vehicleDetailsArray.setDeductible("");
            vehicleDetailsArray.setDeductibleForUnifiedForm(tinyDB.getString("deductible"));
        } else if (tinyDB.getString("productCode").equals("PRMotorImtiazeSP")) {
            vehicleDetailsArray.setDeductible(tinyDB.getString("deductible_unified_sp"));
            vehicleDetailsArray.setDeductibleForUnifiedForm(tinyDB.getString("deductible"));
        }

        vehicleDetailsArray.setVehicleTransferFlag(tinyDB.getString("transferFlag"));
        if (tinyDB.getString("agencyRepairRequired") != null) {
            vehicleDetailsArray.setAgencyRepairRequired(tinyDB.getString("agencyRepairRequired"));
        } else {
            vehicleDetailsArray.setAgencyRepairRequired("N");
        }
        // Modification flag and usage type are fixed values for every request.
        vehicleDetailsArray.setIsCarModified("N");
        vehicleDetailsArray.setUsageTypeCode("PRIVATE");
        // Driving city and region come from the first policy holder when customer data exists; the
        // language lines below are written on that same holder, so its preferred language travels
        // with the request.
        if (customerInformation != null) {
            vehicleDetailsArray.setMajorDrivingCityCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getCityCode());
            vehicleDetailsArray.setMajorDrivingRegionCode(customerInformation.getCustomerInformation().getPolicyHolder().get(0).getRegionCode());
        }

        ArrayList<VehicleDetailsArray> vehicleDetailsArrayList = new ArrayList<>();
        vehicleDetailsArrayList.add(vehicleDetailsArray);
        vehicleDetails.setVehicleDetailsArray(vehicleDetailsArrayList);
        customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageCode(language);
        if (language.equalsIgnoreCase("E")) {
            customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageName("English");
        } else {
            customerInformation.getCustomerInformation().getPolicyHolder().get(0).setPreferredLanguageName("Arabic");
        }
        PromotionalFactors promotionalFactors;

        try {

            request.setProductCode(tinyDB.getString("productCode"));
            request.setIdNumber(tinyDB.getString("idNumber"));
            request.setLanguageCode(language);
            request.setSpecialSchemeCode("STANDARD");
            // The tracking id, scheme code and demand type are fixed and do not vary between
            // calls.
            request.setConsumerTrackingID("1");
            request.setRequestGeneratedTime(reqestTime);
            request.setDemandRequestType("C");
            ChannelDetails_ channelDetails = new ChannelDetails_();
            request.setEndorsementType(tinyDB.getString("endorsementCode"));
            request.setUpgradeDetails(null);
            request.setCustomerDetails(customerInformation.getCustomerInformation());
            request.setVehicleDetails(vehicleDetails);
            request.setChannelDetails(new ChannelDetails_());
            // Promotional factors come from the promobuyNew string in TinyDB and are only set when
            // it parses to a non-null value.
            promotionalFactors = new Gson().fromJson(new TinyDB(mContext).getString("promobuyNew"), PromotionalFactors.class);
            if (promotionalFactors != null) {
                request.setPromotionalFactors(promotionalFactors);
            }
            // For renewals, marked by endorsementType RNW, the stored quotation number goes into
            // the upgrade details; otherwise they stay null as set above.
            if (tinyDB.getString("endorsementType").equals("RNW")) {
                UpgradeDetails upgradeDetails = new UpgradeDetails();
                upgradeDetails.setPolicyNumber(tinyDB.getString("quotationNumber"));
                request.setUpgradeDetails(upgradeDetails);
            }

            channelObj.put("channelDetails", new JSONObject(new Gson().toJson(channelDetails)));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Gson gson = new Gson();
            // The serializer writes null fields too, and the request is wrapped under a
            // getProposalRequest key.
            gson = new GsonBuilder().serializeNulls().create();
            requestObj.put("getProposalRequest", new JSONObject(gson.toJson(request)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ServiceGenerator serviceGenerator = new ServiceGenerator();
        // The request body is built from requestObj at this point, so anything that failed to
        // serialize above is missing from it.
        serviceGenerator.ServiceGeneratorWithFailure(getActivity(), new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                ProgressHUD.dismisss(getBaseActivity());
                String result = response.body().toString();

                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONObject object = mainJson.getJSONObject("getProposalResponse");
                    // S means success; F and V show the server's message in a dialog; any other
                    // code only dismisses the progress dialog.
                    if (object.optString("resultCode").equalsIgnoreCase("S")) {


                        GetProposalResponse getProposalResponse = new Gson().fromJson(new JSONObject(response.body().toString()).getJSONObject("getProposalResponse").toString(), GetProposalResponse.class);
                        getProposalResponse.getProposals().getProposalsArray().get(0).getPremium();
                        MotorProgressStepperFragment parentFrag = (MotorProgressStepperFragment) getParentFragment();
                        // The parent fragment has to be a MotorProgressStepperFragment; it
                        // receives the first proposal's premium and the full response.
                        parentFrag.setPrice(getProposalResponse.getProposals().getProposalsArray().get(0).getPremium());
                        parentFrag.getProposalResponse = new Gson().fromJson(new JSONObject(response.body().toString()).getJSONObject("getProposalResponse").toString(), GetProposalResponse.class);
                        // Persisting the response and request lets the promo receiver, the next
                        // redraw and the next coverage check read them back from TinyDB.
                        new TinyDB(getContext()).putString("proposalResponse", new JSONObject(new Gson().toJson(parentFrag.getProposalResponse)).toString());
                        new TinyDB(getContext()).putString("proposalRequest", new JSONObject(new Gson().toJson(request)).toString());
                        // Stores the sent features as the add-on model, which the next
                        // updateOptionList reads as the saved list.
                        setMotorAddOns(new MotorAddOns(selectedFeaturesArray));

                        // featureList holds the full item objects matched at the start of this
                        // call.
                        new TinyDB(getContext()).putString("featureList", new Gson().toJson(mSelectedFeatureItemsArray));
                    } else if (object.optString("resultCode").equalsIgnoreCase("F")) {
                        String apiFailalert = object.optString("resultMessage");
                        showDialog(apiFailalert, getResources().getString(R.string.apiFailure));
                    } else if (object.optString("resultCode").equalsIgnoreCase("V")) {
                        String apiFailalert = object.optString("resultMessage");
                        showDialog(apiFailalert, getResources().getString(R.string.apiFailure));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                t.printStackTrace();
                showDialog(t.getMessage(), getResources().getString(R.string.apiFailure));

            }

        }, ServiceGenerator.CreateAPi(getActivity()).getProposal(RequestBody.create(MEDIA_TYPE_JSON, requestObj.toString())));
    }

    /**
     * The next button persists the last request when one exists, hides the keyboard through the
     * parent fragment, and opens the summary screen with full display and editing enabled, plus
     * the request and selected items as JSON. A null request is passed as the JSON text null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_next:
                if (request != null) {
                    try {
                        new TinyDB(getContext()).putString("proposalRequest", new JSONObject(new Gson().toJson(request)).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ((BaseFragment) getParentFragment()).hideKeyboard();
                Intent summery = new Intent(getActivity(), SummeryActivity.class);
                summery.putExtra("enable", true);
                summery.putExtra("allFieldShow", true);
                summery.putExtra("allFieldEdit", true);
                summery.putExtra("request", new Gson().toJson(request));

                summery.putExtra("mSelectedFeatureItemsArray", new Gson().toJson(mSelectedFeatureItemsArray));
                startActivityForResult(summery, REQUESTRENEW);
                break;
        }
    }

    /**
     * Runs before initWidgetBase, so a host activity implementing the step interface takes
     * precedence over the stepper given to the constructor.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof onStepNextClickListener) {
            this.mListener = (onStepNextClickListener) context;
        }
    }

    /**
     * RESULT_OK asks the listener to go back with count 2; result code 555 with data reopens a
     * policy step for the returned vehicleType through the static policy fragment instance.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTRENEW && resultCode == Activity.RESULT_OK) {
            mListener.onBackPressed(2);

        } else if (requestCode == REQUESTRENEW && resultCode == 555 && data != null) {
            ProgressPolicyMotorFragment.progressPolicyMotorFragment.openStep(data.getStringExtra("vehicleType"));
        }
    }

    @Override
    public void onProposalApiUpdated(String response) {

    }

    @Override
    public void onNextPressed(int nextPressCount) {
    }

    /**
     * Ignores the given count and always forwards 5 to the listener.
     */
    @Override
    public void onBackPressed(int backPressCount) {
        mListener.onBackPressed(5);
    }

    /**
     * Searches the view's text for textToHighlight and attaches one click span, coloured with
     * colorAccent and without underline, at the matches found. The search before the loop lets the
     * loop be skipped when the text is absent. LinkMovementMethod is set so the span receives
     * taps.
     */
    public void setClickableHighLightedText(TextView tv, String textToHighlight, View.OnClickListener onClickListener) {
        String tvt = tv.getText().toString();

        int ofe = tvt.indexOf(textToHighlight, 0);

        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(tv.getContext().getResources().getColor(R.color.colorAccent));
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };

        Spannable wordToSpan = new SpannableString(tv.getText());

        // Example: in the text ab_ab with target ab, the first pass finds 0 and continues from 1,
        // the second finds 3, and the third search from 4 returns -1 and ends the loop.
        for (int ofs = 0; ofs < tvt.length() && ofe != -1; ofs = ofe + 1) {
            ofe = tvt.indexOf(textToHighlight, ofs);
            if (ofe == -1)
                break;
            else {
                wordToSpan.setSpan(clickableSpan, ofe, ofe + textToHighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(wordToSpan, TextView.BufferType.SPANNABLE);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver added in initWidgetBase, so each created view holds one
        // registration.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(promoReciver);
    }

    /**
     * Redraws the cards on resume unless the policy fragment's isFromSummaryActivity flag is set;
     * that flag is then reset, so only one resume is skipped. Nothing is redrawn without vehicle
     * details.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getVehicleDetails() != null) {
            if (ProgressPolicyMotorFragment.progressPolicyMotorFragment != null) {
                if (ProgressPolicyMotorFragment.progressPolicyMotorFragment.isFromSummaryActivity) {
                    ProgressPolicyMotorFragment.progressPolicyMotorFragment.isFromSummaryActivity = false;
                } else {
                    UpdateData();
                }
            } else {
                UpdateData();
            }
        }
        if (customerInformation == null) {
            customerInformation = getCustomerInformation();
        }
        isVisible = true;
    }

    /**
     * Redraws at once when the view exists, and, once the fragment has been resumed, again 200 ms
     * after it becomes visible. Customer data is filled in each time if still missing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getVehicleDetails() != null && ll_extentions != null) {
            UpdateData();
        }
        if (customerInformation == null) {
            customerInformation = getCustomerInformation();
        }
        if (isVisibleToUser) {
            if (isVisible) {
                // The delayed pass posts to a Handler on the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getVehicleDetails() != null) {
                            UpdateData();
                        }
                        if (customerInformation == null) {
                            customerInformation = getCustomerInformation();
                        }


                    }
                }, 200);
            }
        }
    }
}
