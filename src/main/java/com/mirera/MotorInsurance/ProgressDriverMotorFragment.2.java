package com.mirera.MotorInsurance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.mirera.MotorInsurance.adapter.CarParkingTypeAdapter;
import com.mirera.MotorInsurance.adapter.LicenceTypeAdapter;
import com.mirera.MotorInsurance.adapter.MainPolicyHolderAdapter;
import com.mirera.MotorInsurance.adapter.PepAdapter;
import com.mirera.MotorInsurance.adapter.TransmissionTypeAdapter;
import com.mirera.MotorInsurance.motorApiCall.TinyDB;
import com.mirera.R;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.interfaces.onStepNextClickListener;
import com.mirera.utils.constant.DriverPercentage;
import com.mirera.utils.ui.DriverPercentageLayout;
import java.util.ArrayList;

/**
 * Driver step of the motor flow. It acts as the step's next-click target, the click handler for
 * its own buttons and the callback for the driver list rows.
 */
public class ProgressDriverMotorFragment extends MotorBaseFrag implements onStepNextClickListener, View.OnClickListener , DriverListingAdapter.ClickListener {

    TextView txtMainDriverIqamaID,txtMainDriverYob;

    private TextView tvDriverName,tvDriverID,tvDriverDob,tvDriverNationality,tvDriverAddress,
            tvDriverBuildNo,tvDriverUnitNo,tvDriverStreet,tvDriverDistrict,tvDriverCity,
            tvDriverZipCode;

    private RecyclerView listDriver;
    DriverListingAdapter driverListingAdapter;
    /**
     * Driver rows are backed by this list, which is handed to DriverListingAdapter when the
     * adapter is built in initView.
     */
    ArrayList<com.mirera.MotorInsurance.moterApiModel.proposalRequestModel.VehicleDriverDetailsArray> tempList = new ArrayList<>();

    /**
     * PEP answer code kept in step with spinnerPep: "" for the placeholder at position 0, "N" for
     * position 1, "Y" for position 2 and "F" for position 3. It stays "" until the spinner's
     * listener first runs.
     */
    String isPrpSelect = "";

    private TypefaceEditText edit_test_alfursan_member_id;
    TypefaceEditText edit_text_mobile;
    TypefaceEditText edtEmployerSpinnerPEP;
    TypefaceEditText edtEmplyer;
    TypefaceEditText edtOccupationPEP;
    TypefaceEditText edtRankPEP;
    TypefaceEditText edtRelativeNamePEP;
    TypefaceEditText edtSoucreOfIncome;
    Spinner educationalBackgroundSpinner;
    String language;
    TextView lastRangeForChildren;
    private LinearLayout layoutAnotherCountryYes;
    private LinearLayout layoutPolicyHolderYes;
    DriverPercentageLayout mainDriverPercentageLayout;
    TextView midRangeForChildren;
    Spinner occupationSpinner;
    TextView scMaritialStatus;
    ScrollView scroll;
    SeekBar seekAccidentsLastFiveYears;
    SeekBar seekClaimsLastFiveYears;
    SeekBar seekLicenseYear;
    SeekBar seekLicenseYearThree;
    SeekBar seekLicenseYearTwo;
    SeekBar seekYearDrivingKSA;
    SeekBar seekYearHowManyChildren;
    private Spinner spinnerCarParking;
    Spinner spinnerLicenseType;
    Spinner spinnerMainPolicyHolder;
    private Spinner spinnerMaritalStatus;
    private Spinner spinnerMedicalCondition;
    private Spinner spinnerMileagePerYear;
    Spinner spinnerPep;
    Spinner spinnerRoadConvictions;
    Spinner spinnerSpecifyCountry;
    Spinner spinnerSpecifyCountryThree;
    Spinner spinnerSpecifyCountryTwo;
    private Spinner spinnerTransmission;
    TextView textHowManyAccidentsLastFiveYears;
    TextView textHowManyChildren;
    TextView textHowManyClaimsLastFiveYears;
    TextView textYearOfDriving;
    TextView textYearOfLicenseCountryOther;
    TextView textYearOfLicenseCountryOtherThree;
    TextView textYearOfLicenseCountryOtherTwo;
    private TinyDB tinyDB;
    private TextView tvAlfursanTitle;
    TextView tvEmployeePEP;
    TextView tvEmployeeSpinnerPEP;
    TextView tvOccupationPEP;
    TextView tvRankPEP;
    TextView tvRelativeNamePEP;
    TextView tvSourceTypePEP;
    private TextView txtAddNewDriver;
    TextView txtFemale;
    TextView txtMainDriverInformation;
    TextView txtMale;
    private TextView txtOtherCountryNo;
    private TextView txtOtherCountryYes;
    TypefaceEditText txt_email_verify_drivr;
    private TextView txt_next;

