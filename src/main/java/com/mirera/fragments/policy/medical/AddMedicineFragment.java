/*
 * Runs a form for adding or editing one medicine entry: a diagnosis spinner, a tappable medicine
 * name, a quantity spinner and a refill spinner. onActivityCreated reads the diagnosis and refill
 * lists, request codes and an optional entry to edit from the arguments, then builds the spinners.
 * Picking a diagnosis requests its medicines from the server and fills medicineNameList, which the
 * medicine dialog then lists. The add button checks every field and, if all are filled, asks the
 * server to validate the chosen medicine for the card and policy. On result code "0" the fragment
 * pops itself off the back stack and hands a MedicineData built from the current choices, with the
 * edited position, to the listener set through setSucceffulListenr.
 */
package com.mirera.fragments.policy.medical;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.FTADataBinder;
import com.mirera.adapters.GenericAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.customviews.ProgressHUD;
import com.mirera.dialogs.MedicineDialog;
import com.mirera.interfaces.MedicineCallbackListener;
import com.mirera.interfaces.MedicineDetailsCommunicator;
import com.mirera.model.base.interfaces.NetworkRequestInterface;
import com.mirera.model.base.request.RequestEnvelopePostLogin;
import com.mirera.model.base.response.BaseResponseData;
import com.mirera.model.base.response.ResponseEnvelope;
import com.mirera.model.dawae.MedicineData;
import com.mirera.model.dawae.medicine.request.DawaiMedicineDetailsFunction;
import com.mirera.model.dawae.medicine.request.MedicineListArguments;
import com.mirera.model.dawae.medicine.response.DawaiMedicineDetailsResponseData;
import com.mirera.model.dawae.medicine.response.DawaiMedicineDetailsResponseEnvelope;
import com.mirera.model.dawae.validatemedicine.request.DawaiValidateMedicineFunction;
import com.mirera.model.dawae.validatemedicine.request.ValidateMedineArguments;
import com.mirera.model.reimburse.apply.description.response.Keyvalue;
import com.mirera.utils.CustomStringDefClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Reads the arguments "PharmacyCode", "PolicyNumber" and "CardCode", optionally "DiagnosisList"
 * and "REFILL" lists of Keyvalue, and for editing a MedicineData under "Edit" with its list index
 * under "Pos".
 */
public class AddMedicineFragment extends BaseFragment {

