/*
 * Shows insurance products as cards in a RecyclerView and fills in each card's missing description
 * and lowest price from the server. On the first bind of an item, onBindViewHolder starts up to
 * two asynchronous requests, one per missing field. Their callbacks write the result onto the
 * shared InsuranceItem and call notifyItemChanged, which binds the card again. A card switches
 * from its progress view to its content only once both description and price are present. Each
 * request raises the session's pre-login key flag before sending and lowers it in either callback.
 */
package com.mirera.MotorInsurance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.base.BaseActvity;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.fragments.insurance.InsuranceItem;
import com.mirera.manager.SessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelope;
import com.mirera.model.buyinsurance.request.BuyInsuranceArguments;
import com.mirera.model.buyinsurance.request.LowestPriceFunction;
import com.mirera.model.buyinsurance.request.PolicyDescriptionFunction;
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseData;
import com.mirera.model.buyinsurance.response.BuyInsuranceResponseEnvelope;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MotorInsuranceListingAdapter extends RecyclerView.Adapter<MotorInsuranceListingAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
        void onLearnMoreClick(View view, int pos);
    }

    /**
     * Each instance of this adapter keeps its own listener, and the last call to
     * setOnItemClickListener on that instance wins.
     */
    private OnItemClickListener listener;
    /**
     * The caller's list itself; the network callbacks mutate its items (description, price,
     * downloaded flag) in place.
     */
    private List<InsuranceItem> labels;
    /**
     * Used to reach the application's Retrofit instance, to load strings and images, and to
     * dismiss the progress HUD.
     */
    private final BaseActvity context;

    public MotorInsuranceListingAdapter(BaseActvity context,ArrayList<InsuranceItem> labels) {
        this.labels = labels;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MotorInsuranceListingAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // create a new view
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.motor_buy_insurance_list_item, viewGroup, false);

        // The ViewHolder looks up all child views once, so binds reuse them.
        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        InsuranceItem item = labels.get(position);

        holder.insruance_type.setText(item.getTitle());
        // Before the price request returns this is null, and the card is still in its progress
        // state.
        holder.insurance_amt.setText(item.getPrice());

        holder.insurance_desc.setText(item.getDesc());

        Utility.setImageResourceFromString(context, holder.insurance_icon, item.getIcon());
        // Fetch missing description and price only once per item. A request that fails to reach
        // the server clears the flag, so it is retried on the next bind.
        if(!item.isDownlaoded()){
            if ( item.getDesc() == null) {
                loadDescrption(position);
            }
            if (item.getPrice() == null ) {
                loadLowestPrice(position);
            }
            // The flag is set right after the requests are started, so the rebind caused by the
            // first callback's notifyItemChanged does not start duplicate requests.
            item.setDownlaoded(true);
        }

        // This switches a card to its content, or back to the progress view while data is
        // missing, so a recycled holder does not keep the visibility left by its previous item.
        if ( item.getDesc() != null && item.getPrice() != null) {
            holder.dynamicCont.setVisibility(View.VISIBLE);
            holder.progressHUD.setVisibility(View.GONE);
        } else {
            holder.dynamicCont.setVisibility(View.GONE);
            holder.progressHUD.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the views of one card; progressHUD is the view with id progressView, shown while the
     * card's data is incomplete.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView insruance_type, insurance_amt, insurance_desc;
        public ImageView insurance_icon;
        private LinearLayout dynamicCont;
        private  View progressHUD;

        public ViewHolder(final View v) {
            super(v);

            insruance_type = (TextView) v.findViewById(R.id.insruance_type);
            insurance_icon = (ImageView) v.findViewById(R.id.insurance_icon);
            insurance_amt =  (TextView) v.findViewById(R.id.insurance_amt);
            insurance_desc = (TextView) v.findViewById(R.id.insurance_desc);
            dynamicCont = (LinearLayout) v.findViewById(R.id.dynamicCont);
            progressHUD = (View) v.findViewById(R.id.progressView);
        }
    }

    /**
     * Sends a PolicyDescriptionFunction request for the item's product code and language. A result
     * code of "0" with a description stores it on the item and rebinds the card; other result
     * codes or an empty body only dismiss the progress HUD.
     */
    private void loadDescrption(final int pos) {

        // Raised for the duration of the request and lowered in both callbacks.
        SessionManager.getAppManager().setPreLoginKeyStatus(true);


        Retrofit retrofit = ((MireraApplication) context.getApplication()).getRetrofit();
        final RequestEnvelope requestEnvelope = new RequestEnvelope();

        /**
         * Setting Arguments
         */
        requestEnvelope.getBody().setFunction(new PolicyDescriptionFunction());

        // The arguments object must be set before it is read back and cast on the next line; the
        // cast relies on this exact object.
        requestEnvelope.getBody().getFunction().setArguments(new BuyInsuranceArguments());

        BuyInsuranceArguments buyInsuranceArguments = (BuyInsuranceArguments) requestEnvelope.getBody().getFunction().getArguments();

        buyInsuranceArguments.setProductCode(labels.get(pos).getProductCode());

        final String langCode;
        // Example: a stored language of "ar" gives "2"; the default "en_US" or any other value,
        // such as "fr", gives "1".
        if (AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar"))
            langCode = "2";
        else
            langCode = "1";
        buyInsuranceArguments.setLangCode(langCode);

        final NetworkRequestInterface nri = retrofit.create(NetworkRequestInterface.class);

        String serviceName = CustomStringDefClass.apiVersion;


        // Retrofit on Android delivers these callbacks on the main thread, so the callbacks can
        // update items and call notifyItemChanged directly.
        nri.requestLowestPriceApiPre(requestEnvelope).enqueue(new Callback<BuyInsuranceResponseEnvelope>() {
            @Override
            public void onResponse(Call<BuyInsuranceResponseEnvelope> call, Response<BuyInsuranceResponseEnvelope> response) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);

                if (response.body() != null) {

                    BuyInsuranceResponseData responseData = response.body().getBodyData().getResponse().getReturnBody().getData();
                    if (responseData != null) {
                        // On any code other than "0" the item keeps a null description, and its
                        // card stays on the progress view.
                        if ((responseData.getResultCode()).equals("0")) {
                            if (responseData.getProductDescription() != null) {
                                labels.get(pos).setDesc(responseData.getProductDescription());
                                // pos is the position captured when the request started; rebinding
                                // it shows the content once the price is also set.
                                notifyItemChanged(pos);
                            }

                        } else {
                            ProgressHUD.dismisss(context);
                        }
                    }
                } else {
                    ProgressHUD.dismisss(context);

                }

            }

            @Override
            public void onFailure(Call<BuyInsuranceResponseEnvelope> call, Throwable t) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                labels.get(pos).setDownlaoded(false);
                ProgressHUD.dismisss(context);

            }
        });
    }
    /**
     * Sends a LowestPriceFunction request for the item's product code and language. On result code
     * "0" it stores the price, formatted through the SAR_formatted string, and rebinds the card.
     * Unlike the description request, it dismisses the progress HUD on every response before
     * checking the result.
     */
    private void loadLowestPrice(final int pos) {

        SessionManager.getAppManager().setPreLoginKeyStatus(true);


        Retrofit retrofit = ((MireraApplication) context.getApplication()).getRetrofit();
        final RequestEnvelope requestEnvelope = new RequestEnvelope();

        /**
         * Setting Arguments
         */
        requestEnvelope.getBody().setFunction(new LowestPriceFunction());

        requestEnvelope.getBody().getFunction().setArguments(new BuyInsuranceArguments());

        BuyInsuranceArguments buyInsuranceArguments = (BuyInsuranceArguments) requestEnvelope.getBody().getFunction().getArguments();

        buyInsuranceArguments.setProductCode(labels.get(pos).getProductCode());

        final String langCode;
        // Same mapping as for the description: "ar" gives "2", anything else gives "1".
        if (AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar"))
            langCode = "2";
        else
            langCode = "1";
        buyInsuranceArguments.setLangCode(langCode);

        final NetworkRequestInterface nri = retrofit.create(NetworkRequestInterface.class);

        String serviceName = CustomStringDefClass.apiVersion;


        nri.requestLowestPriceApiPre(requestEnvelope).enqueue(new Callback<BuyInsuranceResponseEnvelope>() {
            @Override
            public void onResponse(Call<BuyInsuranceResponseEnvelope> call, Response<BuyInsuranceResponseEnvelope> response) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                ProgressHUD.dismisss(context);

                if (response.body() != null) {

                    BuyInsuranceResponseData responseData = response.body().getBodyData().getResponse().getReturnBody().getData();
                    if (responseData != null) {
                        if ((responseData.getResultCode()).equals("0")) {
                            if (responseData.getPrice() != null) {

                                // The raw price is passed as the format argument of SAR_formatted,
                                // and the resulting text is what onBindViewHolder displays.
                                labels.get(pos).setPrice(context.getString(R.string.SAR_formatted, responseData.getPrice()));
                                notifyItemChanged(pos);
                            }

                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<BuyInsuranceResponseEnvelope> call, Throwable t) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
                // Clearing the flag lets the next bind of this position request the price again.
                labels.get(pos).setDownlaoded(false);
                ProgressHUD.dismisss(context);

            }
        });
    }
}
