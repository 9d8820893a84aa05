/*
 * Lets the user track an insurance claim of one of three kinds, "MOTOR", "TP" or "MEDICAL", shows
 * the results, and offers a call-centre button. Tapping a claim type sets selectedClaimType, then
 * changeToolTip and changeForms swap in the matching input form and bind its edit fields. The
 * show-status button runs showStatus, which checks that form's fields and then calls callApiMethod
 * to send a pre-login request through Retrofit. A response with result code "0" goes to
 * showConfirmationForm, which uses populateGroupAndChild to fill the two shared lists behind an
 * expandable list, with one group per claim and its detail rows as children.
 */
package com.mirera.fragments.insurance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.FTADataBinder;
import com.mirera.adapters.GenericExpandableListAdaptor;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.manager.SessionManager;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelope;
import com.mirera.model.base.response.BaseResponseData;
import com.mirera.model.base.response.ResponseEnvelope;
import com.mirera.model.trackapprovals.response.TrackApprovals;
import com.mirera.model.trackclaims.request.TrackClaimArguments;
import com.mirera.model.trackclaims.request.TrackClaimFunction;
import com.mirera.model.trackclaims.response.ClaimList;
import com.mirera.utils.RLog;
import com.mirera.utils.TagManagerUtils;
import com.mirera.utils.Utility;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TrackClaimFragment extends BaseFragment {
	private TypefaceEditText mEditTextPolicyNum;
	private TypefaceEditText mEditTextIdNum;
	private TypefaceEditText mEditTextClaimNum;
	private TypefaceEditText mEditTextRefNum;
	private TypefaceEditText mEditTextNajemNum;
	private TypefaceEditText mEditTextMedicalCardNum;
	private LinearLayout container;
	private TypefaceTextView tvEmptyData;
	/**
	 * Binds each group header of the expandable list to the claim description string stored at
	 * that group's index in medicalBenefitsGroup.
	 */
	private FTADataBinder<String> groupDatabinder = new FTADataBinder<String>() {

		@Override
		public void bind(String object, View view) {
			findTextViewIDs(view);
			((TextView) view.findViewById(R.id.descriptionText)).setText(object);
		}

		private void findTextViewIDs(View view) {

		}
	};

	/**
	 * Binds each child row to one TrackApprovals cell, with the title in descriptionText and the
	 * value in amount, as built by generateEachCellItem.
	 */
	private FTADataBinder<TrackApprovals> childDatabinder = new FTADataBinder<TrackApprovals>() {

		@Override
		public void bind(TrackApprovals object, View view) {
			findTextViewIDs(view);
			TextView t1 = (TextView) view.findViewById(R.id.descriptionText);
			TextView t2 = (TextView) view.findViewById(R.id.amount);
			t1.setText(object.getTitle());
			t2.setText(object.getValue());
		}

		private void findTextViewIDs(View view) {

		}
	};

	/**
	 * The two lists are index-aligned: group i's header text and its detail rows sit at index i of
	 * each. The adapter is built over these same instances, and populateGroupAndChild clears and
	 * refills them for each response.
	 */
	ArrayList<String> medicalBenefitsGroup = new ArrayList<String>();
	ArrayList<ArrayList<TrackApprovals>> childList = new ArrayList<ArrayList<TrackApprovals>>();
	/**
	 * Only "MOTOR", "TP" or "MEDICAL" are ever assigned here. Validation, the request arguments
	 * and the result layout all branch on this value.
	 */
	String	selectedClaimType;

	@Override
	protected View initWidget(LayoutInflater layoutInflater, ViewGroup viewGroup,
			Bundle arg2) {
		final View root = getLayoutInflater().inflate(R.layout.frag_track_claim,
				viewGroup, false);
		initView(root);
		return root;
	}

	/**
	 * Only claim-type containers, the show-status button and the call-centre button get click
	 * handling, all routed to onClick. The edit fields are bound later, by the per-form init
	 * methods.
	 */
	private void initView(View root) {
		root.findViewById(R.id.motor_claims_container).setOnClickListener(this);
		root.findViewById(R.id.third_party_motor_claims_container).setOnClickListener(this);
		root.findViewById(R.id.medical_claims_container).setOnClickListener(this);
		tvEmptyData = (TypefaceTextView) root.findViewById(R.id.tvEmptyData);
		container = (LinearLayout) root.findViewById(R.id.view_container);
		root.findViewById(R.id.show_status).setOnClickListener(this);
		root.findViewById(R.id.call_centre).setOnClickListener(this);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the view exists, so changeToolTip can find its views. Motor is the form shown
		// at start.
		selectedClaimType = "MOTOR";
		changeToolTip();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.motor_claims_container:
				selectedClaimType = "MOTOR";
				changeToolTip();
				TagManagerUtils.pushValueToTagManger(getActivity(), "Track Motor Claim", isArabic ? "Arabic" : "English");
				break;
			case R.id.third_party_motor_claims_container:
				selectedClaimType = "TP";
				changeToolTip();
				TagManagerUtils.pushValueToTagManger(getActivity(), "Track 3rd Party Claim", isArabic ? "Arabic" : "English");
				break;
			case R.id.medical_claims_container:
				selectedClaimType = "MEDICAL";
				changeToolTip();
				TagManagerUtils.pushValueToTagManger(getActivity(), "Track Medical Claim", isArabic ? "Arabic" : "English");
				break;

            case R.id.show_status:
                showStatus();
                break;

			case R.id.call_centre:
				call();
				break;

		}
	}

	private void call() {
		Utility.callToNumber(getBaseActivity(), getString(R.string.callNumber));
	}

	/**
	 * Checks only the fields that the current form's init method bound. For "MOTOR" that means
	 * policy, ID and claim number, for "MEDICAL" policy and card number, and for "TP" ID,
	 * reference and Najem number. Nothing is sent if any check fails.
	 */
	private void showStatus() {
		boolean notValid = false;
		switch (selectedClaimType) {
			case "MOTOR":
				notValid = !isValidateGeneral(mEditTextPolicyNum,
						getString(R.string.policy_number));

				// every field is validated so that all errors are shown
				if (!isValidateGeneral(mEditTextIdNum,
						getString(R.string.iqma_saudi_id)))
					notValid = true;

				if (!isValidateGeneral(this.mEditTextClaimNum,
						getString(R.string.claim_number)))
					notValid = true;

				break;
			case "MEDICAL":
				notValid = !isValidateGeneral(mEditTextPolicyNum,
						getString(R.string.med_policy_number));

				if (!isValidateGeneral(mEditTextMedicalCardNum,
						getString(R.string.med_card_number)))
					notValid = true;

				break;
			case "TP":
				notValid = !isValidateGeneral(this.mEditTextIdNum,
						getString(R.string.iqma_saudi_id));

				if (!isValidateGeneral(mEditTextRefNum,
						getString(R.string.ref_no)))
					notValid = true;

				if (!isValidateGeneral(mEditTextNajemNum,
						getString(R.string.najem_num)))
					notValid = true;

				break;

		}
		// The progress HUD is shown before the request, and both Retrofit callbacks dismiss it.
		if (!notValid) {
			String message = getActivity().getResources().getString(
					R.string.msg_please_wait);
			ProgressHUD.show(getActivity(), message, true, false, null);
			callApiMethod();
		}
	}

	private void callApiMethod() {
        // The pre-login key flag stays true for the whole request. It is reset in onResponse, in
        // onFailure and in onDestroyView.
        SessionManager.getAppManager().setPreLoginKeyStatus(true);
		Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();
		RequestEnvelope requestEnvelope = Utility.generateEnvelopForPreLoginApis(new TrackClaimFunction(), new TrackClaimArguments());
		requestEnvelope.getBody().setFunction(new TrackClaimFunction());
		requestEnvelope.getBody().getFunction().setArguments(new TrackClaimArguments());

		TrackClaimArguments arguments = (TrackClaimArguments) requestEnvelope.getBody().getFunction().getArguments();
		String language = AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US");
		// Maps the stored language to the server's code. Only the exact value "ar" gives "A". The
		// default "en_US", or anything else, gives "E".
		arguments.setLangCode(language.equals("ar") ? "A" : "E");
		String idNum = "";
		String refNum = "";
		String najemNum = "";
		String policyNumber = "";
		String claimNumber = "";
		String cardCode = "";
		// Each claim type fills only its own fields. The rest keep the empty string, so the
		// request always carries all seven arguments, with unused ones sent as "".
		switch (selectedClaimType) {
			case "MOTOR":
				policyNumber = mEditTextPolicyNum.getText().toString();
				idNum = mEditTextIdNum.getText().toString();
				claimNumber = mEditTextClaimNum.getText().toString();
				TagManagerUtils.pushEventToTagManger(getActivity(), "Track Your Claim", "Track Motor Claim", isArabic ? "Arabic" : "English");
				break;
			case "MEDICAL":
				policyNumber = mEditTextPolicyNum.getText().toString();
				cardCode = mEditTextMedicalCardNum.getText().toString();
				TagManagerUtils.pushEventToTagManger(getActivity(), "Track Your Claim", "Track Medical Claim", isArabic ? "Arabic" : "English");
				break;
			case "TP":
				idNum = mEditTextIdNum.getText().toString();
				refNum = mEditTextRefNum.getText().toString();
				najemNum = mEditTextNajemNum.getText().toString();
				TagManagerUtils.pushEventToTagManger(getActivity(), "Track Your Claim", "Track 3rd Party Claim", isArabic ? "Arabic" : "English");
				break;		

		}
		arguments.setCardCode(cardCode);
		arguments.setPolicyNumber(policyNumber);
		arguments.setClaimType(selectedClaimType);
		arguments.setClaimNumber(claimNumber);
		arguments.setIdNumber(idNum);
		arguments.setNajmNumber(najemNum);
		arguments.setClaimDetailNumber(refNum);
		NetworkRequestInterface requestInterface = retrofit
				.create(NetworkRequestInterface.class);
		Call<ResponseEnvelope> callRespone = requestInterface.requestApiPre(requestEnvelope);
		// The callbacks run after the request completes, possibly after the fragment has left its
		// activity, which is why each checks getBaseActivity before touching resources or dialogs.
		callRespone.enqueue(new Callback<ResponseEnvelope>() {

			@Override
			public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
				ProgressHUD.dismisss(getBaseActivity());
				// The HUD is dismissed before this check, so it is cleared even when the fragment
				// is detached.
				if (getBaseActivity() == null)
					return;
				if (response.body() != null) {
					BaseResponseData responseData = response.body().getBodyData().getResponse()
							.getReturnBody().getData();
					// A result code of "0" leads to the results view. Any other code shows the
					// server's result description in a failure dialog. A null body shows the
					// generic unknown-error text.
					if (responseData.getResultCode().equals("0")) {
						showConfirmationForm(responseData);
					} else {
						showDialog(responseData.getResultDescription(),
								getResources().getString(R.string.failure));
					}
				} else {
					showDialog(getResources().getString(R.string.unkownError),
							getResources().getString(R.string.failure));
				}
			}

			@Override
			public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
                SessionManager.getAppManager().setPreLoginKeyStatus(false);
				ProgressHUD.dismisss(getBaseActivity());
				// Only RuntimeException and IOException produce a dialog. Any other Throwable just
				// dismisses the HUD and resets the flag, with no message to the user.
				if (t instanceof RuntimeException) {
					// No valid response from the server, so inform the user
					// about the error.
					if(getBaseActivity() !=null)
						showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));

				} else if (t instanceof IOException) {
					// No internet connection
					if(getBaseActivity()!=null)
						showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
				}

			}
		});
	}

	/**
	 * Builds one group per claim and a fixed set of child rows for it. A medical claim gets six
	 * rows (received date, claim value, co-insurance, approved, rejected, cheque number), and any
	 * other type gets two (creation date, reference number). For example, two motor claims yield 2
	 * groups with 2 children each. A null or empty list leaves both lists empty.
	 */
	private void populateGroupAndChild(ArrayList<ClaimList> list) {
		medicalBenefitsGroup.clear();
		childList.clear();
		ArrayList<TrackApprovals> childGroupItem;
		if (list != null && !list.isEmpty()) {
			for (ClaimList item : list) {
				childGroupItem = new ArrayList<TrackApprovals>();
				medicalBenefitsGroup.add(item.getDescription());
				// The branch follows selectedClaimType at response time, which is still the type
				// that was sent, since changing type swaps the form and hides the results.
				if (selectedClaimType.equals("MEDICAL")) {
					childGroupItem.add(generateEachCellItem(
							getString(R.string.recieved_date),
							generateDate(item.getRecievedDate())));
					childGroupItem.add(generateEachCellItem(
							getString(R.string.claim_value),
							Utility.validateAndGeneratePlaceholderValue(R.string.SAR_formatted, item.getClaimAmount())));
					childGroupItem.add(generateEachCellItem(
							getString(R.string.co_insurance),
							Utility.validateAndGeneratePlaceholderValue(R.string.SAR_formatted, item.getCoInsurance())));
					childGroupItem.add(generateEachCellItem(
							getString(R.string.approved_amount),
							Utility.validateAndGeneratePlaceholderValue(R.string.SAR_formatted, item.getApprovedAmount())));
					childGroupItem.add(generateEachCellItem(
							getString(R.string.rejected_amount),
							Utility.validateAndGeneratePlaceholderValue(R.string.SAR_formatted, item.getRejectedAmount())));
					childGroupItem.add(generateEachCellItem(
							getString(R.string.cheque_no),
							item.getChequeNum()));
				} else {
					childGroupItem.add(generateEachCellItem(
							getString(R.string.creation_date),
							generateDate(item.getCreationDate())));
					childGroupItem.add(generateEachCellItem(
							getString(R.string.reference_no),
							item.getClaimRefNumber()));
				}
				childList.add(childGroupItem);
			}
		}
	}

	private TrackApprovals generateEachCellItem(String key, String value ) {
		TrackApprovals approvals = new TrackApprovals();
		approvals.setTitle(key);
		approvals.setValue(value);
		return approvals;
	}

	/**
	 * Parses the server string with sdf and reformats it with sdf1. A null or empty input, or one
	 * that fails to parse, yields "", and the parse error is only logged.
	 */
	private String generateDate(String creationDate) {
		String date = "";
		if (!TextUtils.isEmpty(creationDate))
            try
            {
                date = sdf1.format(sdf.parse(creationDate));
            }
            catch (ParseException e)
            {
                RLog.d(e);
            }
		return date;
	}

	/**
	 * A null claim list shows the empty-data text instead. A non-null but empty list still builds
	 * an expandable list, with no groups. In both cases the show-status button is hidden until the
	 * user taps a claim type again.
	 */
	private void showConfirmationForm(BaseResponseData data) {
		if (data.getClaimList() != null) {
			tvEmptyData.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
			populateGroupAndChild((ArrayList<ClaimList>) data.getClaimList());
			LayoutInflater inflater = getBaseActivity().getLayoutInflater();
			final View root = inflater.inflate(R.layout.track_claim_list, null);
			final ExpandableListView expandableListView = (ExpandableListView) root
					.findViewById(R.id.expandableListView);
			// Holds a view id followed by two drawables, passed to the adapter for the group
			// header arrow.
			int[] indicatorIDs = { R.id.group_header_arrow,
					R.drawable.minus_icon, R.drawable.plus_icon };

			expandableListView.setAdapter(new GenericExpandableListAdaptor(
					medicalBenefitsGroup, childList, getActivity(),
					R.layout.header_benefits_item,
					R.layout.general_expandable_list_item, indicatorIDs,
					groupDatabinder, childDatabinder));

			// Removing all views here replaces the input form, so the edit-field references now
			// point at detached views until changeForms binds a new form.
			container.removeAllViews();
			container.addView(root);
		}else{
			container.setVisibility(View.GONE);
			tvEmptyData.setVisibility(View.VISIBLE);
		}

		findViewById(R.id.show_status).setVisibility(View.GONE);
	}

	/**
	 * Shows only the tooltip of the selected type. It also hides any earlier empty-data message,
	 * then rebuilds the form, so every type change resets the results view.
	 */
	private void changeToolTip() {
		findViewById(R.id.motor_claims_tooltip).setVisibility(
				selectedClaimType.equals("MOTOR") ? View.VISIBLE
						: View.GONE);
		findViewById(R.id.third_party_motor_claims_tooltip).setVisibility(
				selectedClaimType.equals("TP") ? View.VISIBLE
						: View.GONE);
		findViewById(R.id.medical_claims_tooltip).setVisibility(
				selectedClaimType.equals("MEDICAL") ? View.VISIBLE
						: View.GONE);
        tvEmptyData.setVisibility(View.GONE);
		changeForms();
	}

	private void changeForms() {
		final LinearLayout root = (LinearLayout) findViewById(R.id.view_container);
		LayoutInflater inflater = getBaseActivity().getLayoutInflater();
		// This motor layout is replaced in each case below. It is what gets added only if the type
		// matches none of them.
		View container = inflater.inflate(R.layout.track_motor_claim, null);
		root.removeAllViews();
		root.setVisibility(View.GONE);
		switch (selectedClaimType) {
		case "MOTOR":
			container = inflater.inflate(R.layout.track_motor_claim, null);
			initMotorView(container);
			break;
		case "TP":
			container = inflater
					.inflate(R.layout.track_third_party_motor_claim, null);
			initThirdPartyMotorView(container);
			break;
		case "MEDICAL":
			container = inflater.inflate(R.layout.track_medical_claim, null);
			initMedicalView(container);
			break;
		}
		root.addView(container);
		// The container is hidden and emptied before the new form is added, and then handed to
		// Utility.expand. The show-status button is made visible again, since showConfirmationForm
		// may have hidden it.
		Utility.expand(root);
		findViewById(R.id.show_status).setVisibility(View.VISIBLE);
	}

	private void initMedicalView(View view) {
		mEditTextPolicyNum = ((TypefaceEditText) view
				.findViewById(R.id.edit_text_policy_num));
		mEditTextMedicalCardNum = ((TypefaceEditText) view
				.findViewById(R.id.edit_text_medical_card_num));

	}

	private void initThirdPartyMotorView(View view) {
		mEditTextIdNum = (TypefaceEditText) view.findViewById(R.id.edit_text_iqma);
		mEditTextRefNum = (TypefaceEditText) view
				.findViewById(R.id.edit_text_ref_num);
		mEditTextNajemNum = (TypefaceEditText) view
				.findViewById(R.id.edit_text_najem_no);
	}

	private void initMotorView(View view) {
		mEditTextPolicyNum = (TypefaceEditText) view
				.findViewById(R.id.edit_text_policy_num);
		mEditTextIdNum = (TypefaceEditText) view.findViewById(R.id.edit_text_iqma);
		mEditTextClaimNum = (TypefaceEditText) view
				.findViewById(R.id.edit_text_claim_no);

	}



	@Override
	public void onResume() {
		super.onResume();
		((NavigationActivity) getActivity()).changePageTitle(getString(R.string.track_claim));
	}

	/**
	 * Pops the back stack down to the "LOGGED_IN" or "LOGIN" entry, depending on the session's
	 * login state. With flag 0, that named entry itself stays on the stack.
	 */
	@Override
	public boolean onBackPressed() {
		getActivity().getSupportFragmentManager().popBackStackImmediate(
				((NavigationActivity) getActivity()).getSession().isLogin() ? "LOGGED_IN"
						: "LOGIN",
				0);
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // Resets the pre-login key flag in case the view goes away while a request is still
        // pending.
        SessionManager.getAppManager().setPreLoginKeyStatus(false);
	}

}
