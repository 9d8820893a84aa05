/*
 * Binds a list of insurance items to rows that show a title, an icon and a price. Prices are
 * fetched lazily. The first bind of an item whose price is null starts one asynchronous request:
 * row 4 calls a separate medical-price service, and the other rows post a lowest-price envelope
 * through the application's Retrofit. Each callback writes a formatted price, or a fixed per-row
 * default, into the shared labels list and calls notifyItemChanged. That rebind hides the progress
 * view and shows the price. Item and learn-more clicks go to a single static listener.
 */
package com.mirera.fragments.insurance;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.base.BaseActvity;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.medicalMalpractice.data.api.priceAPIForListingPopup.ApiClient;
import com.mirera.medicalMalpractice.data.api.priceAPIForListingPopup.MedicalPriceAPIService;
import com.mirera.medicalMalpractice.data.model.response.getPriceResponse.ApproximatePriceMedicalMalpracticeResponse;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.buyinsurance.request.BuyInsuranceArguments;
import com.mirera.model.buyinsurance.request.LowestPriceFunction;
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseData;
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseEnvelope;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.ExtensionFunctionKt;
import com.mirera.utils.Utility;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InsuranceListingAdapter extends RecyclerView.Adapter<InsuranceListingAdapter.ViewHolder> {
    private ArrayList<InsuranceItem> labels;
    /**
     * Static, so every adapter instance and every ViewHolder share one listener, and the last
     * setOnItemClickListener call wins.
     */
    private static OnItemClickListener listener;
    private final BaseActvity context;
    private MedicalPriceAPIService medicalApiService;

    // Provide a suitable constructor (depends on the kind of dataset)
    public InsuranceListingAdapter(BaseActvity context, ArrayList<InsuranceItem> labels) {
        this.context = context;
        this.labels = labels;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.buy_insurance_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        InsuranceItem setting = labels.get(position);

        holder.insruance_type.setText(setting.getTitle());
        holder.insurance_amt.setText(setting.getPrice());

        // Load Image using icon name
        Utility.setImageResourceFromString(context, holder.insurance_icon, setting.getIcon());

        // Load the Price from api
        if (!setting.isDownlaoded()) {
            // A request is made only while the item is not yet marked downloaded and has no price.
            // An item that already has a price is still marked downloaded, without any request.
            if (setting.getPrice() == null) {

                // medical malpractice uses a separate external api call
                if (position == 4) {
                    // This call takes no position and always writes row 4, so it only matches when
                    // the medical product sits at index 4.
                    fetchMedicalInsurancePriceExternalAPI();
                }
                // use the mirera internal api call
                else {
                    loadLowestPrice(position, holder);
                }
            }

            // The flag is set before any response arrives. Later rebinds, including those
            // triggered by the callbacks' notifyItemChanged, therefore never start a second
            // request for the same item.
            setting.setDownlaoded(true);
        }

        // Show the dyna content on loading complete, or the progress view while the price is
        // missing, so a recycled holder does not keep the visibility left by its previous item.
        if (setting.getPrice() != null) {
            holder.dynamicCont.setVisibility(View.VISIBLE);
            holder.progressHUD.setVisibility(View.GONE);

            // Runs on every bind of a priced row, not only when the price first arrives.
            Log.e("price",setting.getPrice());

        } else {
            holder.dynamicCont.setVisibility(View.GONE);
            holder.progressHUD.setVisibility(View.VISIBLE);
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return labels.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Writes the static field, so the listener takes effect for all instances.
        InsuranceListingAdapter.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

        void onLearnMoreClick(View itemView, int position);
    }

    /**
     * This method is use to load the lowest price and set to the price
     *
     * @param holder viewholder
     */
    private void loadLowestPrice(final int pos, final ViewHolder holder) {

        // The Retrofit instance is owned by the application object, so the adapter's context must
        // be an activity of MireraApplication.
        Retrofit repository = ((MireraApplication) context.getApplication()).getRetrofit();

        com.mirera.model.base.request.RequestEnvelope envelope = new com.mirera.model.base.request.RequestEnvelope();

        envelope.getBody().setFunction(new LowestPriceFunction());

        envelope.getBody().getFunction().setArguments(new BuyInsuranceArguments());

        // The cast holds because the arguments were set to a BuyInsuranceArguments just above. The
        // function has to be set before its arguments.
        BuyInsuranceArguments requestFunctionArguments = (BuyInsuranceArguments) envelope.getBody().getFunction().getArguments();

        requestFunctionArguments.setProductCode(labels.get(pos).getProductCode());

        // Only the exact value "ar" selects language code 2. For example, "en_US" or even "ar_SA"
        // both send code 1.
        String ln = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");

        if (ln.equals("ar")) {
            requestFunctionArguments.setLangCode("2");
        } else {
            requestFunctionArguments.setLangCode("1");
        }

        NetworkRequestInterface nri = repository.create(NetworkRequestInterface.class);

        String version = CustomStringDefClass.apiVersion;

        // enqueue runs the request off the main thread. Retrofit on Android delivers the callbacks
        // on the main thread, so they can change labels and notify the adapter directly.
        Call<BuyInsuranceResponseEnvelope> response = nri.requestLowestPriceApiPre(envelope);
        response.enqueue(new Callback<BuyInsuranceResponseEnvelope>() {
            @Override
            public void onResponse(Call<BuyInsuranceResponseEnvelope> mCall, Response<BuyInsuranceResponseEnvelope> mResponse) {

                // The HUD is dismissed before the body is checked, so it closes whether or not a
                // price is obtained.
                ProgressHUD.dismisss(context);

                // A null body sets nothing, so the row keeps showing its progress view and, being
                // marked downloaded, is not fetched again.
                if (mResponse.body() != null) {
                    BuyInsuranceResponseData response = mResponse.body().getBodyData().getResponse().getReturnBody().getData();
                    if (response != null) {
                        // Only result code "0" uses the server price. Any other code gives the
                        // requesting row its fixed default.
                        if (response.getResultCode().equals("0")) {
                            // A success code with a null price leaves the row unpriced.
                            if (response.getPrice() != null) {

                                // convert price in with commas
                                String currentPrice = response.getPrice();
                                try {
                                    // Any exception from formatting or from the product-code
                                    // checks gives the row its fixed default price.
                                    String priceWithCommas = ExtensionFunctionKt.getCommaSeparatedNumber(currentPrice);

                                    // The returned price is applied only when the response's
                                    // product code matches the product expected at the requested
                                    // position: 0 TRV_SHRT, 1 MotorImtiazeTP, 2 PRMotorImtiazeSP,
                                    // 3 PRMotorImtiazeCO. Any other pairing gives row pos its
                                    // fixed default price.
                                    int lpos;

                                    // A null product code throws here; the catch below then
                                    // applies the default, so pos 0 would get "30".
                                    String prdCde = response.getProductCode();
                                    if (prdCde.equals("TRV_SHRT") && pos == 0) {
                                        lpos = 0;
                                        labels.get(lpos).setPrice(context.getString(R.string.SR_formatted, priceWithCommas));
                                        // The rebind finds a non-null price and the downloaded
                                        // flag set, so it shows the price without fetching again.
                                        notifyItemChanged(lpos);
                                    } else if (prdCde.equals("MotorImtiazeTP") && pos == 1) {
                                        lpos = 1;
                                        labels.get(lpos).setPrice(context.getString(R.string.SR_formatted, priceWithCommas));
                                        notifyItemChanged(lpos);
                                    } else if (prdCde.equals("PRMotorImtiazeSP") && pos == 2) {
                                        lpos = 2;
                                        labels.get(lpos).setPrice(context.getString(R.string.SR_formatted, priceWithCommas));
                                        notifyItemChanged(lpos);
                                    } else if (prdCde.equals("PRMotorImtiazeCO") && pos == 3) {
                                        lpos = 3;
                                        labels.get(lpos).setPrice(context.getString(R.string.SR_formatted, priceWithCommas));
                                        notifyItemChanged(lpos);
                                    } else {
                                        setFallbackPrice(pos);
                                    }
                                } catch (Exception ignored) {
                                    setFallbackPrice(pos);
                                }

                            }
                        } else {

                            // Set the default price loaded hrdcoded from mobile
                            if(pos == 0){
                                // These values match the table in setFallbackPrice. A position
                                // past 4 gets no price.
                                labels.get(0).setPrice(context.getString(R.string.SR_formatted , "30"));
                                notifyItemChanged(0);
                            }
                            else if (pos == 1) {
                                labels.get(1).setPrice(context.getString(R.string.SR_formatted , "800"));
                                notifyItemChanged(1);
                            }
                            else if(pos == 2) {
                                labels.get(2).setPrice(context.getString(R.string.SR_formatted , "1,200"));
                                notifyItemChanged(2);
                            }
                            else if(pos == 3) {
                                labels.get(3).setPrice(context.getString(R.string.SR_formatted , "2,500"));
                                notifyItemChanged(3);
                            }
                            else if(pos == 4) {
                                labels.get(4).setPrice(context.getString(R.string.SR_formatted , "383"));
                                notifyItemChanged(4);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BuyInsuranceResponseEnvelope> mCall, Throwable mError) {

                ProgressHUD.dismisss(context);

                // Set the default price loaded hrdcoded from mobile
                if(pos == 0){
                    // A network or conversion failure uses the same per-row defaults as a non-zero
                    // result code.
                    labels.get(0).setPrice(context.getString(R.string.SR_formatted , "30"));
                    notifyItemChanged(0);
                }
                else if (pos == 1) {
                    labels.get(1).setPrice(context.getString(R.string.SR_formatted , "800"));
                    notifyItemChanged(1);
                }
                else if(pos == 2) {
                    labels.get(2).setPrice(context.getString(R.string.SR_formatted , "1,200"));
                    notifyItemChanged(2);
                }
                else if(pos == 3) {
                    labels.get(3).setPrice(context.getString(R.string.SR_formatted , "2,500"));
                    notifyItemChanged(3);
                }
                else if(pos == 4) {
                    labels.get(4).setPrice(context.getString(R.string.SR_formatted , "383"));
                    notifyItemChanged(4);
                }
            }
        });

    }



    /**
     * Maps rows 0 to 4 to fixed default price strings, formatted through the same string resource
     * as server prices. For example, pos 2 becomes the formatted "1,200". Out-of-range positions
     * are left unchanged and no rebind is requested.
     */
    private void setFallbackPrice(int pos) {
        String[] defaults = {"30", "800", "1,200", "2,500", "383"};
        if (pos >= 0 && pos < defaults.length) {
            labels.get(pos).setPrice(context.getString(R.string.SR_formatted, defaults[pos]));
            notifyItemChanged(pos);
        }
    }

    /**
     * Loads the medical malpractice price from the external api.
     */
    private void fetchMedicalInsurancePriceExternalAPI() {

        MediaType JSON = MediaType.parse("application/json");

        JSONObject jsonObject = new JSONObject();

        JSONObject obj = new JSONObject();
        try {

            // The request fields are fixed literals, so every call asks for the same quote.
            obj.put("idNo", "7000911508");
            obj.put("professionCode", "2143");
            obj.put("indemnityCode", "1");
            obj.put("period", "1");
            obj.put("loadingPer", "1");
            obj.put("langCode", "E");

            // The service expects the fields nested under this single wrapper key.
            jsonObject.put("approximatePriceMedicalMalpracticeRequest", obj);


        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }

        // A new service proxy is created on each call from ApiClient's Retrofit and stored in the
        // field.
        medicalApiService = ApiClient.getRetrofit().create(MedicalPriceAPIService.class);
        medicalApiService.getPrice(RequestBody.create(JSON, jsonObject.toString())).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.body() != null) {
                    // The Gson JsonObject is serialised to text so it can be read with org.json.
                    final String strResponse = response.body().toString();

                    try {
                        JSONObject mainJSONObj = new JSONObject(strResponse);
                        JSONObject approximatePriceMedicalMalpracticeResponseObj = mainJSONObj.getJSONObject("approximatePriceMedicalMalpracticeResponse");

                        // optString returns an empty string when resultCode is missing, so a
                        // missing code is treated like a failure and sets no price.
                        if (approximatePriceMedicalMalpracticeResponseObj.optString("resultCode").equalsIgnoreCase("S")) {

                            JSONObject resultJSONObj = new JSONObject(response.body().toString());

                            JSONObject approximatePriceMedicalMalpracticeResponseObject = resultJSONObj.getJSONObject("approximatePriceMedicalMalpracticeResponse");
                            Gson gson = new Gson();
                            // Gson maps the nested object onto the typed response so
                            // getTotalPremium can be read.
                            ApproximatePriceMedicalMalpracticeResponse approximatePriceMedicalMalpracticeResponse = gson.fromJson(approximatePriceMedicalMalpracticeResponseObject.toString(), ApproximatePriceMedicalMalpracticeResponse.class);

                            // Update the price.. on UI
                            labels.get(4).setPrice(context.getString(R.string.SR_formatted, approximatePriceMedicalMalpracticeResponse.getTotalPremium()));
                            // Row 4 is hard-wired here, as with the caller's position check.
                            notifyItemChanged(4);

                            TinyDB tinyDB = new TinyDB(context);
                            // The same premium value is also stored through TinyDB under this key.
                            tinyDB.putString("MEDICAL_PRICE_BOTTOM_BAR", approximatePriceMedicalMalpracticeResponse.getTotalPremium());

                        }


                    } catch (Exception e) {
                        // Parse errors or missing keys are only printed; unlike onFailure, no
                        // default price is set, so row 4 keeps its progress view.
                        e.printStackTrace();
                    }
                }

            }

            // A failure sets the fixed default price on row 4.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                setFallbackPrice(4);
            }
        });

    }


    /**
     * Caches each row's views once and attaches click handlers that report the row's current
     * layout position to the static listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView insruance_type;
        private ImageView insurance_icon;
        private TextView insurance_amt;
        private TextView learn_more;
        private LinearLayout dynamicCont;
        private View progressHUD;


        public ViewHolder(View itemView) {
            super(itemView);

            insruance_type = itemView.findViewById(R.id.insruance_type);
            insurance_icon = itemView.findViewById(R.id.insurance_icon);
            insurance_amt = itemView.findViewById(R.id.insurance_amt);
            learn_more = itemView.findViewById(R.id.learn_more);
            dynamicCont = itemView.findViewById(R.id.dynamicCont);
            progressHUD = itemView.findViewById(R.id.progressView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getLayoutPosition gives the position from the latest layout pass, read
                        // when the click happens rather than when the holder was created.
                        listener.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
            learn_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The learn-more click reports the whole row view, not the learn-more text
                        // view, together with the same layout position.
                        listener.onLearnMoreClick(itemView, getLayoutPosition());
                    }
                }
            });
        }
    }
}
