/*
 * Shows a two-column grid of five insurance products, fills in each card's price from remote
 * services, and routes taps to info dialogs or browser pages. addListItems builds the items once
 * per fragment instance and starts the price fetches. The travel fetch starts right away. The
 * sanad, sanad plus and al shamal fetches run through Handler runnables staggered at 500, 1000 and
 * 1500 ms. The medical fetch goes to a separate JSON endpoint. Each fetch writes a formatted price
 * into its InsuranceItem and notifies the adapter at that item's fixed list index, or falls back
 * to updatePrice's fixed figures on failure, and a card reacts to taps only once its price is
 * non-null.
 */
package com.mirera.fragments.insurance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mirera.MotorInsurance.MotorInsuranceInfoDialog;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseActvity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.dialogs.InsuranceInfoDialog;
import com.mirera.manager.SessionManager;
import com.mirera.medicalMalpractice.data.api.priceAPIForListingPopup.ApiClient;
import com.mirera.medicalMalpractice.data.api.priceAPIForListingPopup.MedicalPriceAPIService;
import com.mirera.medicalMalpractice.data.model.response.getPriceResponse.ApproximatePriceMedicalMalpracticeResponse;
import com.mirera.medicalMalpractice.ui.dialog.MedicalMalPracticeInfoDialog;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelope;
import com.mirera.model.buyinsurance.request.BuyInsuranceArguments;
import com.mirera.model.buyinsurance.request.LowestPriceFunction;
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseData;
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseEnvelope;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.ExtensionFunctionKt;
import com.mirera.utils.TagManagerUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * This class represents the Insurance Listing fragment
 *
 */

public class InsuranceListingFragment extends BaseFragment {

    /**
     * Looked up again from the freshly inflated layout each time initView runs.
     */
    private RecyclerView listView;
    /**
     * Rebuilt by setAdapterOnly on every view creation; the fetch callbacks notify whichever
     * instance is current when they arrive.
     */
    private InsuranceListingAdapter attachmentsAdapter;
    /**
     * Card data in display order, and the index is hard-wired across the class: 0 travel, 1 sanad,
     * 2 sanad plus, 3 al shamal, 4 medical. The list lives on the fragment rather than the view,
     * so it survives view recreation. Its non-emptiness is what tells initView to skip rebuilding
     * items and refetching prices.
     */
    private ArrayList<InsuranceItem> itemArrayList=new ArrayList<>();
    private InsuranceItem travelInsuranceItem;
    private InsuranceItem sanadInsuranceItem;
    private InsuranceItem sanadPlusInsuranceItem;
    private InsuranceItem alShamalInsuranceItem;
    private InsuranceItem medicalInsurance;
    /**
     * Each handle is overwritten when its fetch runs and is kept so cancelRunningAPICalls can
     * cancel it in onDestroy.
     */
    private Call<BuyInsuranceResponseEnvelope> callTravelInsuranceAPI;
    private Call<BuyInsuranceResponseEnvelope> callSanadAPI;
    private Call<BuyInsuranceResponseEnvelope> callSanadPlusAPI;
    private Call<BuyInsuranceResponseEnvelope> callShamalAPI;

    /**
     * Each handler only ever posts its own runnable, so cancelAllHandler can remove exactly that
     * runnable by reference.
     */
    private Handler handlerForSanad;
    private Handler handlerForSanadPlus;
    private Handler handlerForAlShamal;

    /**
     * Keyed by product code and filled in addListItems with the same five item objects that
     * itemArrayList holds.
     */
    HashMap<String,InsuranceItem> hashMap = new HashMap<>();
    private Call<BuyInsuranceResponseEnvelope> callMedicalMalPracticeAPI;
    /**
     * Holds the call made by fetchMedicalInsurancePriceExternalAPI so it can be cancelled in
     * onDestroy.
     */
    private Call<JsonObject> callMedicalPriceAPI;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. The
     * handlers are made once per instance, so a recreated view keeps the same handlers and any
     * runnables still pending on them.
     */
    public InsuranceListingFragment(){
        handlerForSanad = new Handler();
        handlerForSanadPlus = new Handler();
        handlerForAlShamal = new Handler();


    }

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain childRecylerView, which initView looks up.
        View frgView = getLayoutInflater().inflate(R.layout.reimurse_child_list_item, container, false);
        initView(frgView);

