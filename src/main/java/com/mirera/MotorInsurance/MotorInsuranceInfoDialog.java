/*
 * Shows an information popup for one insurance item and starts the purchase flow from it. When
 * setContentView runs, it binds the views, clears the stored flow state and the shared add-on
 * selections, and sets the title and starting price from the item. It also requests the product
 * description, which fills in the text when the reply arrives. Tapping get started stores the
 * product code, closes the dialog and posts a JSON product-details request; a success reply opens
 * the progress-stepper fragment, and failure or validation replies show a popup. All view wiring
 * happens in setContentView, so callers must use it with a layout that holds these view ids.
 */
package com.mirera.MotorInsurance;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mirera.MotorInsurance.moterApiModel.motorProductDetails.ProductList;
import com.mirera.MotorInsurance.motorApiCall.ChannelDetails_;
import com.mirera.MotorInsurance.motorApiCall.ServiceGenerator;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.base.BaseActvity;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.dialogs.PopUpDialog;
import com.mirera.fragments.insurance.InsuranceItem;
import com.mirera.manager.SessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelope;
import com.mirera.model.buyinsurance.request.BuyInsuranceArguments;
import com.mirera.model.buyinsurance.request.PolicyDescriptionFunction;
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseData;
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseEnvelope;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MotorInsuranceInfoDialog extends Dialog {

    /**
     * Kept as the activity type rather than a plain Context because the code needs its
     * application, its fragment replace method and startActivity, and it still uses it in network
     * callbacks after the dialog is dismissed.
     */
    private BaseActvity mBaseActvity;
    private InsuranceItem item;
    private TextView get_started, tvDesc, tvTitle;
    private View progressHUD;
    /**
     * Read once when the dialog is constructed, so a language change made afterwards does not
     * affect the product-details request, whereas the read-more link reads the preference again on
     * each tap.
     */
    String languageLocal = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
    private ProductList productList;
    /**
     * Set to "E" when languageLocal is en_US, ignoring case, and to "A" for any other value; it is
     * sent as languageCode in the product-details request.
     */
    String language;

    public MotorInsuranceInfoDialog(BaseActvity context, int themeResId, InsuranceItem item) {
        super(context, themeResId);
        this.mBaseActvity = context;
        this.item = item;
    }

    /**
     * Views can only be found after the layout is inflated, so all lookups and listeners are set
     * up here instead of in the constructor.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        get_started = findViewById(R.id.get_started);
        tvDesc = findViewById(R.id.insurance_desc);
        progressHUD = findViewById(R.id.progressView);
        tvTitle = findViewById(R.id.topText);
        TinyDB tinyDB = new TinyDB(mBaseActvity);
        // Wipes every TinyDB value so a new purchase starts with nothing left from an earlier
        // product; it has to run before productName is stored below, or that value would be erased
        // too.
        tinyDB.clear();
        // This static list is shared with ProgressAddOnsMotorFragment, so add-ons picked in an
        // earlier flow are dropped here.
        ProgressAddOnsMotorFragment.featurItemSelectedMain.clear();

        if (languageLocal.equalsIgnoreCase("en_US"))
            this.language = "E";
        else
            this.language = "A";


        // Runs asynchronously; the progressView spinner stays visible until one of its callbacks
        // hides it.
        loadDescrption();


        // The product code chooses the title and the stored productName; only this first
        // comparison ignores case, and a code matching none of the three leaves both unset.
        if (item.getProductCode().equalsIgnoreCase("PRMotorImtiazeCO")) {
            tvTitle.setText(mBaseActvity.getString(R.string.al_shamel_payment));
            tinyDB.putString("productName", mBaseActvity.getString(R.string.al_shamel_payment));
        } else if (item.getProductCode().equals("MotorImtiazeTP")) {
            tvTitle.setText(mBaseActvity.getString(R.string.sanad_payment));
            tinyDB.putString("productName", mBaseActvity.getString(R.string.sanad_payment));
        } else if (item.getProductCode().equals("PRMotorImtiazeSP")) {
            tvTitle.setText(mBaseActvity.getString(R.string.sanad_plus_payment));
            tinyDB.putString("productName", mBaseActvity.getString(R.string.sanad_plus_payment));
        }

        String getPrice = item.getPrice();
        // replace removes every "SR" and keeps surrounding spaces, so a price of "SR 150" is
        // passed as " 150" into the price_starting_from format string.
        if (getPrice.contains("SR")) {
            String updatedPrice = getPrice.replace("SR", "");
            get_started.setText(mBaseActvity.getString(R.string.price_starting_from, updatedPrice));
        } else {
            get_started.setText(mBaseActvity.getString(R.string.price_starting_from, item.getPrice()));
        }
        get_started.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TinyDB tinyDB = new TinyDB(mBaseActvity);
                // Stored so the later flow screens know which product was chosen.
                tinyDB.putString("productCode", item.getProductCode());
                Log.e("productCode", item.getProductCode());
                // The dialog is closed about 10 ms later on the main thread, after this handler
                // has shown the progress HUD and queued the request below; the callbacks use
                // mBaseActvity rather than this dialog's views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        dismiss();

                    }
                }, 10);

                getMotorProductDetailsRequest();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.read_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = "";
                // Read again on each tap, and matched with contains("ar"), so any language setting
                // containing "ar" opens the Arabic page.
                String currentLanguage = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
                if (item.getProductCode().equalsIgnoreCase("PRMotorImtiazeCO")) {
                    link = currentLanguage.contains("ar") ? "https://www.motor-insurer.example/ar/individual/products/al-shamel" : "https://www.motor-insurer.example/en/individual/products/al-shamel";
                } else if (item.getProductCode().equals("MotorImtiazeTP")) {
                    link = currentLanguage.contains("ar") ? "https://www.motor-insurer.example/ar/individual/products/sanad" : "https://www.motor-insurer.example/en/individual/products/sanad";
                } else if (item.getProductCode().equals("PRMotorImtiazeSP")) {
                    link = currentLanguage.contains("ar") ? "https://www.motor-insurer.example/ar/individual/products/sanad-plus" : "https://www.motor-insurer.example/en/individual/products/sanad-plus";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                mBaseActvity.startActivity(intent);
            }
        });
    }

    /**
     * Sets the pre-login key flag to true for this call, and both callbacks set it back to false.
     * The envelope carries a PolicyDescriptionFunction whose arguments hold the product code and a
     * language code of "2" when the setting is exactly "ar", or "1" for any other value.
     */
    private void loadDescrption() {
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        final Retrofit retrofit = ((MireraApplication) mBaseActvity.getApplication()).getRetrofit();
        final RequestEnvelope request = new RequestEnvelope();
        BuyInsuranceArguments data;
        request.getBody().setFunction(new PolicyDescriptionFunction());
        request.getBody().getFunction().setArguments(new BuyInsuranceArguments());
        // The cast holds because the arguments object was set to a BuyInsuranceArguments on the
        // line above.
        data = (BuyInsuranceArguments) request.getBody().getFunction().getArguments();
        data.setProductCode(item.getProductCode());
        data.setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "2" : "1");
        NetworkRequestInterface nri = retrofit.create(NetworkRequestInterface.class);
        String strAuthorization = CustomStringDefClass.apiVersion;
        Call<BuyInsuranceResponseEnvelope> call = nri.requestLowestPriceApiPre(request);
        // On Android, Retrofit delivers these callbacks on the main thread, so the views can be
        // changed directly.
        call.enqueue(new Callback<BuyInsuranceResponseEnvelope>() {
            @Override
            public void onResponse(Call<BuyInsuranceResponseEnvelope> call, Response<BuyInsuranceResponseEnvelope> response) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                ProgressHUD.dismisss(mBaseActvity);
                progressHUD.setVisibility(View.GONE);
                BuyInsuranceResponseData data = null;
                // The HUD is dismissed and the spinner hidden on every path. The description is
                // shown only for result code 0 with a non-null description.
                if (response.body() != null) {
                    data = response.body().getBodyData().getResponse().getReturnBody().getData();
                    if (data != null) {
                        // Only result code "0" counts as success here; any other code leaves the
                        // description hidden and just dismisses the HUD.
                        if (data.getResultCode().equals("0")) {
                            if (data.getProductDescription() != null) {
                                tvDesc.setVisibility(View.VISIBLE);
                                progressHUD.setVisibility(View.GONE);
                                String desc = data.getProductDescription();
                                tvDesc.setText(data.getProductDescription());
                            }
                        } else {
                            ProgressHUD.dismisss(mBaseActvity);
                        }
                    }
                } else
                    ProgressHUD.dismisss(mBaseActvity);
            }

            @Override
            public void onFailure(Call<BuyInsuranceResponseEnvelope> call, Throwable t) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                ProgressHUD.dismisss(mBaseActvity);
                progressHUD.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the body {"getMotorProductDetailsRequest": {...}} and sends it through
     * ServiceGenerator. The "please wait" HUD shown here is dismissed first thing in both the
     * success and the failure callback.
     */
    private void getMotorProductDetailsRequest() {
        String msg = mBaseActvity.getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(mBaseActvity, msg, true, false, null);

        // Uses local time with no zone offset; Locale.US keeps the digits ASCII whatever the
        // device locale is.
        String dateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(System.currentTimeMillis());

        MediaType MEDIA_TYPE = MediaType.parse("application/json");


        JSONObject object = new JSONObject();
        JSONObject getMotorProductDetailsRequest = new JSONObject();
        // Errors while filling the fields are only printed, so the request is still sent with
        // whatever fields were already added.
        try {
            getMotorProductDetailsRequest.put("productCode", item.getProductCode());
            getMotorProductDetailsRequest.put("schemeCode", "STANDARD");
            getMotorProductDetailsRequest.put("endorsementCode", "NEW");
            getMotorProductDetailsRequest.put("languageCode", language);
            // A random whole number from 0 to 9999, sent as a string; two requests can get the
            // same value.
            getMotorProductDetailsRequest.put("consumerTrackingID", "" + new Random().nextInt(10000));
            getMotorProductDetailsRequest.put("requestGeneratedTime", dateTime);
            // The ChannelDetails_ object is serialised by Gson and then parsed again, so that it
            // nests as a JSON object rather than as a quoted string.
            JSONObject channelDetail = new JSONObject(new Gson().toJson(new ChannelDetails_()));
            getMotorProductDetailsRequest.put("channelDetails", channelDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            object.put("getMotorProductDetailsRequest", getMotorProductDetailsRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ServiceGenerator().ServiceGeneratorWithFailure(mBaseActvity, new ServiceGenerator.ServiceGeneratorInterfaceWithFailure() {
            @Override
            public void OnSuccess(Response<JsonObject> response) {
                ProgressHUD.dismisss(mBaseActvity);

                String stringResponse = response.body().toString();
                JSONObject user_1 = null;
                try {
                    user_1 = new JSONObject(stringResponse);
                    JSONObject getMotorProductDetailsResponse = user_1.getJSONObject("getMotorProductDetailsResponse");

                    // "S" means success, "F" a failure with a resultMessage, and "V" a validation
                    // error described in a nested errorList; any other code only dismisses the
                    // HUD.
                    if (getMotorProductDetailsResponse.optString("resultCode").equalsIgnoreCase("S")) {

                        // The productList object is converted to text and mapped by Gson onto
                        // ProductList, so the typed model can be used next to the raw JSON.
                        String str = new JSONObject(response.body().toString()).getJSONObject("getMotorProductDetailsResponse").getJSONObject("productList").toString();
                        productList = new Gson().fromJson(str, ProductList.class);
                        // Checks the raw JSON of the first product for a quoteQuestion key; an
                        // empty productListArray makes getJSONObject(0) throw, which the catch
                        // below shows in an alert.
                        if (!getMotorProductDetailsResponse.getJSONObject("productList").getJSONArray("productListArray").getJSONObject(0).has("quoteQuestion")) {
                            new TinyDB(getContext()).putString("coverage", "no");
                        } else if (productList.getProductListArray().get(0).getQuoteQuestion() != null) {
                            if (productList.getProductListArray().get(0).getQuoteQuestion().getQuestionAnswerArray() != null) {
                                new TinyDB(getContext()).putString("coverage", "no");
                            } else {
                                new TinyDB(getContext()).putString("coverage", "no");
                            }
                        } else {
                            new TinyDB(getContext()).putString("coverage", "no");
                        }


                        // Navigation happens only after the coverage value has been stored, so the
                        // next screens can read it.
                        goToNextScreen();

                    } else if (getMotorProductDetailsResponse.optString("resultCode").equalsIgnoreCase("F")) {
                        String apiFailureMessage = getMotorProductDetailsResponse.optString("resultMessage");
                        showDialog(apiFailureMessage, MotorInsuranceInfoDialog.this.getContext().getResources().getString(R.string.apiFailure));
                    } else if (getMotorProductDetailsResponse.optString("resultCode").equalsIgnoreCase("V")) {
                        // Takes the first entry's errorDescription from the errorList array inside
                        // the errorList object.
                        String apiFailureMessage = getMotorProductDetailsResponse.optJSONObject("errorList").optJSONArray("errorList").optJSONObject(0).optString("errorDescription");
                        showDialog(apiFailureMessage, MotorInsuranceInfoDialog.this.getContext().getResources().getString(R.string.apiFailure));
                    }


                } catch (JSONException e) {

                    // Any parsing problem, such as a missing getMotorProductDetailsResponse key,
                    // is shown to the user as an alert with the exception message.
                    DialogUtil.showAlertDialog(MotorInsuranceInfoDialog.this.getContext(),e.getMessage());

                    e.printStackTrace();
                }
            }

            @Override
            public void OnFailure(Throwable t) {
                ProgressHUD.dismisss(mBaseActvity);
                // Network or transport failures show the throwable's message in an alert on the
                // activity.
                DialogUtil.showAlertDialog(mBaseActvity, t.getMessage());
                t.printStackTrace();
            }
        }, ServiceGenerator.CreateAPi(mBaseActvity).getMotorProductDetailsRequest(RequestBody.create(MEDIA_TYPE, object.toString())));

    }

    public void goToNextScreen() {

        // The fragment gets an empty Bundle; product details travel through TinyDB rather than
        // through arguments.
        MotorProgressStepperFragment motorProgressStepperFragment = new MotorProgressStepperFragment();

        Bundle b = new Bundle();

        motorProgressStepperFragment.setArguments(b);
        mBaseActvity.replace(motorProgressStepperFragment, R.id.container, true, true, null);
    }


    /**
     * The title is upper-cased, and the popup has a single Close button that only dismisses it.
     */
    private void showDialog(String fopAPIErrorMessage, String title) {
        PopUpDialog dialog = new PopUpDialog(getContext(), R.style.AnimatedDialog);
        dialog.title = title.toUpperCase();
        dialog.message = fopAPIErrorMessage;
        dialog.positiveButtonText = getContext().getResources().getString(R.string.close);
        dialog.showOnlyOneButton = true;
        dialog.positiveBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        };
        showPopupDialog(dialog);
    }

    public void showPopupDialog(PopUpDialog dialog) {
        // Android requires window features to be requested before content is set, so this call
        // must come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_two_buttons);
        // The popup cannot be cancelled by touching outside or pressing back, so the user must use
        // its button to close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
