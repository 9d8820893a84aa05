/*
 * Drives a screen where the user picks a member covered by a policy and a pharmacy, builds a list
 * of medicines (each with a diagnosis, a medicine, a quantity and a refill period), attaches
 * images and submits the request. Loading is a chain of Retrofit calls: the member list loads
 * first. Picking a member triggers the eligibility call, which stores refill options and then
 * starts the description call and the diagnosis/pharmacy call. The diagnosis/pharmacy call then
 * loads drafts, and each drafted medicine leads to a medicine-name lookup. Medicines are kept per
 * displayed member name in hashmapMedicines and copied into the adapter's backing list. Submitting
 * validates the form, uploads any images, and then sends one request holding the medicine codes
 * and the uploaded file references.
 */
package com.mirera.fragments.policy.medical;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.AttachmentsAdapter;
import com.mirera.adapters.FTADataBinder;
import com.mirera.adapters.GenericAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.database.UserORM;
import com.mirera.dialogs.PopUpDialog;
import com.mirera.interfaces.MedicineDetailsCommunicator;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.base.response.BaseResponseData;
import com.mirera.model.base.response.ResponseEnvelope;
import com.mirera.model.dawae.Attachment;
import com.mirera.model.dawae.AttachmentList;
import com.mirera.model.dawae.MedicineData;
import com.mirera.model.dawae.description.request.DawaeDescriptionFunction;
import com.mirera.model.dawae.description.response.DescriptionDawaeResponseData;
import com.mirera.model.dawae.description.response.DescriptionDawaeResponseEnvelope;
import com.mirera.model.dawae.diagnosis.request.DawaiDiagnosisDetailsFunction;
import com.mirera.model.dawae.diagnosis.response.DawaiDiagnosisDetailsResponseData;
import com.mirera.model.dawae.diagnosis.response.DawaiDiagnosisDetailsResponseEnvelope;
import com.mirera.model.dawae.draft.request.DawaiDraftFunction;
import com.mirera.model.dawae.draft.response.DawaiAddedMedicinesDTO;
import com.mirera.model.dawae.draft.response.DawaiDraftResponseData;
import com.mirera.model.dawae.draft.response.DawaiDraftResponseEnvelope;
import com.mirera.model.dawae.draft.response.Medicine;
import com.mirera.model.dawae.eligible.request.DawaiGetBasicDetailsFunction;
import com.mirera.model.dawae.eligible.request.EligibleDawaeArguments;
import com.mirera.model.dawae.eligible.response.DawaiGetBasicDetailsResponseData;
import com.mirera.model.dawae.eligible.response.DawaiGetBasicDetailsResponseEnvelope;
import com.mirera.model.dawae.medicine.request.DawaiMedicineDetailsFunction;
import com.mirera.model.dawae.medicine.request.MedicineListArguments;
import com.mirera.model.dawae.medicine.response.DawaiMedicineDetailsResponseData;
import com.mirera.model.dawae.medicine.response.DawaiMedicineDetailsResponseEnvelope;
import com.mirera.model.dawae.submitDawai.request.AttachmentDTO;
import com.mirera.model.dawae.submitDawai.request.DawaiSubmitArguments;
import com.mirera.model.dawae.submitDawai.request.DawaiSubmitFunction;
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesArguements;
import com.mirera.model.getmedicalpolicies.request.GetMedicalPoliciesFunction;
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseData;
import com.mirera.model.getmedicalpolicies.response.GetMedicalPolicyResponseEnvelope;
import com.mirera.model.getmedicalpolicies.response.MedicalPolicy;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.model.login.request.LoginArguments;
import com.mirera.model.login.response.LoginResponseData;
import com.mirera.model.reimburse.apply.attachment.request.AttachmentArguments;
import com.mirera.model.reimburse.apply.attachment.request.AttachmentFunction;
import com.mirera.model.reimburse.apply.attachment.response.AttachmentResponseData;
import com.mirera.model.reimburse.apply.attachment.response.AttachmentResponseEnvelope;
import com.mirera.model.reimburse.apply.description.response.Keyvalue;
import com.mirera.utils.CustomStringDefClass;
import com.mirera.utils.FileUtil;
import com.mirera.utils.RLog;
import com.mirera.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements MedicineDetailsCommunicator so that AddMedicineFragment, which receives this fragment
 * through setSucceffulListenr, can hand back a new or edited medicine through
 * onSuccessfullAddedMedicine.
 */
public class DawaeFragment extends BaseFragment implements MedicineDetailsCommunicator {

    /**
     * Holds the inflated root so that the same view hierarchy, with its header, footer and filled
     * spinners, is reused when the fragment's view is created again.
     */
    View main;
    private ListView medicationsListView;
    private GenericAdapter mRecylerViewAdapter;
    /**
     * Labels for the member spinner; after loading, index 0 is the "select" placeholder, so names
     * index i matches medicalPolicies index i - 1.
     */
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> namesAdapter;
    /**
     * Members returned by the medical policy call, in spinner order minus the placeholder; the
     * selected one supplies the card code for the eligibility, draft and submit requests.
     */
    private List<MedicalPolicy> medicalPolicies = new ArrayList<>();
    private View header;
    private View footer;
    private Policy policy;
    private TypefaceEditText mEditTextMobileNum;
    private TypefaceEditText mEditTextEmail;
    /**
     * Key/value texts from the description call; null until that call succeeds, which is also how
     * callEligibleApi decides whether to fetch them. Both setNotesText and deleteDialog look up
     * the "AttachNote1" entry here.
     */
    private ArrayList<Keyvalue> serverTxt;

    /**
     * Position and group key of the attachment slot whose icon was tapped, kept until the camera
     * or picker result reaches sendDataToAdapter.
     */
    private int adapterPositionFromAdapter;
    private String attachmentKeyFromAdapter;
    private AttachmentsAdapter attachmentsAdapter;
    private String attachmentKey;
    private Spinner phramacySpinner;
    /**
     * Medicine lists keyed by the member name shown in the spinner, so each member keeps their own
     * list while the user switches between members; two members with identical names would share
     * one entry.
     */
    private HashMap<String, ArrayList<MedicineData>> hashmapMedicines = new HashMap<>();
    /**
     * Refill period options per member name, filled by the eligibility call; an existing entry
     * lets a re-selected member skip the whole load chain.
     */
    private HashMap<String, ArrayList<Keyvalue>> hashmapRefillList = new HashMap<>();
    /**
     * Backing list of the medicine ListView adapter; it always holds a copy of the selected
     * member's list, never the map's list itself.
     */
    private ArrayList<MedicineData> medicines = new ArrayList<>();
    public final int PERMISSION_ALL = 1;
    private GenericAdapter<Keyvalue> pharmacyAdapter;
    /**
     * Request codes passed with the camera and picker intents and matched again in
     * onActivityResult.
     */
    private final int PICK_IMAGE_CAMERA = 2, PICK_IMAGE_GALLERY = 3;
    private Spinner mSpinnerPatientName;
    /**
     * Attachment slots shown in the horizontal list; a slot counts as filled once it holds a Uri
     * from setFileBytes.
     */
    public ArrayList<Attachment> attachmentArrayList = new ArrayList<>();
    /**
     * Uri created for the camera output before the camera opens; the camera result carries no
     * data, so this field is what onActivityResult passes on.
     */
    private Uri file;
    /**
     * File references returned by successful uploads in the current submit; cleared at the start
     * of each upload run.
     */
    final ArrayList<AttachmentList> attachmentListArrayList = new ArrayList<AttachmentList>();
    /**
     * Diagnosis options with null values removed and sorted by value; passed to the add form and
     * used to resolve drafted diagnosis codes.
     */
    private ArrayList<Keyvalue> diagnosisList = new ArrayList<>();
    /**
     * Pharmacy options; after loading, index 0 is a placeholder with key "0000", so spinner
     * position 0 means no pharmacy was chosen.
     */
    private ArrayList<Keyvalue> pharmacyList = new ArrayList<>();
    /**
     * Medicine options per diagnosis code, filled while drafts load and read by
     * addDraftedMedicines.
     */
    private HashMap<String, ArrayList<Keyvalue>> medicineNamesForDiagnosis = new HashMap<>();
    /**
     * Drafted medicines from the last draft call; its size is the number of medicine-name
     * responses needed before the drafts are shown.
     */
    private ArrayList<Medicine> DraftedMediicnesList = new ArrayList<>();