        return frgView;
    }

    private void initView(View frgView) {
        listView = (RecyclerView) frgView.findViewById(R.id.childRecylerView);

        // On the first view creation the list is empty, so addListItems builds the items and fires
        // the fetches. When the same instance's view is rebuilt, for example when it is shown
        // again from the back stack, the five items keep whatever prices were already set. In that
        // case only the adapter is rebuilt and no request is repeated.
        if(itemArrayList!=null && itemArrayList.size()>0)
            setAdapterOnly();
        else
            addListItems();

    }

    private void setAdapterOnly(){
        // With two columns the five cards lay out as rows of 2, 2 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        listView.setLayoutManager(layoutManager);

        attachmentsAdapter = new InsuranceListingAdapter(getBaseActivity(), itemArrayList);
        attachmentsAdapter.setOnItemClickListener(new InsuranceListingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Records the tapped position on the base activity before any dialog is built.
                getBaseActivity().position = position;
                InsuranceItem insuranceItem=itemArrayList.get(position);
                // Items start with no price, so taps are ignored until a fetch or updatePrice sets
                // one. A card whose request is pending, or whose response was rejected without
                // fallback, stays inert.
                if(insuranceItem.getPrice()!=null){
                    // The branches choose by list index, not by product code, so they depend on
                    // the add order in addListItems.
                    if (position == 0){//travel insurance

                        // Logs a "Buy Insurance" event with the product label and the UI language
                        // taken from isArabic.
                        TagManagerUtils.pushEventToTagManger(getActivity(), "Buy Insurance",
                                "Travel",
                                (!isArabic) ? ("English") : "Arabic");

                        // Every dialog branch applies the same window setup: no title, background
                        // dimmed to 0.6 and a transparent window. The dialog closes neither on an
                        // outside touch nor on back, so it has to dismiss itself.
                        InsuranceInfoDialog insuranceInfo = new InsuranceInfoDialog((BaseActvity) getActivity(), R.style.AnimatedDialog,insuranceItem);
                        insuranceInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        insuranceInfo.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        insuranceInfo.getWindow().setDimAmount(0.6f);
                        insuranceInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        insuranceInfo.setContentView(R.layout.dialog_insurance_info);
                        insuranceInfo.setCanceledOnTouchOutside(false);
                        insuranceInfo.setCancelable(false);
                        insuranceInfo.show();

                    }else if(position == 1){//sanad

                        TagManagerUtils.pushEventToTagManger(getActivity(), "Buy Insurance",
                                "Sanad",
                                (!isArabic) ? ("English") : "Arabic");

                        // Positions 1 to 3 share MotorInsuranceInfoDialog and the motors layout;
                        // only the event label and the item passed in differ.
                        MotorInsuranceInfoDialog insuranceInfoDialog=new MotorInsuranceInfoDialog((BaseActvity) getActivity(),R.style.AnimatedDialog,insuranceItem);
                        insuranceInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        insuranceInfoDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        insuranceInfoDialog.getWindow().setDimAmount(0.6f);
                        insuranceInfoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        insuranceInfoDialog.setContentView(R.layout.dialog_insurance_info_motors);
                        insuranceInfoDialog.setCanceledOnTouchOutside(false);
                        insuranceInfoDialog.setCancelable(false);
                        insuranceInfoDialog.show();

                    }else if(position == 2){//sanad plus

                        TagManagerUtils.pushEventToTagManger(getActivity(), "Buy Insurance",
                                "Sanad Plus",
                                (!isArabic) ? ("English") : "Arabic");

                        MotorInsuranceInfoDialog insuranceInfoDialog=new MotorInsuranceInfoDialog((BaseActvity) getActivity(),R.style.AnimatedDialog,insuranceItem);
                        insuranceInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        insuranceInfoDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        insuranceInfoDialog.getWindow().setDimAmount(0.6f);
                        insuranceInfoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        insuranceInfoDialog.setContentView(R.layout.dialog_insurance_info_motors);
                        insuranceInfoDialog.setCanceledOnTouchOutside(false);
                        insuranceInfoDialog.setCancelable(false);
                        insuranceInfoDialog.show();

                    }else if(position == 3){//al shamel

                        TagManagerUtils.pushEventToTagManger(getActivity(), "Buy Insurance",
                                "Al Shamel",
                                (!isArabic) ? ("English") : "Arabic");

                        MotorInsuranceInfoDialog insuranceInfoDialog=new MotorInsuranceInfoDialog((BaseActvity) getActivity(),R.style.AnimatedDialog,insuranceItem);
                        insuranceInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        insuranceInfoDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        insuranceInfoDialog.getWindow().setDimAmount(0.6f);
                        insuranceInfoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        insuranceInfoDialog.setContentView(R.layout.dialog_insurance_info_motors);
                        insuranceInfoDialog.setCanceledOnTouchOutside(false);
                        insuranceInfoDialog.setCancelable(false);
                        insuranceInfoDialog.show();

                    }else if(position == 4){//medical malpractice insurance

                        TagManagerUtils.pushEventToTagManger(getActivity(), "Buy Insurance",
                                "Medical Malpractice",
                                (!isArabic) ? ("English") : "Arabic");

                        // Unlike the other dialogs, this one also receives the tapped position.
                        MedicalMalPracticeInfoDialog medicalMalPracticeInfoDialog = new MedicalMalPracticeInfoDialog((BaseActvity) getActivity(), R.style.AnimatedDialog,insuranceItem,position);
                        medicalMalPracticeInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        medicalMalPracticeInfoDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        medicalMalPracticeInfoDialog.getWindow().setDimAmount(0.6f);
                        medicalMalPracticeInfoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        medicalMalPracticeInfoDialog.setContentView(R.layout.dialog_info_medical_malpractice);
                        medicalMalPracticeInfoDialog.setCanceledOnTouchOutside(false);
                        medicalMalPracticeInfoDialog.setCancelable(false);
                        medicalMalPracticeInfoDialog.show();

                    }else{
                        // Any other position goes straight to buyProduct with that item's product
                        // code.
                        buyProduct(itemArrayList.get(position).getProductCode());
                    }
                }
            }

            @Override
            public void onLearnMoreClick(View view, int position) {
                // Learn more skips the price check, so it works while a price is still loading or
                // after it was rejected.
                readMoreProduct(itemArrayList.get(position).getProductCode());
            }
        });

        listView.setAdapter(attachmentsAdapter);

    }

    private void addListItems(){

        // The last constructor argument is the product code. The fetches send that code and match
        // each response against it.
        travelInsuranceItem = new InsuranceItem("travel_rounded", getString(R.string.travel_insurance), null,null,"TRV_SHRT");
        sanadInsuranceItem = new InsuranceItem("sanad_rounded", getString(R.string.sanad_insurance), null,null,"MotorImtiazeTP");
        sanadPlusInsuranceItem = new InsuranceItem("sanad_plus_rounded", getString(R.string.sanad_plus_insurance),null,null,"PRMotorImtiazeSP");
        alShamalInsuranceItem = new InsuranceItem("al_shamel_rounded", getString(R.string.shamel_insurance), null,null,"PRMotorImtiazeCO");
        medicalInsurance = new InsuranceItem("medical_malpractice_rounded", getString(R.string.medical_malpractice), null,null,"PNC_MM");
        // This add order fixes the indices that onItemClick and every notifyItemChanged call rely
        // on.
        itemArrayList.add(travelInsuranceItem);
        itemArrayList.add(sanadInsuranceItem);
        itemArrayList.add(sanadPlusInsuranceItem);
        itemArrayList.add(alShamalInsuranceItem);
        itemArrayList.add(medicalInsurance);

        // MAP PRODUCT CODES TO THEIR RESPECTIVE ITEMS
        hashMap.put("TRV_SHRT",travelInsuranceItem);
        hashMap.put("MotorImtiazeTP",sanadInsuranceItem);
        hashMap.put("PRMotorImtiazeSP",sanadPlusInsuranceItem);
        hashMap.put("PRMotorImtiazeCO",alShamalInsuranceItem);
        hashMap.put("PNC_MM",medicalInsurance);

        // The adapter is attached before any fetch starts, so attachmentsAdapter is set when the
        // callbacks notify it.
        setAdapterOnly();

        // The travel and medical requests go out immediately, and the three motor requests are
        // only posted with delays here.
        fetchTravelInsurancePrice();
        loadMotorInsurancePrices();
        fetchMedicalInsurancePriceExternalAPI();


    }

    private MedicalPriceAPIService medicalApiService;
    private void fetchMedicalInsurancePriceExternalAPI() {
        // The request body is built by hand as JSON. A JSONException while filling it is only
        // printed, and whatever was put so far is still sent.
        MediaType JSON = MediaType.parse("application/json");

        // Create a JSONObject and populate it with the necessary data
        JSONObject requestJSON = new JSONObject();
        try {
            JSONObject request = new JSONObject();
            // All fields are fixed literals, so the request depends neither on the user nor on the
            // item.
            request.put("idNo", "7000911508");
            request.put("professionCode", "2143");
            request.put("indemnityCode", "1");
            request.put("period", "1");
            request.put("loadingPer", "1");
            request.put("langCode", "E");
            requestJSON.put("approximatePriceMedicalMalpracticeRequest",request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses ApiClient's own Retrofit instead of the application's, and takes the response as a
        // raw Gson JsonObject.
        medicalApiService = ApiClient.getRetrofit().create(MedicalPriceAPIService.class);
        Call<JsonObject> call = medicalApiService.getPrice(RequestBody.create(JSON,requestJSON.toString()));
        callMedicalPriceAPI = call;
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body, which Retrofit gives for a non-2xx response, applies the fixed
                // fallback for index 4 without setting the downloaded flag.
                if (response.body() == null) {
                    updatePrice(medicalInsurance,4,"medicalInsurance");
                } else {
                    try {
                        String data = response.body().toString();
                        // The Gson tree is converted to text and reparsed with org.json to read
                        // the nested resultCode. optString returns "" when the code is missing,
                        // and that falls through to the no-update path.
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject approximatePriceMedicalMalpracticeResponse = jsonObject.getJSONObject("approximatePriceMedicalMalpracticeResponse");
                        String resultCode
                                = approximatePriceMedicalMalpracticeResponse
                                .optString("resultCode");

                        // Only "S", in any letter case, is accepted. Any other result leaves the
                        // price null, so the card stays untappable and no fallback is applied.
                        if(resultCode.equalsIgnoreCase("S")){
                            Gson gson = new Gson();
                            // Parses the body a second time and maps the nested object onto the
                            // response model with Gson.
                            ApproximatePriceMedicalMalpracticeResponse mApproximatePriceMedicalMalpracticeResponse = gson.fromJson(new JSONObject(response.body().toString()).getJSONObject("approximatePriceMedicalMalpracticeResponse").toString(), ApproximatePriceMedicalMalpracticeResponse.class);
                            // totalPremium goes into the SAR_untranslated string as returned.
                            // Unlike the other products, it is not run through
                            // getCommaSeparatedNumber.
                            medicalInsurance.setPrice(getResources().getString(R.string.SAR_untranslated, mApproximatePriceMedicalMalpracticeResponse.getTotalPremium()));
                            medicalInsurance.setDownlaoded(true);
                            attachmentsAdapter.notifyItemChanged(4);

                            // SAVE PRICE in SHARED PREFRENCES :

                            TinyDB tinyDB = new TinyDB(getContext());
                            // Stores the raw premium in TinyDB under "MEDICAL_PRICE_BOTTOM_BAR",
                            // created from the fragment's current context.
                            tinyDB.putString("MEDICAL_PRICE_BOTTOM_BAR", mApproximatePriceMedicalMalpracticeResponse.getTotalPremium());
                        }
                    }catch (Exception e){
                        // A missing key, a bad value or getResources() on a detached fragment ends
                        // here. The error is printed and the price stays as it was.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Covers network errors and cancellation: marks the item downloaded and applies
                // the fixed fallback for index 4.
                medicalInsurance.setDownlaoded(true);
                updatePrice(medicalInsurance,4,"medicalInsurance");
            }
        });

    }

    /**
     * All three posts return at once. Each fetch then starts on the handler's thread after its
     * delay: sanad at 500 ms, sanad plus at 1000 ms and al shamal at 1500 ms.
     */
    private void loadMotorInsurancePrices() {
        scheduleSanadApi();
        scheduleSanadPlusApi();
        scheduleAlShamalApi();
    }

    private void fetchTravelInsurancePrice() {

        // Set to true before each lowest-price request, and reset to false in onDestroyView.
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        // Uses the application's shared Retrofit, unlike the medical request.
        Retrofit retrofit = ((MireraApplication) getBaseActivity().getApplication()).getRetrofit();

        RequestEnvelope requestEnvelope = new RequestEnvelope();

        // The envelope body gets a LowestPriceFunction whose arguments are replaced with a fresh
        // BuyInsuranceArguments. The cast then reads that same object back so it can be filled.
        requestEnvelope.getBody().setFunction(new LowestPriceFunction());
        requestEnvelope.getBody().getFunction().setArguments(new BuyInsuranceArguments());
        BuyInsuranceArguments buyInsuranceArguments = (BuyInsuranceArguments) requestEnvelope.getBody().getFunction().getArguments();
        buyInsuranceArguments.setProductCode(travelInsuranceItem.getProductCode());

        String checkLanguage = AppPreferences.INSTANCE.getFromPrefs("settings.language","en_US");
        // Only an exact stored "ar" gives lang code "2"; the default "en_US" or any other value
        // gives "1".
        String lang = checkLanguage.equals("ar") ? "2" : "1";
        buyInsuranceArguments.setLangCode(lang);

        NetworkRequestInterface networkRequestApi = retrofit.create(NetworkRequestInterface.class);
        String apiVersion = CustomStringDefClass.apiVersion;
        // The handle is stored in the field before it is enqueued, so cancelRunningAPICalls can
        // reach it.
        callTravelInsuranceAPI = networkRequestApi.requestLowestPriceApiPre(requestEnvelope);

        callTravelInsuranceAPI.enqueue(new Callback<BuyInsuranceResponseEnvelope>() {
            @Override
            public void onResponse(Call<BuyInsuranceResponseEnvelope> call, Response<BuyInsuranceResponseEnvelope> response) {
                // The progress HUD is dismissed on every outcome, before the body is checked.
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    // The chained getters expect every envelope level to be present once the body
                    // is non-null.
                    BuyInsuranceResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();


                    // Accepts only resultCode "0", a non-null price and a product code that
                    // matches the item ignoring case. For example, resultCode "1" or another
                    // product's code leaves the price null and changes nothing, with no fallback.
                    if(data != null
                        && data.getResultCode().equals("0")
                        && data.getPrice() != null
                        && data.getProductCode() != null
                        && data.getProductCode().equalsIgnoreCase(travelInsuranceItem.getProductCode())){
                        // The price is passed through getCommaSeparatedNumber and then inserted
                        // into the SAR_untranslated string.
                        String modifiedNumber = ExtensionFunctionKt.getCommaSeparatedNumber(data.getPrice());
                        travelInsuranceItem.setPrice(getString(R.string.SAR_untranslated, modifiedNumber));
                        travelInsuranceItem.setDownlaoded(true);
                        attachmentsAdapter.notifyItemChanged(0);// 0 is the travel item position
                    }

                }
            }

            @Override
            public void onFailure(Call<BuyInsuranceResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // On failure, including cancellation, applies the fixed fallback for index 0 if
                // the fragment still has an activity.
                updatePrice(travelInsuranceItem,0,"travelInsuranceItem");
            }
        });
    }

    /**
     * Starts from the medical page link chosen by language. The switch replaces it only for the
     * three motor codes, which also log an event. Any other code, including TRV_SHRT and PNC_MM,
     * opens the default link.
     */
    private void buyProduct(String productCode) {
        String checkLanguage = AppPreferences.INSTANCE.getFromPrefs("settings.language","en_US");
        String IntentString = "https://www.insurer.example/individual/products/medical-malpractice-insurance";
        // Uses contains, not equals: the default "en_US" picks the English link, and any stored
        // value containing "ar" picks the Arabic one.
        if (!checkLanguage.contains("ar")) {
            IntentString = "https://www.insurer.example/en/individual/products/medical-malpractice-insurance";
        }
        switch (productCode){
            case "MotorImtiazeTP": // sanad
                IntentString = "https://store.insurer.example/ar/web/store/motor?productCode=MotorImtiazeTP";
                if (!checkLanguage.contains("ar")) {
                    IntentString = "https://store.insurer.example/en/web/store/motor?productCode=MotorImtiazeTP";
                }
                TagManagerUtils.pushEventToTagManger(getActivity(), "Buy Insurance",
                        "Sanad",
                        (!isArabic) ? ("English") : "Arabic");

                break;
            case "PRMotorImtiazeSP":
                IntentString = "https://store.insurer.example/ar/web/store/motor?productCode=PRMotorImtiazeSP";
                if (!checkLanguage.contains("ar")) {
                    IntentString = "https://store.insurer.example/en/web/store/motor?productCode=PRMotorImtiazeSP";
                }
                TagManagerUtils.pushEventToTagManger(getActivity(), "Buy Insurance",
                        "Sanad Plus",
                        (!isArabic) ? ("English") : "Arabic");


                break;
            case "PRMotorImtiazeCO":
                IntentString = "https://store.insurer.example/ar/web/store/motor?productCode=PRMotorImtiazeCO";
                if (!checkLanguage.contains("ar")) {
                    IntentString = "https://store.insurer.example/en/web/store/motor?productCode=PRMotorImtiazeCO";
                }

                TagManagerUtils.pushEventToTagManger(getActivity(), "Buy Insurance",
                        "Al Shamel",
                        (!isArabic) ? ("English") : "Arabic");


                break;
        }
        // The implicit ACTION_VIEW opens the link in whichever app handles it. startActivity
        // throws ActivityNotFoundException if no app can.
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse(IntentString));
        startActivity(myIntent);
    }
    /**
     * Has the same default-then-override shape as buyProduct, but covers all five product codes
     * and logs no event. An unmatched code opens the medical page.
     */
    private void readMoreProduct(String productCode){
        String checkLanguage = AppPreferences.INSTANCE.getFromPrefs("settings.language","en_US");
        String IntentString = "https://www.insurer.example/individual/products/medical-malpractice-insurance";
        if (!checkLanguage.contains("ar")) {
            IntentString = "https://www.insurer.example/en/individual/products/medical-malpractice-insurance";
        }
        switch (productCode){
            case "TRV_SHRT": // Travel
                IntentString = "https://www.insurer.example/ar/individual/products/international-travel-insurance";
                if (!checkLanguage.contains("ar")) {
                    IntentString = "https://www.insurer.example/en/individual/products/international-travel-insurance";
                }
                break;
            case "MotorImtiazeTP": // sanad
                IntentString = "https://www.insurer.example/ar/individual/products/sanad";
                if (!checkLanguage.contains("ar")) {
                    IntentString = "https://www.insurer.example/en/individual/products/sanad";
                }
                break;
            case "PRMotorImtiazeSP":
                IntentString = "https://www.insurer.example/ar/individual/products/sanad-plus";
                if (!checkLanguage.contains("ar")) {
                    IntentString = "https://www.insurer.example/en/individual/products/sanad-plus";
                }
                break;
            case "PRMotorImtiazeCO":
                IntentString = "https://www.insurer.example/ar/individual/products/al-shamel";
                if (!checkLanguage.contains("ar")) {
                    IntentString = "https://www.insurer.example/en/individual/products/al-shamel";
                }
                break;
            case "PNC_MM":
                IntentString = "https://www.insurer.example/individual/products/medical-malpractice-insurance";
                if (!checkLanguage.contains("ar")) {
                    IntentString = "https://www.insurer.example/en/individual/products/medical-malpractice-insurance";
                }
                break;
        }
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse(IntentString));
        startActivity(myIntent);
    }



    @Override
    public void onResume() {
        // Resets the title on every resume; the cast requires the host to be a NavigationActivity.
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.buy_insurance));
    }

    @Override
    public boolean onBackPressed() {
        // Pops back to the "LOGGED_IN" entry when the session is logged in, otherwise to "LOGIN".
        // Flag 0 keeps that named entry on the stack, and the method then returns false.
        boolean isLogin = ((NavigationActivity) getActivity()).getSession().isLogin();
        getActivity().getSupportFragmentManager().popBackStackImmediate(isLogin ? "LOGGED_IN" : "LOGIN", 0);
        return false;
    }

    // Handler prices calls starts here
    private void scheduleSanadApi(){
        // Each product gets its own handler and offset, so the three motor requests are spread 500
        // ms apart instead of firing together.
        handlerForSanad.postDelayed(runnableForSanad,500);
    }
    private void scheduleSanadPlusApi(){
        handlerForSanadPlus.postDelayed(runnableForSanadPlus,1000);
    }
    private void scheduleAlShamalApi(){
        handlerForAlShamal.postDelayed(runnableForAlShamal,1500);
    }
    /**
     * Removes only runnables that have not run yet; a fetch that already started is handled by
     * cancelRunningAPICalls.
     */
    private void cancelAllHandler(){
        handlerForSanad.removeCallbacks(runnableForSanad);
        handlerForSanadPlus.removeCallbacks(runnableForSanadPlus);
        handlerForAlShamal.removeCallbacks(runnableForAlShamal);
    }

    /**
     * Each runnable just calls its fetch, and the same final instance is both posted and removed,
     * which removeCallbacks needs.
     */
    final Runnable runnableForSanad = new Runnable() {
        public void run() {
            fetchSanadInsurancePrice();
        }
    };
    final Runnable runnableForSanadPlus = new Runnable() {
        public void run() {
            fetchSanadPlusInsurancePrice();
        }
    };
    final Runnable runnableForAlShamal = new Runnable() {
        public void run() {
            fetchAlShamalInsurancePrice();
        }
    };
    // Handler prices calls ends here

    private void fetchSanadInsurancePrice() {
        // Builds the request the same way as fetchTravelInsurancePrice, with sanadInsuranceItem's
        // product code.
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        Retrofit retrofit = ((MireraApplication) getBaseActivity().getApplication()).getRetrofit();

        RequestEnvelope requestEnvelope = new RequestEnvelope();

        requestEnvelope.getBody().setFunction(new LowestPriceFunction());
        requestEnvelope.getBody().getFunction().setArguments(new BuyInsuranceArguments());
        BuyInsuranceArguments buyInsuranceArguments = (BuyInsuranceArguments) requestEnvelope.getBody().getFunction().getArguments();
        buyInsuranceArguments.setProductCode(sanadInsuranceItem.getProductCode());

        String checkLanguage = AppPreferences.INSTANCE.getFromPrefs("settings.language","en_US");
        String lang = checkLanguage.equals("ar") ? "2" : "1";
        buyInsuranceArguments.setLangCode(lang);

        NetworkRequestInterface networkRequestApi = retrofit.create(NetworkRequestInterface.class);
        String apiVersion = CustomStringDefClass.apiVersion;
        callSanadAPI = networkRequestApi.requestLowestPriceApiPre(requestEnvelope);

        callSanadAPI.enqueue(new Callback<BuyInsuranceResponseEnvelope>() {
            @Override
            public void onResponse(Call<BuyInsuranceResponseEnvelope> call, Response<BuyInsuranceResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    BuyInsuranceResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();


                    // Uses the same acceptance rule as the travel response, matched against
                    // sanadInsuranceItem's code.
                    if(data != null
                            && data.getResultCode().equals("0")
                            && data.getPrice() != null
                            && data.getProductCode()!=null
                            && data.getProductCode().equalsIgnoreCase(sanadInsuranceItem.getProductCode())
                        ){
                        // A NullPointerException during formatting is printed and swallowed. The
                        // downloaded flag and the notify still run, so the price keeps its
                        // previous value.
                        try {
                            String modifiedNumber = ExtensionFunctionKt.getCommaSeparatedNumber(data.getPrice());
                            sanadInsuranceItem.setPrice(getString(R.string.SAR_untranslated, modifiedNumber));
                        }catch (NullPointerException nullPointerException){
                            nullPointerException.printStackTrace();
                        }

                        sanadInsuranceItem.setDownlaoded(true);
                        // Index 1 must match sanadInsuranceItem's place in itemArrayList.
                        attachmentsAdapter.notifyItemChanged(1);// 1 is the sanad item position
                        Log.d("prices","Displayed Sanad");
                    }

                }
            }

            @Override
            public void onFailure(Call<BuyInsuranceResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                updatePrice(sanadInsuranceItem,1,"sanadInsuranceItem");
            }
        });
    }

    private void fetchAlShamalInsurancePrice() {
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        Retrofit retrofit = ((MireraApplication) getBaseActivity().getApplication()).getRetrofit();

        RequestEnvelope requestEnvelope = new RequestEnvelope();

        requestEnvelope.getBody().setFunction(new LowestPriceFunction());
        requestEnvelope.getBody().getFunction().setArguments(new BuyInsuranceArguments());
        BuyInsuranceArguments buyInsuranceArguments = (BuyInsuranceArguments) requestEnvelope.getBody().getFunction().getArguments();
        buyInsuranceArguments.setProductCode(alShamalInsuranceItem.getProductCode());

        String checkLanguage = AppPreferences.INSTANCE.getFromPrefs("settings.language","en_US");
        String lang = checkLanguage.equals("ar") ? "2" : "1";
        buyInsuranceArguments.setLangCode(lang);

        NetworkRequestInterface networkRequestApi = retrofit.create(NetworkRequestInterface.class);
        String apiVersion = CustomStringDefClass.apiVersion;
        callShamalAPI= networkRequestApi.requestLowestPriceApiPre(requestEnvelope);

        callShamalAPI.enqueue(new Callback<BuyInsuranceResponseEnvelope>() {
            @Override
            public void onResponse(Call<BuyInsuranceResponseEnvelope> call, Response<BuyInsuranceResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    BuyInsuranceResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();


                    if(data != null
                            && data.getResultCode().equals("0")
                            && data.getPrice() != null
                            && data.getProductCode()!=null
                            && data.getProductCode().equalsIgnoreCase(alShamalInsuranceItem.getProductCode())){
                        String modifiedNumber = ExtensionFunctionKt.getCommaSeparatedNumber(data.getPrice());
                        // Formats through the base activity's getString instead of the fragment's
                        // own.
                        alShamalInsuranceItem.setPrice(getBaseActivity().getString(R.string.SAR_untranslated, modifiedNumber));
                        alShamalInsuranceItem.setDownlaoded(true);
                        // Index 3 must match alShamalInsuranceItem's place in itemArrayList.
                        attachmentsAdapter.notifyItemChanged(3);// 3 is the al shamel item position
                        Log.d("prices","Displayed AlShamal");
                    }

                }
            }

            @Override
            public void onFailure(Call<BuyInsuranceResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                updatePrice(alShamalInsuranceItem,3,"alShamalInsuranceItem");
            }
        });
    }

    private void fetchSanadPlusInsurancePrice() {
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        Retrofit retrofit = ((MireraApplication) getBaseActivity().getApplication()).getRetrofit();

        RequestEnvelope requestEnvelope = new RequestEnvelope();

        requestEnvelope.getBody().setFunction(new LowestPriceFunction());
        requestEnvelope.getBody().getFunction().setArguments(new BuyInsuranceArguments());
        BuyInsuranceArguments buyInsuranceArguments = (BuyInsuranceArguments) requestEnvelope.getBody().getFunction().getArguments();
        buyInsuranceArguments.setProductCode(sanadPlusInsuranceItem.getProductCode());

        String checkLanguage = AppPreferences.INSTANCE.getFromPrefs("settings.language","en_US");
        String lang = checkLanguage.equals("ar") ? "2" : "1";
        buyInsuranceArguments.setLangCode(lang);

        NetworkRequestInterface networkRequestApi = retrofit.create(NetworkRequestInterface.class);
        String apiVersion = CustomStringDefClass.apiVersion;
        callSanadPlusAPI= networkRequestApi.requestLowestPriceApiPre(requestEnvelope);

        callSanadPlusAPI.enqueue(new Callback<BuyInsuranceResponseEnvelope>() {
            @Override
            public void onResponse(Call<BuyInsuranceResponseEnvelope> call, Response<BuyInsuranceResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    BuyInsuranceResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();


                    if(data != null
                            && data.getResultCode().equals("0")
                            && data.getPrice() != null
                            && data.getProductCode()!=null
                            && data.getProductCode().equalsIgnoreCase(sanadPlusInsuranceItem.getProductCode())){
                        String modifiedNumber = ExtensionFunctionKt.getCommaSeparatedNumber(data.getPrice());
                        // Formats through the base activity's getString, like the al shamal
                        // callback.
                        sanadPlusInsuranceItem.setPrice(getBaseActivity().getString(R.string.SAR_untranslated,modifiedNumber));
                        sanadPlusInsuranceItem.setDownlaoded(true);
                        // Index 2 must match sanadPlusInsuranceItem's place in itemArrayList.
                        attachmentsAdapter.notifyItemChanged(2);// 2 is the sanad plus item position
                    }

                }
            }

            @Override
            public void onFailure(Call<BuyInsuranceResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                updatePrice(sanadPlusInsuranceItem,2,"sanadPlusInsuranceItem");
            }
        });
    }



    /**
     * Cancels each stored call that is not already cancelled. Retrofit reports a cancelled
     * enqueued call through onFailure, so the fallback path in updatePrice still runs, guarded by
     * its getActivity() check.
     */
    private void cancelRunningAPICalls() {
        if (callTravelInsuranceAPI != null && !callTravelInsuranceAPI.isCanceled())
            callTravelInsuranceAPI.cancel();
        if (callSanadAPI != null && !callSanadAPI.isCanceled())
            callSanadAPI.cancel();
        if (callSanadPlusAPI != null && !callSanadPlusAPI.isCanceled())
            callSanadPlusAPI.cancel();
        if (callShamalAPI != null && !callShamalAPI.isCanceled())
            callShamalAPI.cancel();
        if (callMedicalMalPracticeAPI != null && !callMedicalMalPracticeAPI.isCanceled())
            callMedicalMalPracticeAPI.cancel();
        if (callMedicalPriceAPI != null && !callMedicalPriceAPI.isCanceled())
            callMedicalPriceAPI.cancel();
    }

    /**
     * The item tag string picks a fixed fallback figure. For example, "sanadInsuranceItem" puts
     * "800" into SAR_untranslated and then notifies index 1. Nothing happens while the fragment
     * has no activity. An unknown tag leaves the price unchanged but still notifies, and the
     * downloaded flag is never set here.
     */
    private void updatePrice(InsuranceItem insuranceItem,int itemPosition, String item) {
        if (InsuranceListingFragment.this.getActivity() != null) {
            if(item.equals("travelInsuranceItem")) {
                insuranceItem.setPrice(getString(R.string.SAR_untranslated, "30"));
            }else if(item.equals("sanadInsuranceItem")) {
                insuranceItem.setPrice(getString(R.string.SAR_untranslated, "800"));
            }else if(item.equals("sanadPlusInsuranceItem")) {
                insuranceItem.setPrice(getString(R.string.SAR_untranslated, "1,200"));
            }else if(item.equals("alShamalInsuranceItem")) {
                insuranceItem.setPrice(getString(R.string.SAR_untranslated, "2,500"));
            }else if(item.equals("medicalInsurance")) {
                insuranceItem.setPrice(getString(R.string.SAR_untranslated, "383"));
            }
            attachmentsAdapter.notifyItemChanged(itemPosition);
        }
    }


    @Override
    public void onDestroy() {
        // Handlers are cleared first so no delayed fetch can start after the calls are cancelled;
        // super runs last.
        cancelAllHandler();
        cancelRunningAPICalls();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pre-login flag that every lowest-price fetch sets to true.
        SessionManager.getAppManager().setPreLoginKeyStatus(false);
    }
}