    private Spinner mSpinnerdiagnosis, mSpinnerQuantity, mSpinnerRefill;
    private TextView medNameTxt;
    private GenericAdapter<Keyvalue> diagnosisAdapter;
    /**
     * Lists behind the spinners and the medicine dialog; after setup a non-empty diagnosis or
     * refill list starts with a placeholder keyed "0000", so index 0 means nothing chosen.
     */
    private ArrayList<Keyvalue> diagnosisList = new ArrayList<>(), medicineNameList = new ArrayList<>(), refillList;
    /**
     * Filled by quantitySpinner with the select text at index 0 and "1" to "20" after it, so an
     * entry's index equals its quantity.
     */
    private ArrayList<String> quantityList = new ArrayList<>();
    /**
     * Sent with the requests: the pharmacy code with each medicine list request, the card code and
     * policy number with validation.
     */
    private String pharmacyCode, cardCode, policyNumber;
    private MedicineDetailsCommunicator succeffulListenr;
    /**
     * The entry being edited, or null when adding; when set, each spinner and the loaded medicine
     * list preselect its values.
     */
    private MedicineData medicineData;
    /**
     * Stays -1 when adding; in edit mode holds the "Pos" argument and is passed back to the
     * listener unchanged.
     */
    private int positionToEdit = -1;
    /**
     * Key of the chosen medicine; empty means none is chosen, which makes the add button's
     * validation fail.
     */
    private String selectedMedKey = "";

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_medicine_details, container, false);
        // Both the add button and the medicine name text send clicks to this fragment's onClick,
        // which tells them apart by view id.
        setHasOptionsMenu(true);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSpinnerdiagnosis = (Spinner) view.findViewById(R.id.diagnosisSpinner);
        medNameTxt = (TextView) view.findViewById(R.id.medNameTxt);
        mSpinnerQuantity = (Spinner) view.findViewById(R.id.quantitySpinner);
        mSpinnerRefill = (Spinner) view.findViewById(R.id.refillSpinner);
        View mBtnAdd = view.findViewById(R.id.add_to_list);
        mBtnAdd.setOnClickListener(this);
        medNameTxt.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When no lists come from the arguments, diagnosisList keeps its empty initial list and
        // refillList stays null.
        if (getArguments() != null) {
            refillList = getArguments().getParcelableArrayList("REFILL");
            diagnosisList = getArguments().getParcelableArrayList("DiagnosisList");
        }

        // One placeholder object is shared by all three lists; its key "0000" marks index 0 as the
        // select prompt.
        Keyvalue keyvalue = new Keyvalue();
        keyvalue.setKey("0000");
        keyvalue.setValue(getString(R.string.select));

        if (diagnosisList != null && !diagnosisList.isEmpty()) {
            // The first-key check stops a list that already starts with the placeholder from
            // getting a second one.
            if (!diagnosisList.get(0).getKey().equalsIgnoreCase("0000"))
                diagnosisList.add(0, keyvalue);
        }

        if (refillList != null && !refillList.isEmpty()) {
            if (!refillList.get(0).getKey().equalsIgnoreCase("0000"))
                refillList.add(0, keyvalue);
        }

        // The medicine list gets the placeholder unconditionally, but clearMedicineChoice and each
        // successful medicine response replace the whole list, placeholder included.
        medicineNameList.add(0, keyvalue);

        pharmacyCode = getArguments().getString("PharmacyCode");
        policyNumber = getArguments().getString("PolicyNumber");
        cardCode = getArguments().getString("CardCode");

        // A MedicineData under "Edit" switches to edit mode; this has to happen before the spinner
        // setup below, which reads medicineData to preselect values.
        if (getArguments().getParcelable("Edit") != null) {
            medicineData = getArguments().getParcelable("Edit");
            positionToEdit = getArguments().getInt("Pos");
        }

        diagnosisSpinner();
        medicineNameSpinner();
        quantitySpinner();
        refillSpinner();
    }

    private void refillSpinner() {
        // A local adapter, separate from the diagnosisAdapter field, that reuses
        // diagnosisDataBinder so refill rows show each Keyvalue's value.
        GenericAdapter diagnosisAdapter = new GenericAdapter<>(getActivity().getApplicationContext(), refillList, R.layout.spinner_item_layout, diagnosisDataBinder);
        mSpinnerRefill.setAdapter(diagnosisAdapter);
        mSpinnerRefill.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the placeholder, drawn in the hint color; the cast and color lookup
                // sit in a try, so a null or non-TextView row view is simply left as is.
                if (i == 0) {
                    try {
                        ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        if (medicineData != null) {
            // Finds the first entry equal to the edited refill period under Keyvalue.equals;
            // Iterables.indexOf returns -1 when none matches.
            int position = Iterables.indexOf(refillList, new Predicate<Keyvalue>() {
                @Override
                public boolean apply(Keyvalue keyvalue) {
                    return keyvalue.equals(medicineData.getRefilperiod());
                }
            });
            mSpinnerRefill.setSelection(position);
        } else {
            mSpinnerRefill.setSelection(0);

        }
    }

    private void quantitySpinner() {
        // Builds 21 entries: index 0 holds the select text, indexes 1 to 20 hold the numbers as
        // strings.
        for (int i = 0; i <= 20; i++) {
            if (i == 0)
                quantityList.add(getString(R.string.select));
            else
                quantityList.add("" + i);
        }

        ArrayAdapter<String> quantityadapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, quantityList);
        mSpinnerQuantity.setAdapter(quantityadapter);

        mSpinnerQuantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    try {
                        ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        if (medicineData != null) {
            // Compares strings, so a quantity of 5 becomes "5" and matches index 5; a quantity
            // outside 1 to 20 gives -1.
            int position = Iterables.indexOf(quantityList, new Predicate<String>() {
                @Override
                public boolean apply(String quantity) {
                    return quantity.equals(String.valueOf(medicineData.getQuantity()));
                }
            });
            mSpinnerQuantity.setSelection(position);
        } else {
            mSpinnerQuantity.setSelection(0);
        }


    }

    private void diagnosisSpinner() {
        diagnosisAdapter = new GenericAdapter<>(getActivity().getApplicationContext(), diagnosisList, R.layout.spinner_item_layout, diagnosisDataBinder);
        mSpinnerdiagnosis.setAdapter(diagnosisAdapter);

        // Edit mode picks the diagnosis equal to the edited code, matched the same way as in
        // refillSpinner.
        if (medicineData != null) {
            int position = Iterables.indexOf(diagnosisList, new Predicate<Keyvalue>() {
                @Override
                public boolean apply(Keyvalue keyvalue) {
                    return keyvalue.equals(medicineData.getDiagnosisCode());
                }
            });
            mSpinnerdiagnosis.setSelection(position);
        } else {
            mSpinnerdiagnosis.setSelection(0);
        }
        // Attached after the initial selection is set; each reported selection above 0 requests
        // the medicines for that diagnosis key, while the placeholder clears any loaded medicines
        // and chosen name.
        mSpinnerdiagnosis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    try {
                        ((TextView) view).setTextColor(ContextCompat.getColor(mContext, R.color.hint_color));
                    } catch (Exception e) {
                    }
                    clearMedicineChoice();
                } else
                    callMedicineApi(((Keyvalue) mSpinnerdiagnosis.getSelectedItem()).getKey());
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
    }

    private void medicineNameSpinner() {
    }

    /** Drops the loaded medicines and the chosen one. */
    private void clearMedicineChoice() {
        // Empties the list completely, so the medicine dialog then shows no entries, not even the
        // placeholder.
        medicineNameList.clear();
        medNameTxt.setText("");
        selectedMedKey = "";
    }

    /**
     * Shows a progress overlay, posts a medicine list request for the given diagnosis key and the
     * pharmacy code, and fills medicineNameList from the reply; both callbacks dismiss the overlay
     * first.
     */
    private void callMedicineApi(String key) {
        String msg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), msg, true, false, null);
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        RequestEnvelopePostLogin request = new RequestEnvelopePostLogin();

        request.getBody().setFunction(new DawaiMedicineDetailsFunction());
        request.getBody().getFunction().setArguments(new MedicineListArguments());

        MedicineListArguments requestArgs = (MedicineListArguments) request.getBody().getFunction().getArguments();

        // Language code is "2" when the saved language is "ar" and "1" otherwise, including for
        // the "en_US" default.
        requestArgs.setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "2" : "1");
        requestArgs.setPharmacyCode(pharmacyCode);
        requestArgs.setDiagnosis(key);

        NetworkRequestInterface apiService = retrofit.create(NetworkRequestInterface.class);

        final String stringResource = CustomStringDefClass.apiVersion;

        Call<DawaiMedicineDetailsResponseEnvelope> call = apiService.getDawaeMedicineListPost(request);

        // Retrofit runs the call in the background and on Android delivers onResponse or onFailure
        // on the main thread, so the callbacks can touch views directly.
        call.enqueue(new Callback<DawaiMedicineDetailsResponseEnvelope>() {

            @Override
            public void onResponse(Call<DawaiMedicineDetailsResponseEnvelope> call, Response<DawaiMedicineDetailsResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());

                // Retrofit leaves body null for unsuccessful HTTP codes, which here clears the
                // choice and shows the unknown error message.
                if (response.body() != null) {
                    DawaiMedicineDetailsResponseEnvelope envelope = response.body();
                    DawaiMedicineDetailsResponseData responseData = envelope.getBodyData().getResponse().getReturnBody().getData();
                    // A response without data shows no message and leaves the current list
                    // unchanged; one without entry or medicines clears it and shows the reason.
                    if (responseData != null) {
                        // The medicines arrive as the entry's branches list; a missing entry is
                        // handled like an empty list.
                        ArrayList<Keyvalue> medicineList = responseData.getEntry() != null ? responseData.getEntry().getBranchesList() : null;

                        if (medicineList != null && !medicineList.isEmpty()) {
                            // The list and text are updated only while the fragment still has its
                            // activity; otherwise the reply is dropped.
                            if (getBaseActivity() != null) {
                                if (medicineList.size() > 1) {
                                    try {
                                        // Sorts by display value ascending, so values "b", "a"
                                        // become "a", "b"; a null value throws
                                        // NullPointerException, which is caught, and the list is
                                        // still shown in whatever order the sort left it.
                                        Collections.sort(medicineList, (lhs, rhs) -> lhs.getValue().compareTo(rhs.getValue()));
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }

                                medicineNameList.clear();
                                medicineNameList.addAll(medicineList);
                                // Any earlier pick is dropped, since its key need not exist in the
                                // new list.
                                medNameTxt.setText("");
                                selectedMedKey = "";


                                if (medicineData != null) {
                                    // Edit mode reselects the medicine whose key equals the edited
                                    // one; with no match the name and key stay empty and the user
                                    // has to pick again.
                                    int position = Iterables.indexOf(medicineNameList, new Predicate<Keyvalue>() {
                                        @Override
                                        public boolean apply(Keyvalue keyvalue) {
                                            return keyvalue.getKey().equals(medicineData.getMedicineCode().getKey());
                                        }
                                    });
                                    if (position >= 0 && position < medicineNameList.size()) {
                                        selectedMedKey = medicineNameList.get(position).getKey();
                                        medNameTxt.setText(medicineNameList.get(position).getValue());
                                    }
                                } else {
                                    medNameTxt.setText("");
                                    selectedMedKey = "";
                                }
                            }
                        } else {
                            // A reply with no medicines clears the choice and shows the server's
                            // result description.
                            clearMedicineChoice();
                            showDialog(responseData.getResultDescription(), getResources().getString(R.string.failure));
                        }
                    }
                } else {
                    clearMedicineChoice();
                    showDialog(getResources().getString(R.string.unkownError), getResources().getString(R.string.failure));
                }
            }

            @Override
            public void onFailure(Call<DawaiMedicineDetailsResponseEnvelope> call, Throwable t) {
                ProgressHUD.dismisss(getBaseActivity());
                // Any transport failure drops the current choice; only RuntimeException and
                // IOException get a message, other throwables show nothing.
                clearMedicineChoice();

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


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each check runs even after an earlier one fails, so every missing field is flagged in a
        // single tap.
        boolean isValid = true;
        switch (v.getId()) {
            case R.id.add_to_list:
                isValid = isValidatedSpinner(mSpinnerdiagnosis);
                // A missing medicine is flagged by writing the red prompt into the name text
                // itself; selectedMedKey stays empty, so later taps keep failing until a medicine
                // is picked.
                if (selectedMedKey.equals("")) {
                    medNameTxt.setText(Html.fromHtml("<font color='red'>" + getString(R.string.please_select) + "</font>"));
                    isValid = false;
                }
                if (!isValidatedSpinner(mSpinnerQuantity))
                    isValid = false;
                if (!isValidatedSpinner(mSpinnerRefill))
                    isValid = false;
                if (isValid) {
                    validateMedicine();

                }
                break;

            case R.id.medNameTxt:
                // The dialog lists medicineNameList as it stands: only the placeholder before any
                // medicine reply, nothing after clearMedicineChoice.
                MedicineDialog dialog = new MedicineDialog(medicineNameList, new MedicineCallbackListener() {
                    @Override
                    public void onDataReceived(Keyvalue data) {
                        medNameTxt.setText(data.getValue());
                        selectedMedKey = data.getKey();

                        // Picking key "001" stores it and then requests the list again with "001"
                        // as the diagnosis argument; that reply resets the name and key unless
                        // edit mode finds its medicine there.
                        if (data.getKey().equals("001"))
                            callMedicineApi("001");
                    }
                });
                dialog.setCancelable(true);
                dialog.show(getActivity().getSupportFragmentManager(), "MedicineDialog");
                break;
        }
    }


    /**
     * Shared by the diagnosis and refill adapters: writes each Keyvalue's value into the row's
     * R.id.desc text view.
     */
    private FTADataBinder<Keyvalue> diagnosisDataBinder = new FTADataBinder<Keyvalue>() {

        // Holds only the view found for the latest bind; each bind looks it up again before using
        // it.
        TextView desc;

        @Override
        public void bind(Keyvalue item, final View view) {

            findTextViewIDs(view);

            desc.setText(item.getValue());

        }

        private void findTextViewIDs(final View view) {
            desc = (TextView) view.findViewById(R.id.desc);
        }

    };

    /**
     * Posts the chosen medicine key with the card code and policy number for server validation,
     * with the same progress overlay and failure messages as callMedicineApi.
     */
    private void validateMedicine() {
        String msg = getActivity().getResources().getString(R.string.msg_please_wait);
        ProgressHUD.show(getActivity(), msg, true, false, null);
        Retrofit retrofit = ((MireraApplication) getActivity().getApplication()).getRetrofit();

        RequestEnvelopePostLogin request = new RequestEnvelopePostLogin();

        request.getBody().setFunction(new DawaiValidateMedicineFunction());
        request.getBody().getFunction().setArguments(new ValidateMedineArguments());

        ValidateMedineArguments requestArgs = (ValidateMedineArguments) request.getBody().getFunction().getArguments();

        requestArgs.setLangCode(AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").equals("ar") ? "2" : "1");
        requestArgs.setCardCode(cardCode);
        requestArgs.setPolicyNumber(policyNumber);
        requestArgs.setMedicineCode(selectedMedKey);

        NetworkRequestInterface apiService = retrofit.create(NetworkRequestInterface.class);

        final String stringResource = CustomStringDefClass.apiVersion;

        Call<ResponseEnvelope> call = apiService.requestApiPost(request);

        call.enqueue(new Callback<ResponseEnvelope>() {
            @Override
            public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
                ProgressHUD.dismisss(getBaseActivity());

                if (response.body() != null) {
                    ResponseEnvelope envelope = response.body();

                    BaseResponseData responseData = envelope.getBodyData().getResponse().getReturnBody().getData();
                    // Result code "0" accepts the medicine; any other code shows the server's
                    // description in a failure dialog.
                    if (responseData.getResultCode().equals("0")) {
                        // The fragment pops itself before building the result; the widget fields
                        // still hold their views, so the current selections can still be read.
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                        MedicineData data = new MedicineData();
                        data.setDiagnosisCode((Keyvalue) mSpinnerdiagnosis.getSelectedItem());
                        Keyvalue medicineCode = new Keyvalue();
                        medicineCode.setKey(selectedMedKey);
                        // The name comes from the text view, which shows the picked medicine here
                        // because validation needed a non-empty key and the key is only set
                        // together with the name.
                        medicineCode.setValue(medNameTxt.getText().toString());
                        data.setMedicineCode(medicineCode);
                        // Parses the selected quantity text, so index 3 gives "3" and then 3; the
                        // parse needs an entry above index 0, whose select text is not a number.
                        data.setQuantity(Integer.parseInt(mSpinnerQuantity.getSelectedItem().toString()));
                        data.setRefilperiod((Keyvalue) mSpinnerRefill.getSelectedItem());
                        // Without a listener the built entry is discarded.
                        if (succeffulListenr != null)
                            succeffulListenr.onSuccessfullAddedMedicine(data, positionToEdit);

                    } else {
                        showDialog(responseData.getResultDescription(), getResources().getString(R.string.failure_title_txt));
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
     * Has to be called before a validation succeeds for the built entry to be delivered.
     */
    public void setSucceffulListenr(MedicineDetailsCommunicator succeffulListenr) {
        this.succeffulListenr = succeffulListenr;
    }

    @Override
    public void onResume() {
        // Casts the host to NavigationActivity, so any other host activity makes this throw
        // ClassCastException.
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.add_medicine));
    }

}