    /**
     * Inflates the layout only on the first call; later calls return the stored view, so the
     * widget setup in onActivityCreated also runs only once.
     */
    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        if (main == null) {
            main = getLayoutInflater().inflate(R.layout.frag_dwaee, container, false);
        }

        setHasOptionsMenu(true);

        return main;
    }

    /**
     * Finds the "AttachNote1" text and shows it in the footer note. serverTxt must be loaded
     * first, and Iterables.find throws NoSuchElementException if no entry has that key.
     */
    private void setNotesText() {
        Keyvalue keyvalue = Iterables.find(serverTxt, new Predicate<Keyvalue>() {
            @Override
            public boolean apply(Keyvalue input) {
                return input.getKey().equals("AttachNote1");
            }
        });
        ((TypefaceTextView) footer.findViewById(R.id.note_extra)).setText(keyvalue.getValue());
    }

    /**
     * Binds the member names to their spinner. Position 0 is the placeholder, so it clears the
     * valid flag and greys the label; any other position marks the member as chosen and either
     * starts loading or shows the cached list.
     */
    private void patientNameSpinner() {
        namesAdapter = new ArrayAdapter<String>(
                getActivity().getApplicationContext(),
                R.layout.spinner_item_layout,
                names);
        mSpinnerPatientName.setAdapter(namesAdapter);
        mSpinnerPatientName.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {

                            isPatentSpinnerValid = false;
                            // Any exception from the cast or the color lookup is swallowed, so the
                            // styling cannot stop the selection handling.
                            try {
                                ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                            } catch (Exception ex) {

                            }
                        } else {
                            isPatentSpinnerValid = true;
                            // A stored refill list means the load chain already ran for this name,
                            // so only the cached medicines are shown; otherwise the full chain
                            // starts with the eligibility call.
                            if (hashmapRefillList.get(names.get(position)) == null) {
                                callEligibleApi();
                            } else {
                                showListView();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }

    /**
     * Builds the list, header and footer only while medicationsListView is still null, and loads
     * members only while names is empty, so returning to a kept instance keeps its state instead
     * of repeating the calls.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (medicationsListView == null) {
            recyclerView();
        }

        // Reads the policy from the "Policy" argument; its policy number is sent by every
        // member-specific request below.
        this.policy = getArguments().getParcelable("Policy");

        if (names.size() == 0) {
            callMedicalApi();
        }
    }

    /**
     * Opens the add/edit form with everything it needs for the selected member: refill options,
     * pharmacy key, diagnosis list, policy number and card code. For editing it also passes the
     * row and its index so the callback can replace that entry.
     */
    private void addEditMedicine(boolean isAdd, MedicineData viewStatements, int pos) {
        AddMedicineFragment addMedicineFragment = new AddMedicineFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("REFILL", hashmapRefillList.get(mSpinnerPatientName.getSelectedItem().toString()));
        args.putString("PharmacyCode", ((Keyvalue) phramacySpinner.getSelectedItem()).getKey());
        args.putParcelableArrayList("DiagnosisList", diagnosisList);
        args.putString("PolicyNumber", policy.getS_PolicyNo());
        // The placeholder shifts spinner positions by one: selecting position 3 reads
        // medicalPolicies.get(2).
        args.putString("CardCode", medicalPolicies.get(mSpinnerPatientName.getSelectedItemPosition() - 1).getS_MemberCode());
        addMedicineFragment.setArguments(args);
        addMedicineFragment.setSucceffulListenr(this);

        // The edit extras are put into the same Bundle instance that was handed to setArguments
        // just above.
        if (!isAdd) {
            args.putParcelable("Edit", viewStatements);
            args.putInt("Pos", pos);
        }

        getBaseActivity().replace(addMedicineFragment, R.id.container, true, true, null);

    }

    /**
     * Finds the ListView and sets up the medicine adapter and attachment adapter. It adds the
     * footer and header, fills their widgets through initViews, and then sets the adapter.
     * initViews must come after both inflations because it looks up views inside them.
     */
    private void recyclerView() {
        medicationsListView = (ListView) findViewById(R.id.medicationsListView);

        mRecylerViewAdapter = new GenericAdapter<>(getActivity().getApplicationContext(), medicines, R.layout.dwaee_medicine_list_item, profileDataBinder);
        // Group key given to every attachment slot; the same string is sent as the request type of
        // each upload.
        attachmentKey = "MEDDAWAI";
        attachmentsAdapter = new AttachmentsAdapter(attachmentKey, attachmentArrayList, getBaseActivity());
        footer = getLayoutInflater().inflate(R.layout.dawae_footer, medicationsListView, false);
        // Footers and headers are added before setAdapter, the order ListView has long required on
        // older platform levels.
        medicationsListView.addFooterView(footer);

        header = getLayoutInflater().inflate(R.layout.dawae_header, medicationsListView, false);
        medicationsListView.addHeaderView(header);

        initViews();
        medicationsListView.setAdapter(mRecylerViewAdapter);

        attachmentsAdapter.setOnAttachmentIconClickListener(new AttachmentsAdapter.OnAttachmentIconClickListener() {
            @Override
            public void onAttachmentIconClicked(View view, int position, String attachmentKey) {
                // Remembers which slot was tapped before permissions, the chooser dialog and the
                // activity result come between the tap and the arrival of the image.
                adapterPositionFromAdapter = position;
                attachmentKeyFromAdapter = attachmentKey;
                uploadImage();
            }

            @Override
            public void onDeleteIconClicked(View view, final int position, String attachmentKey) {
                // Removes the slot straight from the shared list that the attachments adapter was
                // built with.
                attachmentArrayList.remove(position);
            }
        });

    }

    /**
     * Shows a confirmation popup whose message is the "AttachNote1" text; confirming removes the
     * attachment at the given position and closes the popup, and cancel only closes it.
     */
    public void deleteDialog(int position) {
        Keyvalue keyvalue = Iterables.find(serverTxt, new Predicate<Keyvalue>() {
            @Override
            public boolean apply(Keyvalue input) {
                return input.getKey().equals("AttachNote1");
            }
        });
        final PopUpDialog deleteDialog = new PopUpDialog(getActivity(), R.style.AnimatedDialog);
        deleteDialog.title = getResources().getString(R.string.dawae).toUpperCase();
        deleteDialog.message = keyvalue.getValue();
        deleteDialog.positiveButtonText = getResources().getString(R.string.delete_medicine);
        deleteDialog.negativeButtonText = getResources().getString(R.string.cancel);

        deleteDialog.positiveBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachmentArrayList.remove(position);
                deleteDialog.dismiss();

            }
        };

        deleteDialog.negativeBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        };
        ((NavigationActivity) getActivity()).showPopupDialog(deleteDialog);
    }

    /**
     * Wires the header and footer widgets. It fills mobile and email from the stored user, sets up
     * both spinners, routes the add and submit clicks to onClick, and attaches the horizontal
     * attachments list.
     */
    private void initViews() {

        mSpinnerPatientName = (Spinner) header.findViewById(R.id.patient_name);
        patientNameSpinner();
        // Reads the logged-in user record; mobile and email default to its values and stay
        // editable.
        LoginResponseData loginResponseParcelableData = UserORM.getUser(getActivity());
        mEditTextMobileNum = (TypefaceEditText) header.findViewById(R.id.edit_text_mobile);
        mEditTextEmail = (TypefaceEditText) header.findViewById(R.id.edit_text_email);
        phramacySpinner = (Spinner) header.findViewById(R.id.phramacySpinner);
        mEditTextMobileNum.setText(loginResponseParcelableData.getMobile());
        mEditTextEmail.setText(loginResponseParcelableData.getEmail());

        pharmacySpinner();

        View mBtnSubmitRequest = footer.findViewById(R.id.submit_reimburse);
        View mBtnAddMedecine = footer.findViewById(R.id.add_medicine);

        RecyclerView mRecyclerChild = (RecyclerView) footer.findViewById(R.id.childRecylerView);


        footer.findViewById(R.id.add_medicine_container).setOnClickListener(this);
        mBtnAddMedecine.setOnClickListener(this);
        mBtnSubmitRequest.setOnClickListener(this);
        mRecyclerChild.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // Adds one empty slot when the list is empty, so the attachments row always offers
        // something to tap; a reused instance that already has slots gets no extra one.
        if (attachmentArrayList.size() == 0) {
            Attachment attachment = new Attachment();
            attachment.setGroupKey(attachmentKey);
            attachmentArrayList.add(attachment);
        }

        mRecyclerChild.setAdapter(attachmentsAdapter);

    }

    /**
     * Reveals the part below the header and the footer. It then shows the selected member's stored
     * medicines, or an empty list if none are stored, and sets the note text. It is reached after
     * the description call succeeds or when a cached member is re-selected, and both paths have
     * serverTxt loaded.
     */
    private void showListView() {
        header.findViewById(R.id.below_header).setVisibility(View.VISIBLE);
        footer.setVisibility(View.VISIBLE);

        ArrayList<MedicineData> newMedicines = hashmapMedicines.get(mSpinnerPatientName.getSelectedItem().toString());

        if (newMedicines == null) {
            newMedicines = new ArrayList<>();
        }

        refreshMedicinesAdapter(newMedicines);

        setNotesText();
    }

    /**
     * First call of the per-member chain. It posts policy number, language and card code, and on a
     * non-empty refill list it stores that list under the member name. It then starts the
     * description call if the texts are not yet loaded, followed by the diagnosis call; both run
     * at the same time.
     */
    private void callEligibleApi() {
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        RequestEnvelopePostLogin requestEnvelopePostLogin =
                Utility.generateEnvelopForPostLoginApis(new DawaiGetBasicDetailsFunction(),
                        new EligibleDawaeArguments());

        EligibleDawaeArguments eligibleDawaeArguments = ((EligibleDawaeArguments) requestEnvelopePostLogin.getBody().getFunction().getArguments());
        // Arabic as the stored language maps to "2", anything else including the default "en_US"
        // maps to "1"; the policy and submit calls use "A"/"E" instead.
        eligibleDawaeArguments.setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "2" : "1");

        // The card code is set only for a real member; position 0 is the placeholder and has no
        // matching entry in medicalPolicies.
        if (mSpinnerPatientName.getSelectedItemPosition() > 0) {
            eligibleDawaeArguments.setCardCode(this.medicalPolicies.get(mSpinnerPatientName.getSelectedItemPosition() - 1).getS_MemberCode());
        }

        eligibleDawaeArguments.setPolicyNumber(policy.getS_PolicyNo());


        final NetworkRequestInterface apiService =
                retrofit.create(NetworkRequestInterface.class);

        final String versionCode = CustomStringDefClass.apiVersion;

        apiService.checkDawaeEligibilityPost(requestEnvelopePostLogin).enqueue(new Callback<DawaiGetBasicDetailsResponseEnvelope>() {
            @Override
            public void onResponse(Call<DawaiGetBasicDetailsResponseEnvelope> call, Response<DawaiGetBasicDetailsResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                // The nested getters assume every level of the envelope is present; only the body
                // and the data object are checked for null.
                if (response.body() != null) {
                    DawaiGetBasicDetailsResponseData responseData = response.body().getBodyData().getResponse().getReturnBody().getData();

                    if (responseData != null)
                        if (responseData.getResultCode().equals("0") && responseData.getEntry() != null) {
                            if (getBaseActivity() != null) {
                                if (responseData.getEntry() != null && responseData.getEntry().getBranchesList() != null && !responseData.getEntry().getBranchesList().isEmpty()) {
                                    hashmapRefillList.put(mSpinnerPatientName.getSelectedItem().toString(), responseData.getEntry().getBranchesList());
                                    if (serverTxt == null)
                                        callDescApi();

                                    callDiagnosisApi();


                                }
                            }
                        } else {
                            // Reached when the result code is not "0" or the entry is missing; the
                            // server's description becomes the dialog message.
                            showDialog(responseData.getResultDescription(), MireraApplication.getInstance().getResources().getString(R.string.failure));

                        }
                } else {
                    showDialog(MireraApplication.getInstance().getResources().getString(R.string.unkownError), MireraApplication.getInstance().getResources().getString(R.string.failure));

                }
            }

            @Override
            public void onFailure(Call<DawaiGetBasicDetailsResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // RuntimeException and IOException get different messages; any other throwable
                // only dismisses the progress indicator.
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(MireraApplication.getInstance().getResources().getString(R.string.error_loading), MireraApplication.getInstance().getResources().getString(R.string.failure));

                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null)
                        showDialog(MireraApplication.getInstance().getResources().getString(R.string.error_internet), MireraApplication.getInstance().getResources().getString(R.string.failure));
                }
            }
        });
    }

    /**
     * Loads the members covered by the policy for the logged-in customer and fills the member
     * spinner with their names behind a "select" placeholder.
     */
    private void callMedicalApi() {
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        RequestEnvelopePostLogin requestEnvelopePostLogin = new RequestEnvelopePostLogin();
        requestEnvelopePostLogin.getBody().setFunction(new GetMedicalPoliciesFunction());
        requestEnvelopePostLogin.getBody().getFunction().setArguments(new GetMedicalPoliciesArguements());
        GetMedicalPoliciesArguements getMedicalPoliciesArguements = ((GetMedicalPoliciesArguements) requestEnvelopePostLogin.getBody().getFunction().getArguments());

        getMedicalPoliciesArguements.setLangCode((AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E"));

        LoginResponseData loginResponseParcelableData = UserORM.getUser(getBaseActivity());
        // A missing customer ID or medical customer ID is sent as an empty string rather than left
        // null.
        getMedicalPoliciesArguements.setCustomerId(loginResponseParcelableData.getCustomerID() != null ? loginResponseParcelableData.getCustomerID() : "");

        getMedicalPoliciesArguements.setPolicyNumber(policy.getS_PolicyNo());
        getMedicalPoliciesArguements.setIdNumber(loginResponseParcelableData.getIqamahID());
        getMedicalPoliciesArguements.setMedicalCustomerId(loginResponseParcelableData.getMedCustomerID() != null ? loginResponseParcelableData.getMedCustomerID() : "");


        final NetworkRequestInterface apiService =
                retrofit.create(NetworkRequestInterface.class);

        final String versionCode = CustomStringDefClass.apiVersion;

        apiService.getMedicalPolicyDetailsPost(requestEnvelopePostLogin).enqueue(new Callback<GetMedicalPolicyResponseEnvelope>() {
            @Override
            public void onResponse(Call<GetMedicalPolicyResponseEnvelope> call, Response<GetMedicalPolicyResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    GetMedicalPolicyResponseData responseData = response.body().getBodyData().getResponse().getReturnBody().getData();

                    if (responseData != null)
                        if (responseData.getResultCode().equals("0")) {
                            if (responseData.getPolicyList() != null) {
                                if (getBaseActivity() != null) {
                                    // The member list and the names list are changed inside a
                                    // UI-thread runnable, because namesAdapter reads them.
                                    getBaseActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            medicalPolicies.clear();
                                            medicalPolicies.addAll(responseData.getPolicyList());

                                            // names is not cleared here; the single call from
                                            // onActivityCreated happens only while names is empty,
                                            // so entries are not doubled.
                                            for (MedicalPolicy iterable : medicalPolicies) {
                                                names.add(iterable.getS_MemberName());
                                            }

                                            // The placeholder goes in after the names: two members
                                            // A and B give [select, A, B], so position 1 maps to
                                            // medicalPolicies index 0.
                                            names.add(0, MireraApplication.getInstance().getString(R.string.select));

                                            namesAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        } else {
                            showDialog(responseData.getResultDescription(), MireraApplication.getInstance().getResources().getString(R.string.failure));

                        }
                } else {
                    showDialog(MireraApplication.getInstance().getResources().getString(R.string.unkownError), MireraApplication.getInstance().getResources().getString(R.string.failure));

                }
            }

            @Override
            public void onFailure(Call<GetMedicalPolicyResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(MireraApplication.getInstance().getResources().getString(R.string.error_loading), MireraApplication.getInstance().getResources().getString(R.string.failure));

                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null)
                        showDialog(MireraApplication.getInstance().getResources().getString(R.string.error_internet), MireraApplication.getInstance().getResources().getString(R.string.failure));
                }
            }
        });
    }

    /**
     * Loads drafted medicines for the selected member with the same arguments as the eligibility
     * call. If drafts exist, it starts one medicine-name call per drafted medicine. On an empty
     * draft list or an error response, it resets the member's medicines to an empty list.
     */
    private void callDraftMedicinesApi() {
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        RequestEnvelopePostLogin requestEnvelopePostLogin = new RequestEnvelopePostLogin();
        requestEnvelopePostLogin.getBody().setFunction(new DawaiDraftFunction());
        requestEnvelopePostLogin.getBody().getFunction().setArguments(new EligibleDawaeArguments());
        EligibleDawaeArguments eligibleDawaeArguments = ((EligibleDawaeArguments) requestEnvelopePostLogin.getBody().getFunction().getArguments());
        eligibleDawaeArguments.setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "2" : "1");

        if (mSpinnerPatientName.getSelectedItemPosition() > 0) {
            eligibleDawaeArguments.setCardCode(this.medicalPolicies.get(mSpinnerPatientName.getSelectedItemPosition() - 1).getS_MemberCode());
        }

        eligibleDawaeArguments.setPolicyNumber(policy.getS_PolicyNo());


        final NetworkRequestInterface apiService =
                retrofit.create(NetworkRequestInterface.class);

        final String versionCode = CustomStringDefClass.apiVersion;

        apiService.getDawaeDraftMedicinesPost(requestEnvelopePostLogin).enqueue(new Callback<DawaiDraftResponseEnvelope>() {
            @Override
            public void onResponse(Call<DawaiDraftResponseEnvelope> call, Response<DawaiDraftResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    DawaiDraftResponseData responseData = response.body().getBodyData().getResponse().getReturnBody().getData();

                    if (responseData != null)
                        if (responseData.getResultCode().equals("0")) {
                            if (responseData.getMedicines() != null && responseData.getMedicines().getMedicineList() != null && responseData.getMedicines().getMedicineList().size() > 0) {

                                // The field is replaced with the server's list before the name
                                // calls start, because each response compares its count against
                                // this list's size.
                                DraftedMediicnesList = responseData.getMedicines().getMedicineList();
                                // Shared by all medicine name calls so the last one to finish adds the drafted medicines
                                final ArrayList<Boolean> booleans = new ArrayList<>();
                                for (Medicine data : DraftedMediicnesList) {
                                    callMedicineNamesApi(responseData.getPharmacyCode(), data.getDiagnosisCode(), booleans);
                                }
                            } else {
                                // No drafts: the member starts with an empty medicine list.
                                loadMedicinesForNames();
                            }
                        } else {
                            showDialog(responseData.getResultDescription(), getResources().getString(R.string.failure));
                            // After an error response, the screen still gets a fresh empty list
                            // for this member.
                            loadMedicinesForNames();

                        }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                    loadMedicinesForNames();

                }
            }

            @Override
            public void onFailure(Call<DawaiDraftResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));

                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                }


            }
        });
    }

    /**
     * Fetches the medicine options for one diagnosis at the draft's pharmacy and stores them under
     * the diagnosis code. Only non-empty results add to the shared counter. When the counter
     * reaches the number of drafts (three drafts need three such responses), the drafts are turned
     * into rows.
     */
    private void callMedicineNamesApi(final String pharmacyCode, final String diagnosis, final ArrayList<Boolean> booleans) {
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        RequestEnvelopePostLogin requestEnvelopePostLogin = new RequestEnvelopePostLogin();
        requestEnvelopePostLogin.getBody().setFunction(new DawaiMedicineDetailsFunction());
        requestEnvelopePostLogin.getBody().getFunction().setArguments(new MedicineListArguments());
        MedicineListArguments medicineListArguments = ((MedicineListArguments) requestEnvelopePostLogin.getBody().getFunction().getArguments());
        medicineListArguments.setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "2" : "1");

        medicineListArguments.setPharmacyCode(pharmacyCode);
        medicineListArguments.setDiagnosis(diagnosis);


        final NetworkRequestInterface apiService =
                retrofit.create(NetworkRequestInterface.class);

        final String versionCode = CustomStringDefClass.apiVersion;

        apiService.getDawaeMedicineListPost(requestEnvelopePostLogin).enqueue(new Callback<DawaiMedicineDetailsResponseEnvelope>() {
            @Override
            public void onResponse(Call<DawaiMedicineDetailsResponseEnvelope> call, Response<DawaiMedicineDetailsResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    DawaiMedicineDetailsResponseData responseData = response.body().getBodyData().getResponse().getReturnBody().getData();

                    if (responseData != null)
                        if (responseData.getEntry() != null && responseData.getEntry().getBranchesList() != null && responseData.getEntry().getBranchesList().size() > 0) {
                            if (getBaseActivity() != null) {
                                // Drafts sharing a diagnosis each make their own request; the
                                // later response overwrites the same map entry.
                                medicineNamesForDiagnosis.put(diagnosis, responseData.getEntry().getBranchesList());

                                booleans.add(true);

                                // A response that is empty, is an error or fails adds nothing, so
                                // the count then never reaches the draft total and the drafts are
                                // not shown.
                                if (booleans.size() == DraftedMediicnesList.size()) {
                                    addDraftedMedicines(pharmacyCode);
                                }

                            }
                        } else {
                            showDialog(responseData.getResultDescription(), getResources().getString(R.string.failure));

                        }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));

                }
            }

            @Override
            public void onFailure(Call<DawaiMedicineDetailsResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));

                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                }
            }
        });
    }

    /**
     * Turns the drafted medicines into rows for the selected member. It selects the drafted
     * pharmacy in the spinner, resolves each code against the loaded option lists, and replaces
     * the member's list and the displayed list with the result.
     */
    private void addDraftedMedicines(final String pharmacyCode) {
        // Iterables.indexOf returns -1 when no pharmacy key matches the draft's code.
        int pos = Iterables.indexOf(pharmacyList, new Predicate<Keyvalue>() {
            @Override
            public boolean apply(Keyvalue input) {
                return input.getKey().equals(pharmacyCode);
            }
        });

        phramacySpinner.setSelection(pos);

        // Any list already stored for this member is discarded; the drafts become the whole list.
        hashmapMedicines.put(mSpinnerPatientName.getSelectedItem().toString(), new ArrayList<MedicineData>());


        ArrayList<MedicineData> newMedicines = hashmapMedicines.get(mSpinnerPatientName.getSelectedItem().toString());

        if (newMedicines == null) {
            newMedicines = new ArrayList<>();
        }

        for (final Medicine data : DraftedMediicnesList) {

            // This lookup sits outside the try block, so a drafted diagnosis code that is absent
            // from diagnosisList ends the method with NoSuchElementException.
            final Keyvalue diagnosisKeyValue = Iterables.find(diagnosisList, new Predicate<Keyvalue>() {
                @Override
                public boolean apply(Keyvalue input) {
                    return input.getKey().equals(data.getDiagnosisCode());
                }
            });

            ArrayList<Keyvalue> medicineKeyValues = medicineNamesForDiagnosis.get(data.getDiagnosisCode());
            // A missing medicine option, a missing refill period, a null option list or a
            // non-numeric quantity throws here, and only that draft is skipped.
            try {
                final Keyvalue medicineKeyValue = Iterables.find(medicineKeyValues, new Predicate<Keyvalue>() {
                    @Override
                    public boolean apply(Keyvalue input) {
                        return input.getKey().equals(data.getMedicineCode());
                    }
                });


                final Keyvalue refillPeriod = Iterables.find(hashmapRefillList.get(mSpinnerPatientName.getSelectedItem().toString()), new Predicate<Keyvalue>() {
                    @Override
                    public boolean apply(Keyvalue input) {
                        return input.getKey().equals(data.getRefilperiod());
                    }
                });

                MedicineData medicineData = new MedicineData();
                medicineData.setDiagnosisCode(diagnosisKeyValue);
                medicineData.setMedicineCode(medicineKeyValue);
                // The draft holds the quantity as text, such as "3", and the row stores the
                // integer 3; submitRequest turns it back into text.
                medicineData.setQuantity(Integer.parseInt(data.getQuantity()));
                medicineData.setRefilperiod(refillPeriod);
                newMedicines.add(medicineData);
            } catch (Exception ex) {

            }
        }
        medicines.clear();
        medicines.addAll(newMedicines);
        mRecylerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the screen's text entries with only a language code and, on a non-empty list, stores
     * them in serverTxt and shows the medicine section.
     */
    private void callDescApi() {
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        RequestEnvelopePostLogin requestEnvelopePostLogin = new RequestEnvelopePostLogin();
        requestEnvelopePostLogin.getBody().setFunction(new DawaeDescriptionFunction());
        requestEnvelopePostLogin.getBody().getFunction().setArguments(new GetMedicalPoliciesArguements());
        ((LoginArguments) requestEnvelopePostLogin.getBody().getFunction().getArguments()).setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "2" : "1");


        final NetworkRequestInterface apiService =
                retrofit.create(NetworkRequestInterface.class);

        final String versionCode = CustomStringDefClass.apiVersion;

        apiService.getDawaeDescPost(requestEnvelopePostLogin).enqueue(new Callback<DescriptionDawaeResponseEnvelope>() {
            @Override
            public void onResponse(Call<DescriptionDawaeResponseEnvelope> call, Response<DescriptionDawaeResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    DescriptionDawaeResponseData responseData = response.body().getBodyData().getResponse().getReturnBody().getData();

                    // An empty or null result code skips both the success and error branches, so
                    // no dialog appears.
                    if (responseData != null && !TextUtils.isEmpty(responseData.getResultCode()))
                        if (responseData.getResultCode().equals("0")) {
                            if (getBaseActivity() != null) {
                                if (responseData.getEntry() != null && responseData.getEntry().getBranchesList() != null && responseData.getEntry().getBranchesList().size() > 0) {
                                    serverTxt = responseData.getEntry().getBranchesList();
                                    // The list is revealed only here on first load, because
                                    // showListView needs the note text from this response.
                                    showListView();
                                }


                            }

                        } else {
                            showDialog(responseData.getResultDescription(), getResources().getString(R.string.failure));

                        }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));

                }
            }

            @Override
            public void onFailure(Call<DescriptionDawaeResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));

                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                }
            }
        });
    }

    /**
     * Binds one medicine row: it shows the four values through formatted strings and wires edit
     * and delete to the row's own MedicineData. The text view fields are overwritten on each bind,
     * while the click listeners capture the row object, so each button acts on its own row.
     */
    private FTADataBinder<MedicineData> profileDataBinder = new FTADataBinder<MedicineData>() {
        private TextView diagnosisText, medicineText, refillText, quauntityText;
        public ImageButton delete_item;
        public ImageButton edit_item;

        @Override
        public void bind(final MedicineData viewStatements, View view) {
            findTextViewIDs(view);

            diagnosisText.setText(getString(R.string.diagnosis_formatted, viewStatements.getDiagnosisCode().getValue()));
            medicineText.setText(getString(R.string.medicine_name_formatted, viewStatements.getMedicineCode().getValue()));
            quauntityText.setText(getString(R.string.quantity_formatted, viewStatements.getQuantity().toString()));
            refillText.setText(getString(R.string.refill_period_formatted, viewStatements.getRefilperiod().getValue()));
            edit_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit index comes from the member's stored list via indexOf, which
                    // returns the first element equal to this row, and addEditMedicine passes it
                    // on as "Pos".
                    ArrayList<MedicineData> newMedicines = hashmapMedicines.get(mSpinnerPatientName.getSelectedItem().toString());

                    if (newMedicines != null && !newMedicines.isEmpty()) {
                        addEditMedicine(false, viewStatements, newMedicines.indexOf(viewStatements));
                    }

                }
            });

            delete_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<MedicineData> newMedicines = hashmapMedicines.get(mSpinnerPatientName.getSelectedItem().toString());
                    if (newMedicines != null && !newMedicines.isEmpty()) {
                        // The row is removed from the member's stored list first, and the
                        // displayed list is then rebuilt from it, so the map and the adapter stay
                        // in step.
                        newMedicines.remove(viewStatements);
                        medicines.clear();
                        medicines.addAll(newMedicines);
                        mRecylerViewAdapter.notifyDataSetChanged();

                    }
                }
            });


        }

        private void findTextViewIDs(View view) {
            diagnosisText = (TextView) view.findViewById(R.id.diagnosisText);
            medicineText = (TextView) view.findViewById(R.id.medicineText);
            quauntityText = (TextView) view.findViewById(R.id.quauntityText);
            refillText = (TextView) view.findViewById(R.id.refillText);
            delete_item = (ImageButton) view.findViewById(R.id.delete_item);
            edit_item = (ImageButton) view.findViewById(R.id.edit_item);
        }
    };

    /**
     * Set by the pharmacy spinner listener; true only while a non-placeholder pharmacy is
     * selected.
     */
    boolean isPhramacySpinnerValid = false;

    /**
     * Routes footer clicks after the base class handles them. Both add targets open the add form
     * only when a member and a pharmacy are chosen; otherwise both spinners are passed to
     * isValidatedSpinner, whose return values are not used here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {


            case R.id.add_medicine_container:
            case R.id.add_medicine:
                if (isPhramacySpinnerValid && isPatentSpinnerValid) {
                    addEditMedicine(true, null, -1);
                } else {
                    isValidatedSpinner(phramacySpinner);
                    isValidatedSpinner(mSpinnerPatientName);
                }

                break;


            case R.id.submit_reimburse:

                validateMethods();
                break;

        }
    }

    /**
     * Set by the member spinner listener; true only while a real member is selected.
     */
    boolean isPatentSpinnerValid = false;

    /**
     * Runs every check even after one fails: member, pharmacy, mobile, email and a non-empty
     * medicine list. With no error, it uploads images first if any slot holds one, or submits
     * without attachments.
     */
    private void validateMethods() {
        // Equivalent to the negation: isError starts true exactly when the member spinner check
        // fails.
        boolean isError = isValidatedSpinner(mSpinnerPatientName) ? false : true;
        if (!isValidatedSpinner(phramacySpinner))
            isError = true;
        if (!isValidateGeneral(mEditTextMobileNum, getString(R.string.mobile_mandatory)))
            isError = true;
        if (!isValidateEmail(mEditTextEmail, getString(R.string.email)))
            isError = true;
        if (!isMedicinesAdded()) {
            showDialog(getString(R.string.failure_medicine), getResources().getString(R.string.add_medicine));
            isError = true;
        }

        if (!isError) {
            if (isAttachmentdDone()) {
                uploadImagesSequentially();
            } else {
                submitRequest(false);
            }
        }
    }

    /**
     * Counts the displayed list, which always mirrors the selected member's medicines.
     */
    public boolean isMedicinesAdded() {
        return medicines.size() > 0;
    }

    /**
     * True as soon as one slot holds a Uri; empty placeholder slots are ignored.
     */
    public boolean isAttachmentdDone() {
        for (Attachment attachment : attachmentArrayList) {
            if (attachment.getFileBytes() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads each attached image, re-encodes it as JPEG at quality 70, shrinks it when it is over 2
     * MiB, and Base64-encodes it. It then enqueues one upload per image without waiting for the
     * earlier ones. Images that fail to load are skipped, and if none remain the request is
     * submitted without attachments.
     */
    private void uploadImagesSequentially() {
        String msg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), msg, true, false, null);
        final ArrayList<String> uploadBytes = new ArrayList<>();
        attachmentListArrayList.clear();
        for (Attachment attachment : attachmentArrayList) {
            Log.i("DAWAE", "size of array is " + attachmentArrayList.size());
            if (attachment.getFileBytes() != null) {
                try {
                    // The slot's stored value is a content Uri, which MediaStore decodes into a
                    // full bitmap; an IOException here skips only this image.
                    final Bitmap bitmapVar = MediaStore.Images.Media
                            .getBitmap(getBaseActivity().getContentResolver(), attachment.getFileBytes());
                    final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmapVar.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                    byte[] bytes = stream.toByteArray();
                    // The size is computed as a fractional MiB value, so any image over 2 MiB
                    // takes this branch.
                    float imageSizeInMB = bytes.length / (1024f * 1024f);
                    if (imageSizeInMB > 2.0f) {
                        // Scaling both sides by the square root of 2/size cuts the pixel count by
                        // that factor: an 8 MiB result gives scale 0.5, so a 4000x3000 bitmap
                        // becomes 2000x1500, a quarter of the pixels. Math.max keeps each side at
                        // least 1.
                        final float scale = (float) Math.sqrt(2.0f / imageSizeInMB);
                        final Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmapVar,
                                Math.max(1, Math.round(bitmapVar.getWidth() * scale)),
                                Math.max(1, Math.round(bitmapVar.getHeight() * scale)), true);
                        final ByteArrayOutputStream resizedStream = new ByteArrayOutputStream();
                        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, resizedStream);
                        bytes = resizedStream.toByteArray();
                        RLog.i("image size is" + bytes.length);
                    }

                    // Base64.DEFAULT wraps the output with line breaks; that text is what gets
                    // sent as the file bytes.
                    String base64String = Base64.encodeToString(bytes, Base64.DEFAULT);
                    uploadBytes.add(base64String);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Every attached image failed to load, so the progress indicator is closed here before
        // submitRequest opens its own.
        if (uploadBytes.isEmpty()) {
            ProgressHUD.dismisss(getBaseActivity());
            submitRequest(false);
            return;
        }

        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        RequestEnvelopePostLogin requestEnvelopePostLogin = new RequestEnvelopePostLogin();
        requestEnvelopePostLogin.getBody().setFunction(new AttachmentFunction());
        requestEnvelopePostLogin.getBody().getFunction().setArguments(new AttachmentArguments());
        AttachmentArguments attachmentArguments = ((AttachmentArguments) requestEnvelopePostLogin.getBody().getFunction().getArguments());
        // Every upload uses the same fixed file name and the request type "MEDDAWAI".
        attachmentArguments.setFileName("Attachment1.jpg");
        attachmentArguments.setRequestType("MEDDAWAI");

        // Counts successful uploads; with two images, the second success calls submitRequest with
        // attachments included.
        final ArrayList<Boolean> booleans = new ArrayList<>();
        for (String bytes : uploadBytes) {
            Log.i("DAWAE", "bytes array size" + uploadBytes.size());
            attachmentArguments.setFileBytes(bytes);
            final NetworkRequestInterface apiService =
                    retrofit.create(NetworkRequestInterface.class);
            final String versionCode = CustomStringDefClass.apiVersion;
            apiService.uploadAttachmentPost(requestEnvelopePostLogin).enqueue(new Callback<AttachmentResponseEnvelope>() {
                @Override
                public void onResponse(Call<AttachmentResponseEnvelope> call, Response<AttachmentResponseEnvelope> response) {
                    // The indicator is dismissed by each response, so it closes after the first
                    // one comes back.
                    ProgressHUD.dismisss(getBaseActivity());
                    if (response.body() != null) {
                        AttachmentResponseData responseData = response.body().getBodyData().getResponse().getReturnBody().getData();
                        if (responseData != null) {
                            // A non-"0" result shows the server's message and adds nothing to the
                            // counter, so the submit is not sent.
                            if (responseData.getResultCode().equals("0")) {
                                booleans.add(true);
                                AttachmentList attachmentList = new AttachmentList();
                                attachmentList.setFileReferrence(responseData.getFileReferrence());
                                attachmentList.setFileName("Attachment1.jpg");
                                attachmentList.setDocIdentifier("");
                                // References of the current submit attempt are collected in this
                                // field, and submitRequest sends all of them.
                                attachmentListArrayList.add(attachmentList);

                                if (booleans.size() == uploadBytes.size()) {
                                    submitRequest(true);
                                }

                            } else {
                                showDialog(responseData.getResultDescription(), getResources().getString(R.string.failure));

                            }
                        }
                    } else {
                        showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));

                    }
                }

                @Override
                public void onFailure(Call<AttachmentResponseEnvelope> call, Throwable t) {
                    ProgressHUD.dismisss(getBaseActivity());
                    if (t instanceof RuntimeException) {
                        if (getBaseActivity() != null)
                            showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));

                    } else if (t instanceof IOException) {
                        if (getBaseActivity() != null)
                            showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                    }
                }
            });
        }

    }

    /**
     * Row binder for the pharmacy spinner: each row shows the entry's value text in the desc view.
     */
    FTADataBinder<Keyvalue> diagnosisDataBinder = new FTADataBinder<Keyvalue>() {
        TextView desc;

        @Override
        public void bind(Keyvalue viewStatements, View view) {
            findTextViewIDs(view);
            desc.setText(viewStatements.getValue());
        }

        private void findTextViewIDs(View view) {
            desc = (TextView) view.findViewById(R.id.desc);
        }
    };

    /**
     * Receives a medicine from the add/edit form and stores it in the selected member's list,
     * creating that list on first use. pos -1 appends; otherwise the entry at pos is replaced, so
     * editing index 1 of [a, b, c] gives [a, new, c]. The display is then refreshed.
     */
    @Override
    public void onSuccessfullAddedMedicine(MedicineData medicineData, int pos) {
        ArrayList<MedicineData> newMedicines = hashmapMedicines.get(mSpinnerPatientName.getSelectedItem().toString());

        if (newMedicines == null) {
            newMedicines = new ArrayList<>();
            hashmapMedicines.put(mSpinnerPatientName.getSelectedItem().toString(), newMedicines);
        }

        if (pos != -1) {
            newMedicines.remove(pos);
            newMedicines.add(pos, medicineData);
        } else {
            newMedicines.add(medicineData);
        }
        refreshMedicinesAdapter(newMedicines);

    }

    /**
     * Gives the selected member a new empty stored list and shows it, dropping any medicines
     * stored for that name before.
     */
    private void loadMedicinesForNames() {
        hashmapMedicines.put(mSpinnerPatientName.getSelectedItem().toString(), new ArrayList<MedicineData>());
        ArrayList<MedicineData> newMedicines = hashmapMedicines.get(mSpinnerPatientName.getSelectedItem().toString());

        if (newMedicines == null) {
            newMedicines = new ArrayList<>();
        }
        refreshMedicinesAdapter(newMedicines);
    }

    /**
     * Copies the given list into the adapter's backing list and notifies the adapter; later
     * changes to the map's list show only after another refresh.
     */
    private void refreshMedicinesAdapter(ArrayList<MedicineData> newMedicines) {
        medicines.clear();
        medicines.addAll(newMedicines);
        mRecylerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Checks runtime permissions before picking an image. API levels M to P need storage write,
     * camera and storage read; Q and above need camera and storage read; below M no runtime check
     * applies. A missing permission triggers a request whose result also leads to selectImage.
     */
    private void uploadImage() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            final String[] PERMISSIONS = {
                    WRITE_EXTERNAL_STORAGE, CAMERA, READ_EXTERNAL_STORAGE
            };

            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                requestPermissions(PERMISSIONS, PERMISSION_ALL);
            } else {
                selectImage();
            }
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final String[] PERMISSIONS = {
                    CAMERA, READ_EXTERNAL_STORAGE
            };
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                requestPermissions(PERMISSIONS, PERMISSION_ALL);
            } else {
                selectImage();
            }
        } else {
            selectImage();
        }
    }

    /**
     * Offers camera, gallery or cancel. The choice is found by comparing the tapped label with the
     * same string resources.
     */
    private void selectImage() {

        final CharSequence[] options = {getString(R.string.camera), getString(R.string.gallery),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.add_document));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals(getString(R.string.camera))) {

                    dialog.dismiss();
                    if (getActivity() != null) {
                        // The camera output Uri is created and stored before launching, since
                        // onActivityResult needs it to locate the photo.
                        file = FileUtil.createUri(getActivity());
                        if (file != null) {
                            FileUtil.openCamera(getActivity(), file, PICK_IMAGE_CAMERA);
                        }
                    }
                } else if (options[item].equals(getString(R.string.gallery))) {

                    dialog.dismiss();
                    openFile();
                } else if (options[item].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Opens a picker limited to images: the document picker from KitKat on, the content chooser
     * below that.
     */
    private void openFile() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        startActivityForResult(intent, PICK_IMAGE_GALLERY);

    }

    /**
     * For PERMISSION_ALL the chooser opens whatever the grant results were; other request codes go
     * to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ALL: {
                selectImage();
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Only a result code of -1 leads to an attachment; the camera result uses the stored file Uri,
     * and the gallery result uses the returned data Uri, returning early if no data came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_IMAGE_CAMERA:
                if (resultCode == -1) {
                    sendDataToAdapter(file);
                }
                break;
            case PICK_IMAGE_GALLERY:
                if (resultCode == -1) {
                    if (data == null)
                        return;
                    sendDataToAdapter(data.getData());
                }
                break;
        }
    }

    /**
     * Appends a new empty slot with the remembered group key and puts the Uri into the slot that
     * was tapped. For example, tapping the only empty slot at 0 fills slot 0 and adds an empty
     * slot at 1, so one free slot stays at the end.
     */
    private void sendDataToAdapter(Uri uri) {
        Attachment attachment = new Attachment();
        attachment.setGroupKey(attachmentKeyFromAdapter);
        attachmentArrayList.add(attachment);
        attachmentsAdapter.notifyDataSetChanged();
        attachmentArrayList.get(adapterPositionFromAdapter).setFileBytes(uri);

    }

    /**
     * Builds and posts the final request from the selected member, policy, contact fields,
     * pharmacy and displayed medicines. It includes the uploaded file references when isImages is
     * true. On a "0" result it shows the success message and leaves the screen by popping the back
     * stack.
     */
    private void submitRequest(boolean isImages) {
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        RequestEnvelopePostLogin requestEnvelopePostLogin = new RequestEnvelopePostLogin();
        requestEnvelopePostLogin.getBody().setFunction(new DawaiSubmitFunction());
        requestEnvelopePostLogin.getBody().getFunction().setArguments(new DawaiSubmitArguments());
        DawaiSubmitArguments dawaiSubmitArguments = ((DawaiSubmitArguments) requestEnvelopePostLogin.getBody().getFunction().getArguments());

        dawaiSubmitArguments.setLangCode((AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "A" : "E"));
        // Relies on validateMethods having confirmed a real member, since position 0 would read
        // index -1.
        dawaiSubmitArguments.setCardCode(this.medicalPolicies.get(mSpinnerPatientName.getSelectedItemPosition() - 1).getS_MemberCode());

        dawaiSubmitArguments.setPolicyNo(policy.getS_PolicyNo());
        dawaiSubmitArguments.setPatientName(mSpinnerPatientName.getSelectedItem().toString());
        dawaiSubmitArguments.setEmail(mEditTextEmail.getText().toString());
        dawaiSubmitArguments.setMobileNumber(mEditTextMobileNum.getText().toString());


        // Each row's option objects are reduced to their keys and the integer quantity back to
        // text, matching the draft format read in addDraftedMedicines.
        ArrayList<Medicine> medicineList = new ArrayList<>();
        for (MedicineData medicineData : medicines) {
            Medicine medicine = new Medicine();
            medicine.setDiagnosisCode(medicineData.getDiagnosisCode().getKey());
            medicine.setMedicineCode(medicineData.getMedicineCode().getKey());
            medicine.setRefilperiod(medicineData.getRefilperiod().getKey());
            medicine.setQuantity(medicineData.getQuantity().toString());
            medicineList.add(medicine);
        }

        dawaiSubmitArguments.setPharmacyCode(((Keyvalue) phramacySpinner.getSelectedItem()).getKey());

        // Without images no attachment object is set, so references left from an earlier upload
        // run are not sent.
        if (isImages) {
            AttachmentDTO attachmentDTO = new AttachmentDTO();
            dawaiSubmitArguments.setAttachmentDTO(attachmentDTO);
            attachmentDTO.setMedicineList(attachmentListArrayList);
        }

        DawaiAddedMedicinesDTO dawaiAddedMedicinesDTO = new DawaiAddedMedicinesDTO();
        dawaiAddedMedicinesDTO.setMedicineList(medicineList);
        dawaiSubmitArguments.setMedicines(dawaiAddedMedicinesDTO);


        final NetworkRequestInterface apiService =
                retrofit.create(NetworkRequestInterface.class);

        final String versionCode = CustomStringDefClass.apiVersion;


        apiService.requestApiPost(requestEnvelopePostLogin).enqueue(new Callback<ResponseEnvelope>() {
            @Override
            public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    BaseResponseData responseData = response.body().getBodyData().getResponse().getReturnBody().getData();

                    if (responseData != null) if (responseData.getResultCode().equals("0")) {
                        showDialog(responseData.getResultDescription(), getResources().getString(R.string.success));
                        // popBackStackImmediate throws IllegalStateException once the activity has
                        // saved its state; that case is swallowed and the screen stays open.
                        try {
                            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                            }
                        } catch (IllegalStateException ex) {

                        }

                    } else {
                        showDialog(responseData.getResultDescription(), getResources().getString(R.string.failure));

                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));

                }
            }

            @Override
            public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));

                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                }
            }
        });

    }

    /**
     * Loads diagnosis and pharmacy options with a language code. The diagnoses are cleaned and
     * sorted, and the pharmacy list gets a placeholder at index 0. It then always continues to the
     * draft call after a "0" result, even if either list came back empty.
     */
    private void callDiagnosisApi() {
        String message = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), message, true, false, null);
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        RequestEnvelopePostLogin requestEnvelopePostLogin = new RequestEnvelopePostLogin();
        requestEnvelopePostLogin.getBody().setFunction(new DawaiDiagnosisDetailsFunction());
        requestEnvelopePostLogin.getBody().getFunction().setArguments(new LoginArguments());
        LoginArguments loginArguments = ((LoginArguments) requestEnvelopePostLogin.getBody().getFunction().getArguments());

        loginArguments.setLangCode((AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "2" : "1"));


        final NetworkRequestInterface apiService =
                retrofit.create(NetworkRequestInterface.class);

        final String versionCode = CustomStringDefClass.apiVersion;


        apiService.getDawaeDiagnosisListPost(requestEnvelopePostLogin).enqueue(new Callback<DawaiDiagnosisDetailsResponseEnvelope>() {
            @Override
            public void onResponse(Call<DawaiDiagnosisDetailsResponseEnvelope> call, Response<DawaiDiagnosisDetailsResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());
                if (response.body() != null) {
                    DawaiDiagnosisDetailsResponseData responseData = response.body().getBodyData().getResponse().getReturnBody().getData();
                    if (responseData != null) if (responseData.getResultCode().equals("0")) {

                        if (responseData.getDiagnosis() != null && responseData.getDiagnosis().getBranchesList() != null && responseData.getDiagnosis().getBranchesList().size() > 0) {
                            // Entries with null values are removed first, because the sort below
                            // calls compareTo on each value.
                            final ArrayList<Keyvalue> tempDiagnosis = removeBlanks(responseData.getDiagnosis().getBranchesList());
                            // String.compareTo is case-sensitive, so "Zinc" sorts before "acne".
                            Collections.sort(tempDiagnosis, (o1, o2) -> o1.getValue().compareTo(o2.getValue()));
                            diagnosisList.clear();
                            diagnosisList.addAll(tempDiagnosis);

                        }
                        if (responseData.getPharmacy() != null && responseData.getPharmacy().getBranchesList() != null && responseData.getPharmacy().getBranchesList().size() > 0) {
                            pharmacyList.clear();
                            pharmacyList.addAll(responseData.getPharmacy().getBranchesList());
                            Keyvalue keyvalue = new Keyvalue();
                            keyvalue.setKey("0000");
                            keyvalue.setValue(getString(R.string.select));
                            // The placeholder sits at index 0 so that spinner position 0 clears
                            // isPhramacySpinnerValid.
                            pharmacyList.add(0, keyvalue);
                            pharmacyAdapter.notifyDataSetChanged();
                        }

                        callDraftMedicinesApi();

                    } else {
                        showDialog(responseData.getResultDescription(), getResources().getString(R.string.failure));

                    }
                } else {
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));

                }
            }

            @Override
            public void onFailure(Call<DawaiDiagnosisDetailsResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                if (t instanceof RuntimeException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_loading), getResources().getString(R.string.failure));

                } else if (t instanceof IOException) {
                    if (getBaseActivity() != null)
                        showDialog(getResources().getString(R.string.error_internet), getResources().getString(R.string.failure));
                }
            }
        });

    }

    /**
     * Returns a new list with only the entries whose value is not null; empty strings are kept,
     * and the input list is left unchanged.
     */
    public ArrayList<Keyvalue> removeBlanks(List<Keyvalue> tempcities) {
        return Lists.newArrayList(Iterables.filter(tempcities, new Predicate<Keyvalue>() {
            @Override
            public boolean apply(Keyvalue input) {
                return input.getValue() != null;
            }
        }));
    }


    /**
     * Binds pharmacyList to its spinner through diagnosisDataBinder. Position 0 clears the valid
     * flag and greys the label; any other position sets the flag, which onClick and the add form
     * rely on.
     */
    private void pharmacySpinner() {
        pharmacyAdapter = new GenericAdapter<>(
                getActivity().getApplicationContext(),
                pharmacyList,
                R.layout.spinner_item_layout,
                diagnosisDataBinder);
        phramacySpinner.setAdapter(pharmacyAdapter);
        phramacySpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {

                            isPhramacySpinnerValid = false;
                            try {
                                ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                            } catch (Exception ex) {

                            }
                        } else {
                            isPhramacySpinnerValid = true;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }


    /**
     * Sets the page title on the hosting NavigationActivity each time the fragment resumes,
     * including on return from the add form.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.dawae));

    }
}
