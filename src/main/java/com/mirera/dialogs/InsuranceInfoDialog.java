/*
 * Presents one insurance product in a dialog and routes the user to a description, a details page
 * or a purchase flow. setContentView must run first: it records whether the saved language is
 * Arabic, fills the title and price button, and shows the extra section only for TRV_SHRT. It also
 * wires buy, read-more and close, and starts the description request. goToNextScreen sends
 * TRV_SHRT into the in-app travel stepper and every other code to buyProduct, which, like
 * readMoreProduct, picks a localized web address and opens it through Utility. The description
 * request goes through Retrofit with the pre-login key flag raised until a callback arrives.
 */
package com.mirera.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.base.BaseActvity;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.fragments.insurance.InsuranceItem;
import com.mirera.fragments.insurance.travel.TravelBaseStepperFragment;
import com.mirera.manager.SessionManager;
import com.mirera.manager.TravelSessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelope;
import com.mirera.model.buyinsurance.request.BuyInsuranceArguments;
import com.mirera.model.buyinsurance.request.PolicyDescriptionFunction;
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseData;
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseEnvelope;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InsuranceInfoDialog extends Dialog {

    private BaseActvity mBaseActvity;
    private InsuranceItem item;


    public InsuranceInfoDialog(BaseActvity context, int themeResId, InsuranceItem itemData) {
        super(context, themeResId);
        this.mBaseActvity = context;
        this.item = itemData;
    }

    /**
     * Set in setContentView and read later by the click paths for the analytics language label, so
     * it holds the language as it was when the layout was set.
     */
    private boolean isArabic;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        isArabic = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar");
        // With a null item nothing is filled or wired, not even the close button.
        if (item != null) {
            ((TypefaceTextView) findViewById(R.id.buy_now)).setText(mBaseActvity.getString(R.string.buy_from, item.getPrice()));
            findViewById(R.id.buy_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToNextScreen();
                }
            });
            ((TypefaceTextView) findViewById(R.id.topText)).setText(item.getTitle());
            findViewById(R.id.read_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readMoreProduct(item.getProductCode());
                }
            });
            // Starts the description load on a new thread after a 10 ms pause. The request itself
            // is enqueued asynchronously, and Retrofit on Android delivers its callbacks on the
            // main thread, where they update the views.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    loadDescrption1(item);

                }
            }.start();

            // equalsIgnoreCase means trv_shrt, for example, also shows linearLayout2; every other
            // code hides it.
            if (item.getProductCode().equalsIgnoreCase("TRV_SHRT")) {
                findViewById(R.id.linearLayout2).setVisibility(View.VISIBLE);

            } else {

                findViewById(R.id.linearLayout2).setVisibility(View.GONE);
            }
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * The travel branch dismisses the dialog and sets both TravelSessionManager flags to false
     * before the stepper fragment is built, so the stepper sees both flags cleared.
     */
    private void goToNextScreen() {
        if (item.getProductCode().equalsIgnoreCase("TRV_SHRT")) {
            TagManagerUtils.pushEventToTagManger(mBaseActvity, "Buy Insurance", "Travel", isArabic ? "Arabic" : "English");
            dismiss();
            TravelSessionManager.Instance().setFromBottomBar(false);
            TravelSessionManager.Instance().setFromAddMemberScreen(false);
            TravelBaseStepperFragment fragment = new TravelBaseStepperFragment();
            Bundle bundle = new Bundle();
            // The stepper receives the product under the key ITEM, which relies on InsuranceItem
            // being Parcelable.
            bundle.putParcelable("ITEM", item);
            fragment.setArguments(bundle);
            mBaseActvity.replace(fragment, R.id.container, true, true, null);
        } else {
            // The dialog is not dismissed on this path; buyProduct only pushes an event and opens
            // an address.
            buyProduct(item.getProductCode());
        }
    }

    /**
     * Asks for the product description before login. It fills R.id.desc only when resultCode is
     * "0" and a description is present. The progress view is hidden on every response and on
     * failure.
     */
    private void loadDescrption1(final InsuranceItem item) {
        // The flag is raised before the envelope is generated and lowered in both onResponse and
        // onFailure, so it stays true while this call is in flight.
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
        Retrofit retrofit = ((MireraApplication) mBaseActvity.getApplication()).getRetrofit();
        RequestEnvelope requestEnvelope = Utility.generateEnvelopForPreLoginApis(new PolicyDescriptionFunction(), new BuyInsuranceArguments());
        // productCode and langCode are set on the arguments read back from the envelope, which is
        // the object handed to the request.
        BuyInsuranceArguments arguments = (BuyInsuranceArguments)
                requestEnvelope.getBody().getFunction().getArguments();

        arguments.setProductCode(item.getProductCode());
        String lang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");

        // A saved value of exactly ar gives language code 2; anything else, including the default
        // en_US, gives 1.
        if (lang.equals("ar")) {
            lang = "2";
        } else {
            lang = "1";
        }
        arguments.setLangCode(lang);
        NetworkRequestInterface nri = retrofit.create(NetworkRequestInterface.class);
        String apiVersion = CustomStringDefClass.apiVersion;
        Call<BuyInsuranceResponseEnvelope> call = nri.requestLowestPriceApiPre(requestEnvelope);
        call.enqueue(new Callback<BuyInsuranceResponseEnvelope>() {
            @Override
            public void onResponse(Call<BuyInsuranceResponseEnvelope> call, Response<BuyInsuranceResponseEnvelope> response) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                // The inline progress view is hidden on any response, before the body is examined.
                findViewById(R.id.progressView).setVisibility(View.GONE);

                if (response.body() != null) {
                    BuyInsuranceResponseEnvelope envelope = response.body();
                    BuyInsuranceResponseData loginResponseData = envelope.getBodyData().getResponse().getReturnBody().getData();

                    if (loginResponseData != null) {
                        // Only resultCode 0 with a non-null description updates item and the desc
                        // text; a 0 with no description leaves the view unchanged.
                        if (loginResponseData.getResultCode().equals("0")) {
// success

                            if (loginResponseData.getProductDescription() != null) {
                                item.setDesc(loginResponseData.getProductDescription());
                                ((TypefaceTextView) findViewById(R.id.desc)).setText(item.getDesc());

                                findViewById(R.id.progressView).setVisibility(View.GONE);
                            }

                        } else {
                            //error

                            ProgressHUD.dismisss(mBaseActvity);
                        }
                    }
                } else {

                    // An empty body, like a non-zero result code, only dismisses the ProgressHUD;
                    // a body whose data is null does neither.
                    ProgressHUD.dismisss(mBaseActvity);
                }
            }

            @Override
            public void onFailure(Call<BuyInsuranceResponseEnvelope> call, Throwable t) {
                // On failure the flag, the HUD and the inline progress view are all reset, and
                // desc keeps whatever text the layout had.
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                ProgressHUD.dismisss(mBaseActvity);
                findViewById(R.id.progressView).setVisibility(View.GONE);

            }
        });


    }


    /**
     * Starts from a fallback address, Arabic or English depending on whether the saved language
     * contains ar. The four listed codes replace it, and any other code opens the fallback.
     */
    private void readMoreProduct(String code) {
        String URL;
        String lang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");

        if (lang.contains("ar")) {
            URL = "https://www.insurer.example/individual/products/medical-malpractice-insurance";
        } else {
            URL = "https://www.insurer.example/en/individual/products/medical-malpractice-insurance";
        }
        // A switch on a String throws NullPointerException when code is null.
        switch (code) {

            case "PRMotorImtiazeCO":
                if (lang.contains("ar")) {
                    URL = "https://www.insurer.example/ar/individual/products/al-shamel";
                } else {
                    URL = "https://www.insurer.example/en/individual/products/al-shamel";
                }
                break;
            case "PRMotorImtiazeSP":
                if (lang.contains("ar")) {
                    URL = "https://www.insurer.example/ar/individual/products/sanad-plus";
                } else {
                    URL = "https://www.insurer.example/en/individual/products/sanad-plus";
                }
                break;

            case "MotorImtiazeTP":
                if (lang.contains("ar")) {
                    URL = "https://www.insurer.example/ar/individual/products/sanad";
                } else {
                    URL = "https://www.insurer.example/en/individual/products/sanad";
                }
                break;
            case "TRV_SHRT":
                if (lang.contains("ar")) {
                    URL = "https://www.insurer.example/ar/individual/products/international-travel-insurance";
                } else {
                    URL = "https://www.insurer.example/en/individual/products/international-travel-insurance";
                }
                break;
        }

        Utility.openGenericViewIntent(mBaseActvity, URL);


    }

    /**
     * Uses the same fallback address as readMoreProduct for unlisted codes. The three motor codes
     * get store addresses carrying the code as productCode and push a Buy Insurance analytics
     * event, while an unlisted code pushes none.
     */
    private void buyProduct(String code) {
        String lang = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
        String URL;
        if (lang.contains("ar")) {
            URL = "https://www.insurer.example/individual/products/medical-malpractice-insurance";
        } else {
            URL = "https://www.insurer.example/en/individual/products/medical-malpractice-insurance";
        }
        switch (code) {

            case "PRMotorImtiazeCO":
                if (lang.contains("ar")) {
                    URL = "https://store.insurer.example/ar/web/store/motor?productCode=PRMotorImtiazeCO";
                } else {
                    URL = "https://store.insurer.example/en/web/store/motor?productCode=PRMotorImtiazeCO";
                }
                TagManagerUtils.pushEventToTagManger(mBaseActvity, "Buy Insurance", "Al Shamel", isArabic ? "Arabic" : "English");
                break;
            case "PRMotorImtiazeSP":
                if (lang.contains("ar")) {
                    URL = "https://store.insurer.example/ar/web/store/motor?productCode=PRMotorImtiazeSP";
                } else {
                    URL = "https://store.insurer.example/en/web/store/motor?productCode=PRMotorImtiazeSP";
                }
                TagManagerUtils.pushEventToTagManger(mBaseActvity, "Buy Insurance", "Sanad Plus", isArabic ? "Arabic" : "English");
                break;

            case "MotorImtiazeTP":
                if (lang.contains("ar")) {
                    URL = "https://store.insurer.example/ar/web/store/motor?productCode=MotorImtiazeTP";
                } else {
                    URL = "https://store.insurer.example/en/web/store/motor?productCode=MotorImtiazeTP";
                }
                TagManagerUtils.pushEventToTagManger(mBaseActvity, "Buy Insurance", "Sanad", isArabic ? "Arabic" : "English");
                break;
        }
        Utility.openGenericViewIntent(mBaseActvity, URL);

    }
}
