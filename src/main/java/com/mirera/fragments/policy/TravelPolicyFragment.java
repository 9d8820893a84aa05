/*
 * Shows one travel policy: the header shows the number, premium and expiry date of the Policy
 * passed in the arguments, and a ListView shows its members (name, age, relation, birthday). The
 * member rows come from the detail list cached on the matching FTSession policy when that list is
 * non-empty; otherwise they come from a Retrofit request whose result is also written back to that
 * cache. The vehicles list is shared by the adapter and both loading paths. initWidget must run
 * before onActivityCreated, which needs the ListView it stores.
 */
package com.mirera.fragments.policy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.FTADataBinder;
import com.mirera.adapters.GenericAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.configuration.Theme;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.database.UserORM;
import com.mirera.manager.FTSession;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.gettravelpolicies.request.GetTravelPoliciesArguements;
import com.mirera.model.gettravelpolicies.request.GetTravelPoliciesFunction;
import com.mirera.model.gettravelpolicies.response.GetTravelPolicyResponseData;
import com.mirera.model.gettravelpolicies.response.GetTravelPolicyResponseEnvelope;
import com.mirera.model.gettravelpolicies.response.TravelPolicy;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TravelPolicyFragment extends BaseFragment{

	/**
	 * The only list the adapter reads. Loads replace its content in place with clear and addAll,
	 * so the adapter, built over this same object, sees new rows after notifyDataSetChanged.
	 */
	ArrayList<TravelPolicy> vehicles = new ArrayList<TravelPolicy>();
	/**
	 * Read from the arguments under "Policy". It supplies the header fields and the request's
	 * policy number, and it is the key for indexOf lookups in FTSession.policyList, which compare
	 * through equals.
	 */
	private Policy policy;
    private ListView listView;

    private GenericAdapter<TravelPolicy> adapter;
	    
    /**
     * Row binder for GenericAdapter. Its four TextView fields belong to the binder, not the row,
     * so bind must call findTextViewIDs first to point them at the current row's views.
     */
    private FTADataBinder<TravelPolicy> profileDataBinder =  new FTADataBinder<TravelPolicy>() {
        TextView desc,dob , relationship, premium;
        @Override 
        public void bind(TravelPolicy travelInfo, View view) {
            findTextViewIDs(view);

            desc.setText(travelInfo.getS_MemberName());
            // The age goes into the view with id premium, and it is set only when non-empty, as
            // are the relation and the birthday. The member name is always set.
            if (travelInfo.getS_Age().length()!=0)
                premium.setText(travelInfo.getS_Age());

            if (travelInfo.getS_Relation().length()!=0)
                relationship.setText(Utility.normalStringbuilder(getActivity(), getString(R.string.relation), travelInfo.getS_Relation(), R.color.grey_text_color, R.color.black, Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf"), Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf")));

			// The stored birth date is parsed with the pattern here (date, 'T', time with
			// milliseconds and a numeric zone offset) and reformatted through sdf1. On a
			// ParseException the trace is printed and the birthday view is left as it was.
			if (travelInfo.getT_DOB().length()!=0) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
			    try {
					dob.setText(Utility.normalStringbuilder(getActivity(), getString(R.string.birthday), sdf1.format(sdf.parse(travelInfo.getT_DOB())), R.color.grey_text_color, R.color.black, Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf"), Theme.INSTANCE.getTypeface("fonts/OpenSans-CondBold.ttf")));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}


		}


        private void findTextViewIDs(View view) {
            desc = (TextView) view.findViewById(R.id.desc);
            dob = (TextView) view.findViewById(R.id.birthday);
            relationship = (TextView) view.findViewById(R.id.relationship);
            premium = (TextView) view.findViewById(R.id.premium);

        }
    };

	/**
	 * Inflates the details layout and keeps the ListView. Nothing is loaded here, because
	 * onActivityCreated needs the arguments and the host activity.
	 */
	@Override
	protected View initWidget(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    View view = getLayoutInflater().inflate(R.layout.frag_travel_policy_details, container, false);
        initView(view);
        return view;
	}

    private void initView(View view)
    {
        // Bind views to member variables
        listView = (ListView)view.findViewById(R.id.vehicleListView);
    }

    @Override 
    public void onActivityCreated(Bundle savedInstanceState) { 
        super.onActivityCreated(savedInstanceState); 
        // The application context is used for the adapter, and each row is inflated from
        // travel_policy_list_item and filled by profileDataBinder.
        adapter = new GenericAdapter<>( getActivity().getApplicationContext(), vehicles, 
        		R.layout.travel_policy_list_item, profileDataBinder );

        listView.setAdapter(adapter);

        // The arguments must hold a Policy parcelable under "Policy". Every following header line
        // and callApi dereference it.
        policy = getArguments().getParcelable("Policy");

        TypefaceTextView policyNumber = (TypefaceTextView) findViewById(R.id.policyNumber);
        policyNumber.setText(policy.getS_PolicyNo());
        TypefaceTextView remaining_premium = (TypefaceTextView) findViewById(R.id.remaining_premium);
        remaining_premium.setText(policy.getS_Premium());

        // The expiry string is parsed with sdf and shown through sdf1. If parsing fails, the due
        // date view keeps its layout text.
        TypefaceTextView due_date= (TypefaceTextView) findViewById(R.id.due_date);
        try {
            due_date.setText(sdf1.format(sdf.parse(policy
                    .getD_ExpireDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Loads only when the list is empty. Entries already held by this fragment instance are
        // reused without touching the cache or the network.
        if (vehicles.size()==0){
            // indexOf finds the session entry through equals and gives -1 when the argument policy
            // is not in policyList; then, as with no session list, the server is called.
            int index = FTSession.Instance().policyList != null ? FTSession.Instance().policyList.indexOf(policy) : -1;
            if(index != -1) {

                // A non-empty cached detail list is copied into vehicles, and no request is made.
                // A missing or empty one falls through to callApi.
                ArrayList<TravelPolicy> travelPolicies = (ArrayList<TravelPolicy>) FTSession.Instance().policyList.get(index).getDetailsList();
                if (travelPolicies != null && travelPolicies.size() > 0) {
                    vehicles.clear();
                    vehicles.addAll(travelPolicies);
                } else {
                    // api call
                    callApi();
                }
            } else {
                // api call
                callApi();
            }
        }

        // Reports the screen name to Tag Manager together with the current language (Arabic or
        // English).
        TagManagerUtils.pushValueToTagManger(getActivity(), "Travel Details", isArabic ?"Arabic" : "English");

    }

    /**
     * Shows a non-cancelable wait HUD, builds a post-login envelope carrying
     * GetTravelPoliciesFunction and its arguments, and enqueues it asynchronously. Both callback
     * methods dismiss the HUD first.
     */
    private void callApi(){
        String msgDialog = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), msgDialog, true, false, null);

        MireraApplication mireraApplication = (MireraApplication) getActivity().getApplication();
        Retrofit retrofit = mireraApplication.getRetrofit();

        RequestEnvelopePostLogin requestEnvelopePostLogin = new RequestEnvelopePostLogin();
        requestEnvelopePostLogin.getBody().setFunction(new GetTravelPoliciesFunction());
        requestEnvelopePostLogin.getBody().getFunction().setArguments(new GetTravelPoliciesArguements());
        GetTravelPoliciesArguements getTravelPoliciesArguements = (GetTravelPoliciesArguements) requestEnvelopePostLogin.getBody().getFunction().getArguments();
        // A stored language of exactly "ar" sends "A". Any other value, including the default
        // "en_US", sends "E".
        getTravelPoliciesArguements.setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E");
        getTravelPoliciesArguements.setCustomerId(UserORM.getUser(getBaseActivity()).getCustomerID());
        getTravelPoliciesArguements.setPolicyNumber(policy.getS_PolicyNo());
        // The line of business is fixed to "TR". The customer id comes from the stored user, and
        // the policy number comes from the argument policy.
        getTravelPoliciesArguements.setLob("TR");

        NetworkRequestInterface networkRequestInterface = retrofit.create(NetworkRequestInterface.class);
        String api = CustomStringDefClass.apiVersion;

        networkRequestInterface.getTravelPolicyDetailsPost(requestEnvelopePostLogin)
                .enqueue(new Callback<GetTravelPolicyResponseEnvelope>() {
                     @Override
                     public void onResponse(Call<GetTravelPolicyResponseEnvelope> call, Response<GetTravelPolicyResponseEnvelope> response) {

                         ProgressHUD.dismisss(getBaseActivity());

                         // A null body shows the unknown-error dialog. A non-null body with null
                         // data shows nothing, and the HUD is already gone.
                         if (response.body() != null) {
                             final GetTravelPolicyResponseData data = response.body().getBodyData().getResponse().getReturnBody().getData();
                             if (data != null) {
                                 // Only a result code of "0" counts as success. Any other code
                                 // shows the server's own result description.
                                 if (data.getResultCode().equals("0")) {

                                     // Both an attached activity and a non-null list are required.
                                     // The list swap and notify run through runOnUiThread.
                                     if (getBaseActivity()!=null && data.getPolicyList() !=null) {

                                         findViewById(R.id.empty_list_item).setVisibility(View.GONE);
                                         getBaseActivity().runOnUiThread(new Runnable() {
                                             @Override
                                             public void run() {
                                                 vehicles.clear();
                                                 vehicles.addAll(data.getPolicyList());
                                                 adapter.notifyDataSetChanged();

                                                 // Stores the fetched members on the matching session
                                                 // policy, so the next opening of this policy takes
                                                 // the cache branch and skips the request.
                                                 if (FTSession.Instance().policyList != null) {
                                                     int index = FTSession.Instance().policyList.indexOf(policy);
                                                     if (index != -1) {
                                                         FTSession.Instance().policyList.get(index).setDetailsList(data.getPolicyList());
                                                     }
                                                 }
                                             }
                                         });

                                     }else {
                                         // Success without a list, or with the fragment detached,
                                         // shows the empty placeholder and clears any rows already
                                         // shown.
                                         findViewById(R.id.empty_list_item).setVisibility(View.VISIBLE);
                                         vehicles.clear();
                                         adapter.notifyDataSetChanged();
                                         return;
                                     }
                                 } else {
                                     showDialog(data.getResultDescription(), getResources().getString(R.string.failure));

                                 }

                             }
                         } else {
                             showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));

                         }

                     }

                     @Override
                     public void onFailure(Call<GetTravelPolicyResponseEnvelope> call, Throwable error) {
                         ProgressHUD.dismisss(getBaseActivity());
                         // RuntimeException maps to the loading-error dialog and IOException maps
                         // to the no-internet dialog, each only while an activity is attached. Any
                         // other Throwable only dismisses the HUD.
                         if (error instanceof RuntimeException) {

                             if (getBaseActivity() != null) {
                                 showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));
                             }
                         } else if (error instanceof IOException) {

                             if (getBaseActivity() != null){
                                 showDialog(getResources().getString(R.string.error_internet),getResources().getString(R.string.failure));

                             }

                         }
                     }
                 });

    }

    /**
     * Sets the page title each time the fragment resumes. The cast requires the host activity to
     * be a NavigationActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        String screenNme = getString(R.string.travel);
        ((NavigationActivity) getActivity()).changePageTitle(screenNme);
    }
}