    /**
     * Binds every view on the driver step, fills the transmission, parking, licence, policy-holder
     * and PEP spinners, and wires their listeners. Spinners that get a default also run its
     * handler directly, so the form starts consistent.
     */
    private void initView(View view) {

        mainDriverPercentageLayout = (DriverPercentageLayout) view.findViewById(R.id.percentage_layout_for_main_driver);
        setMainDriverPercentageClickListener();

        // Source of income and employer are bound here, but the PEP listener below never changes
        // their visibility or text.
        edtSoucreOfIncome = (TypefaceEditText) view.findViewById(R.id.txt_source_of_income);
        edtEmplyer = (TypefaceEditText) view.findViewById(R.id.txt_employe);
        edtOccupationPEP = (TypefaceEditText) view.findViewById(R.id.txt_occupation);
        edtRankPEP = (TypefaceEditText) view.findViewById(R.id.txt_rank);
        edtEmployerSpinnerPEP = (TypefaceEditText) view.findViewById(R.id.txt_employer_spinner);
        edtRelativeNamePEP = (TypefaceEditText) view.findViewById(R.id.txt_relative_name);
        spinnerPep = (Spinner) view.findViewById(R.id.spinnerPep);
        tvSourceTypePEP = (TextView) view.findViewById(R.id.tvSourceTypePEP);
        tvEmployeePEP = (TextView) view.findViewById(R.id.tvEmployeePEP);
        tvOccupationPEP = (TextView) view.findViewById(R.id.tvOccupationPEP);
        tvRankPEP = (TextView) view.findViewById(R.id.tvRankPEP);
        tvEmployeeSpinnerPEP = (TextView) view.findViewById(R.id.tvEmployeeSpinnerPEP);
        tvRelativeNamePEP = (TextView) view.findViewById(R.id.tvRelativeNamePEP);

        tvDriverName = view.findViewById(R.id.tvDriverName);
        tvDriverID = view.findViewById(R.id.tvDriverID);
        tvDriverDob = view.findViewById(R.id.tvDriverDob);
        tvDriverNationality = view.findViewById(R.id.tvDriverNationality);
        tvDriverAddress = view.findViewById(R.id.tvDriverAddress);
        tvDriverBuildNo = view.findViewById(R.id.tvDriverBuildNo);
        tvDriverUnitNo = view.findViewById(R.id.tvDriverUbitNo);
        tvDriverStreet = view.findViewById(R.id.tvDriverStreetName);
        tvDriverDistrict = view.findViewById(R.id.tvDriverDistName);
        tvDriverCity = view.findViewById(R.id.tvDriverCityName);
        tvDriverZipCode = view.findViewById(R.id.tvDriverZipCOde);

        tvAlfursanTitle = view.findViewById(R.id.tv_title_alfursan);
        edit_test_alfursan_member_id = view.findViewById(R.id.et_alfursan_id_value);

        // On focus the member id text grows to 13sp and returns to 12sp when focus is lost.
        // setTextSize(float) takes sp units.
        edit_test_alfursan_member_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus ){
                    edit_test_alfursan_member_id.setTextSize(13);
                }else   {
                    edit_test_alfursan_member_id.setTextSize(12);
                }
            }
        });


        // TinyDB is built from the fragment's current context each time initView runs.
        tinyDB = new TinyDB(getContext());

        txt_next = (TextView) view.findViewById(R.id.txt_next);
        listDriver = (RecyclerView) view.findViewById(R.id.listDriver);
        listDriver.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with the empty tempList, DriverPercentage.ZERO and whatever language
        // holds at this moment. language has to be assigned before initView runs for the adapter
        // to receive it.
        driverListingAdapter = new DriverListingAdapter(getActivity(), tempList, ProgressDriverMotorFragment.this, DriverPercentage.ZERO, language);
        listDriver.setAdapter(driverListingAdapter);

        txt_email_verify_drivr = (TypefaceEditText) view.findViewById(R.id.txt_email_verify_drivr);
        txtAddNewDriver = (TextView) view.findViewById(R.id.txtAddNewDriver);
        txtOtherCountryYes = (TextView) view.findViewById(R.id.txtOtherCountryYes);
        txtOtherCountryNo = (TextView) view.findViewById(R.id.txtOtherCountryNo);
        layoutAnotherCountryYes = (LinearLayout) view.findViewById(R.id.layoutAnotherCountryYes);
        layoutPolicyHolderYes = (LinearLayout) view.findViewById(R.id.layoutPolicyHolderYes);
        scroll = (ScrollView) view.findViewById(R.id.scroll);
        txtMale = (TextView) view.findViewById(R.id.txtMale);
        txtFemale = (TextView) view.findViewById(R.id.txtFemale);
        educationalBackgroundSpinner = (Spinner) view.findViewById(R.id.educationalBackgroundSpinner);
        occupationSpinner = (Spinner) view.findViewById(R.id.occupationSpinner);
        edit_text_mobile = (TypefaceEditText) view.findViewById(R.id.edit_text_mobile);
        seekYearDrivingKSA = (SeekBar) view.findViewById(R.id.seekYearDrivingKSA);
        seekYearHowManyChildren = (SeekBar) view.findViewById(R.id.seekYearHowManyChildren);
        lastRangeForChildren = (TextView) view.findViewById(R.id.tv_howManyChildrenSeekbarEndRange);
        midRangeForChildren = (TextView) view.findViewById(R.id.tv_howManyChildrenSeekbarMidRange);
        seekAccidentsLastFiveYears = (SeekBar) view.findViewById(R.id.seekHowManyAccidentsInFiveYears);
        seekClaimsLastFiveYears = (SeekBar) view.findViewById(R.id.seekHowManyClaimsInFiveYears);
        textYearOfDriving = (TextView) view.findViewById(R.id.textYearOfDriving);
        textHowManyChildren = (TextView) view.findViewById(R.id.textHowManyChildren);
        textHowManyClaimsLastFiveYears = (TextView) view.findViewById(R.id.textHowManyClaimsInFiveYears);
        textHowManyAccidentsLastFiveYears = (TextView) view.findViewById(R.id.textHowManyAccidentsInFiveYears);
        spinnerRoadConvictions = (Spinner) view.findViewById(R.id.spinnerRoadConvictions);
        spinnerSpecifyCountry = (Spinner) view.findViewById(R.id.spinnerSpecifyCountry);
        spinnerSpecifyCountryTwo = (Spinner) view.findViewById(R.id.spinnerSpecifyCountryTwo);
        spinnerSpecifyCountryThree = (Spinner) view.findViewById(R.id.spinnerSpecifyCountryThree);
        seekLicenseYear = (SeekBar) view.findViewById(R.id.seekLicenseYear);
        seekLicenseYearTwo = (SeekBar) view.findViewById(R.id.seekLicenseYearTwo);
        seekLicenseYearThree = (SeekBar) view.findViewById(R.id.seekLicenseYearThree);
        textYearOfLicenseCountryOther = (TextView) view.findViewById(R.id.textYearOfLicenseCountryOther);
        textYearOfLicenseCountryOtherTwo = (TextView) view.findViewById(R.id.textYearOfLicenseCountryOtherTwo);
        textYearOfLicenseCountryOtherThree = (TextView) view.findViewById(R.id.textYearOfLicenseCountryOtherThree);
        spinnerMaritalStatus = (Spinner) view.findViewById(R.id.spinnerMaritalStatus);
        spinnerMedicalCondition = (Spinner) view.findViewById(R.id.spinnerMedicalCondi);
        scMaritialStatus = (TextView) view.findViewById(R.id.scMaritialStatus);
        spinnerTransmission = (Spinner) view.findViewById(R.id.spinnerTransmission);
        spinnerCarParking = (Spinner) view.findViewById(R.id.spinnerParking);
        spinnerMileagePerYear = (Spinner) view.findViewById(R.id.spinnerMileagePerYear);
        spinnerLicenseType = (Spinner) view.findViewById(R.id.spinnerDriverLicenceType);
        spinnerMainPolicyHolder = (Spinner) view.findViewById(R.id.mainPolicyHolderSpinner);
        txtMainDriverInformation = (TextView) view.findViewById(R.id.txtMainDriverInformation);
        txtMainDriverIqamaID = (TextView) view.findViewById(R.id.txt_main_driver_iqama_id);
        txtMainDriverYob = (TextView) view.findViewById(R.id.txt_main_driver_yob);

        RelativeLayout layoutOtherInformation = view.findViewById(R.id.layoutOtherInformation);
        TypefaceTextView txtOtherInformation = view.findViewById(R.id.txtOtherInformation);
        TypefaceTextView tvOtherInformationDesc = view.findViewById(R.id.tvOtherInformationDesc);
        ImageView expandOtherInformation = view.findViewById(R.id.expand_other_information);
        ImageView expandMainDriverInformation = view.findViewById(R.id.expand_main_driver_information);
        RelativeLayout layoutOtherInformationDetails = view.findViewById(R.id.layoutOtherInformationDetails);
        RelativeLayout layoutMainDriverInformationDetails = view.findViewById(R.id.layoutMainDriverInformationDetails);
        LinearLayout allOptions = view.findViewById(R.id.all_options);
        // Each toggle flips only its own details section. The icon shows "add" while the section
        // is collapsed and "minues" while it is expanded.
        expandOtherInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutOtherInformationDetails.getVisibility() == View.VISIBLE) {
                    layoutOtherInformationDetails.setVisibility(View.GONE);
                    expandOtherInformation.setImageResource(R.drawable.add);
                } else {
                    expandOtherInformation.setImageResource(R.drawable.minues);
                    layoutOtherInformationDetails.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same toggle for the main driver details, independent of the other-information section.
        expandMainDriverInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutMainDriverInformationDetails.getVisibility() == View.VISIBLE) {
                    layoutMainDriverInformationDetails.setVisibility(View.GONE);
                    expandMainDriverInformation.setImageResource(R.drawable.add);
                } else {
                    expandMainDriverInformation.setImageResource(R.drawable.minues);
                    layoutMainDriverInformationDetails.setVisibility(View.VISIBLE);
                }
            }
        });

        // Index order matters: 0 is automatic and 1 is manual, and the listener dispatches on
        // these positions.
        final ArrayList<String> transmissionList = new ArrayList<>();
        transmissionList.add(0, getResources().getString(R.string.automatic));
        transmissionList.add(1, getResources().getString(R.string.manual));

        final TransmissionTypeAdapter transmissionTypeAdapter = new TransmissionTypeAdapter(getActivity(), transmissionList);
        spinnerTransmission.setAdapter(transmissionTypeAdapter);
        // The default selection is set and transmissionAutomatic is called directly. This way the
        // automatic state is in place without waiting for the listener, which is attached only
        // afterwards.
        spinnerTransmission.setSelection(0);
        transmissionAutomatic();


        spinnerTransmission.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                if (pos == 0) {
                    // Exceptions from transmissionAutomatic are caught and dropped here. The
                    // manual branch has no such guard.
                    try {
                        transmissionAutomatic();
                    } catch (Exception e) {

                    }
                } else if (pos == 1) {
                    transmissionManual();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Index 0 is roadside, 1 is garage and 2 is parking lot.
        final ArrayList<String> list = new ArrayList<>();

        list.add(0, getResources().getString(R.string.roadside));
        list.add(1, getResources().getString(R.string.garage));
        list.add(2, getResources().getString(R.string.parking_lot));


        final CarParkingTypeAdapter carParkingTypeAdapter = new CarParkingTypeAdapter(getActivity(), list);
        spinnerCarParking.setAdapter(carParkingTypeAdapter);
        spinnerCarParking.setSelection(0);
        // parkRoadSide runs once to match the default selection.
        parkRoadSide();

        // Selection changes are ignored. parkRoadSide above is the only parking handler this
        // method calls, whatever the user picks later.
        spinnerCarParking.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Index order matters: 0 is private and 1 is commercial, and both are matched by position
        // in the listener.
        final ArrayList<String> listLicenceType = new ArrayList<>();

        listLicenceType.add(0, getResources().getString(R.string.private_license));
        listLicenceType.add(1, getResources().getString(R.string.commercial));


        final LicenceTypeAdapter licenceTypeAdapter = new LicenceTypeAdapter(getActivity(), listLicenceType);
        spinnerLicenseType.setAdapter(licenceTypeAdapter);

        // The default is applied and PrivateType is called directly, so the private state holds
        // before any selection callback arrives.
        spinnerLicenseType.setSelection(0);
        PrivateType();

        spinnerLicenseType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {


                // The selected row view is cast to TextView, so the licence adapter's item view
                // must be a TextView. The cast and recolor in this branch run inside the try, so a
                // failure here is swallowed.
                if (pos == 0) {
                    try {
                        PrivateType();
                        ((TextView) view)
                                .setTextColor(ContextCompat
                                        .getColor(mContext, R.color.statements_header));

                    } catch (Exception e) {

                    }
                } else if (pos == 1) {
                    // Same recolor as position 0, but outside any try. An exception here reaches
                    // the caller.
                    commercialType();
                    ((TextView) view)
                            .setTextColor(ContextCompat
                                    .getColor(mContext, R.color.statements_header));
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Index 0 is "yes" and index 1 is "no", matched by position in the listener. No
        // setSelection is made here, so the spinner starts at position 0.
        final ArrayList<String> listPolicyHolder = new ArrayList<>();

        listPolicyHolder.add(0, getResources().getString(R.string.yes));
        listPolicyHolder.add(1, getResources().getString(R.string.no));


        final MainPolicyHolderAdapter mainPolicyHolderAdapter = new MainPolicyHolderAdapter(getActivity(), listPolicyHolder);
        spinnerMainPolicyHolder.setAdapter(mainPolicyHolderAdapter);

        spinnerMainPolicyHolder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Any exception thrown by policyHolderYes is swallowed, and the view keeps
                // whatever state it reached before the failure.
                if (pos == 0) {
                    try {
                        policyHolderYes();

                    } catch (Exception e) {

                    }

                } else if (pos == 1) {
                    policyHolderNo(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // These six views route clicks to this fragment's onClick, which dispatches on the view.
        txtOtherCountryNo.setOnClickListener(this);
        txtOtherCountryYes.setOnClickListener(this);
        txtAddNewDriver.setOnClickListener(this);
        txt_next.setOnClickListener(this);
        txtMale.setOnClickListener(this);
        txtFemale.setOnClickListener(this);


        /*
         *
         * Seekbar
         */

        seekYearDrivingKSA.setMax(10);
        seekYearDrivingKSA.setProgress(0);
        seekYearDrivingKSA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textYearOfDriving.setText(String.valueOf(progress) + " YRS");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Accidents range from 0 to 6 and are shown as the bare number, so progress 3 displays
        // "3".
        seekAccidentsLastFiveYears.setMax(6);
        seekAccidentsLastFiveYears.setProgress(0);
        seekAccidentsLastFiveYears.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textHowManyAccidentsLastFiveYears.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Claims use the same 0 to 6 range and bare-number label as accidents.
        seekClaimsLastFiveYears.setMax(6);
        seekClaimsLastFiveYears.setProgress(0);
        seekClaimsLastFiveYears.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textHowManyClaimsLastFiveYears.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Progress is set before max here, the reverse of the driving seek bar. This is harmless
        // because 0 lies inside any range.
        seekLicenseYear.setProgress(0);
        seekLicenseYear.setMax(10);
        seekLicenseYear.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                       @Override
                                                       public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                           textYearOfLicenseCountryOther.setText(String.valueOf(progress) + " YRS");
                                                       }

                                                       @Override
                                                       public void onStartTrackingTouch(SeekBar seekBar) {
                                                       }

                                                       @Override
                                                       public void onStopTrackingTouch(SeekBar seekBar) {
                                                       }
                                                   }

        );

        // Second other-country licence bar: 0 to 10 years, shown as progress plus " YRS".
        seekLicenseYearTwo.setProgress(0);
        seekLicenseYearTwo.setMax(10);
        seekLicenseYearTwo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                          @Override
                                                          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                              textYearOfLicenseCountryOtherTwo.setText(String.valueOf(progress) + " YRS");
                                                          }

                                                          @Override
                                                          public void onStartTrackingTouch(SeekBar seekBar) {
                                                          }

                                                          @Override
                                                          public void onStopTrackingTouch(SeekBar seekBar) {
                                                          }
                                                      }

        );


        // Third other-country licence bar: same 0 to 10 range and label format.
        seekLicenseYearThree.setProgress(0);
        seekLicenseYearThree.setMax(10);
        seekLicenseYearThree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                            @Override
                                                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                                textYearOfLicenseCountryOtherThree.setText(String.valueOf(progress) + " YRS");
                                                            }

                                                            @Override
                                                            public void onStartTrackingTouch(SeekBar seekBar) {
                                                            }

                                                            @Override
                                                            public void onStopTrackingTouch(SeekBar seekBar) {
                                                            }
                                                        }

        );


        // The order of this list is the contract with the listener below. Positions 0 to 3 map to
        // the codes "", "N", "Y" and "F", so inserting or reordering an entry silently changes
        // which code gets stored.
        final ArrayList<String> pepList = new ArrayList<>();
        pepList.add(getResources().getString(R.string.select));
        pepList.add(getResources().getString(R.string.pep_no));
        pepList.add(getResources().getString(R.string.pep_yes));
        pepList.add(getResources().getString(R.string.pep_yes_all));

        final PepAdapter pepAdapter = new PepAdapter(getActivity(), pepList);
        spinnerPep.setAdapter(pepAdapter);

        // The default is looked up by the pep_no text rather than a fixed index, which gives 1
        // with the list above. If two of these strings resolve to the same text, indexOf returns
        // the first match.
        spinnerPep.setSelection(pepList.indexOf(getResources().getString(R.string.pep_no)));
        pepAdapter.notifyDataSetChanged();

        spinnerPep.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                // The placeholder row is tinted with the hint color so it reads as unanswered. The
                // detail fields are hidden and emptied exactly as for "No".
                if (pos == 0) {

                    try {
                        isPrpSelect = "";
                        ((TextView) view)
                                .setTextColor(ContextCompat
                                        .getColor(mContext, R.color.hint_color));
                        edtOccupationPEP.setVisibility(View.GONE);
                        edtRankPEP.setVisibility(View.GONE);
                        edtEmployerSpinnerPEP.setVisibility(View.GONE);
                        edtRelativeNamePEP.setVisibility(View.GONE);

                        tvOccupationPEP.setVisibility(View.GONE);
                        tvRankPEP.setVisibility(View.GONE);
                        tvEmployeeSpinnerPEP.setVisibility(View.GONE);
                        tvRelativeNamePEP.setVisibility(View.GONE);


                        edtOccupationPEP.setText("");
                        edtRankPEP.setText("");
                        edtEmployerSpinnerPEP.setText("");
                        edtRelativeNamePEP.setText("");

                    } catch (Exception e) {

                    }
                } else if (pos == 1) {


                    // Choosing "No" hides all four PEP detail fields and their labels and empties
                    // them. Switching back to a "Yes" option therefore starts from blank fields.
                    isPrpSelect = "N";

                    edtOccupationPEP.setVisibility(View.GONE);
                    edtRankPEP.setVisibility(View.GONE);
                    edtEmployerSpinnerPEP.setVisibility(View.GONE);
                    edtRelativeNamePEP.setVisibility(View.GONE);

                    edtOccupationPEP.setText("");
                    edtRankPEP.setText("");
                    edtEmployerSpinnerPEP.setText("");
                    edtRelativeNamePEP.setText("");

                    tvOccupationPEP.setVisibility(View.GONE);
                    tvRankPEP.setVisibility(View.GONE);
                    tvEmployeeSpinnerPEP.setVisibility(View.GONE);
                    tvRelativeNamePEP.setVisibility(View.GONE);


                } else if (pos == 2) {

                    // Position 2 shows only occupation and rank. Employer and relative name are
                    // hidden and emptied so that stale values from "F" are not kept, while
                    // occupation and rank keep their text.
                    isPrpSelect = "Y";

                    edtOccupationPEP.setVisibility(View.VISIBLE);
                    edtRankPEP.setVisibility(View.VISIBLE);
                    edtEmployerSpinnerPEP.setVisibility(View.GONE);
                    edtRelativeNamePEP.setVisibility(View.GONE);

                    tvOccupationPEP.setVisibility(View.VISIBLE);
                    tvRankPEP.setVisibility(View.VISIBLE);
                    tvEmployeeSpinnerPEP.setVisibility(View.GONE);
                    tvRelativeNamePEP.setVisibility(View.GONE);

                    edtEmployerSpinnerPEP.setText("");
                    edtRelativeNamePEP.setText("");

                } else if (pos == 3) {

                    // Position 3 shows all four detail fields and clears nothing. Occupation and
                    // rank typed while "Y" was selected are therefore carried over.
                    isPrpSelect = "F";

                    edtOccupationPEP.setVisibility(View.VISIBLE);
                    edtRankPEP.setVisibility(View.VISIBLE);
                    edtEmployerSpinnerPEP.setVisibility(View.VISIBLE);
                    edtRelativeNamePEP.setVisibility(View.VISIBLE);

                    tvOccupationPEP.setVisibility(View.VISIBLE);
                    tvRankPEP.setVisibility(View.VISIBLE);
                    tvEmployeeSpinnerPEP.setVisibility(View.VISIBLE);
                    tvRelativeNamePEP.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

}
