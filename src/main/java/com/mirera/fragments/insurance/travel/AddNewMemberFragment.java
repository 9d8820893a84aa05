/*
 * Edits one travel-insurance dependent. The dependent, the nationality and relation lists and a
 * list position come in through the fragment arguments, and the two spinners are filled through
 * GenericAdapter with per-row binders. Fields are pre-filled when the dependent was saved before.
 * On submit, validateMember either lists every failing field in one dialog, or writes the inputs
 * back into the same DependentsDetails object, pops the back stack and passes that object and
 * position to the MemberDetailsCommunicator. That listener is used without a null check, so
 * setSucceffulListenr has to be called before a valid submit.
 */
package com.mirera.fragments.insurance.travel;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.FTADataBinder;
import com.mirera.adapters.GenericAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.customviews.TypefaceButton;
import com.mirera.customviews.TypefaceEditText;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.interfaces.MemberDetailsCommunicator;
import com.mirera.manager.TravelSessionManager;
import com.mirera.model.travel.nationality.GetNationalityDetails;
import com.mirera.model.travel.quotation.DependentsDetails;
import com.mirera.model.travel.relationDesc.GetRelationDetails;
import com.mirera.utils.DialogUtil;

import java.text.ParseException;
import java.util.ArrayList;

public class AddNewMemberFragment extends BaseFragment {

    /**
     * Both lists start empty and are replaced by the argument lists in onActivityCreated, before
     * any adapter is built from them.
     */
    private ArrayList<GetNationalityDetails> nationalityList = new ArrayList<>();
    private ArrayList<GetRelationDetails> relationDetailsList = new ArrayList<>();
    private TypefaceTextView policy_date_picker_text;
    /**
     * The dependent being edited. It is changed in place on a valid submit and then handed to the
     * listener.
     */
    private DependentsDetails details;
    /**
     * Taken from the "POS" argument and returned unchanged to the listener alongside the edited
     * dependent.
     */
    private int positionToEdit;
    Spinner relationSpinner,nationalitySpinner;
    private TypefaceEditText  edit_text_first_name,edit_text_middle_name,edit_text_last_name,edit_text_saudi_iqma_num;
    private MemberDetailsCommunicator succeffulListenr;


    /**
     * Binds a relation row by looking up the row's desc view and showing the relationship
     * description. The desc field is reassigned on every bind call, so it only ever refers to the
     * row currently being bound.
     */
    private FTADataBinder<GetRelationDetails> diagnosisDataBinder = new FTADataBinder<GetRelationDetails>() {
        TextView desc;

        @Override
        public void bind(GetRelationDetails value, View view) {
            findTextViewIDs(view);
            desc.setText(value.getRelationshipDescription());


        }

        private void findTextViewIDs(View view) {
            desc = view.findViewById(R.id.desc);
        }
    };

    private GenericAdapter<GetNationalityDetails> nationalityDetailsGenericAdapter;
    /**
     * Same pattern as the relation binder, but it shows the nationality description; the code is
     * only used for matching and saving.
     */
    private FTADataBinder<GetNationalityDetails> nationlityBinder = new FTADataBinder<GetNationalityDetails>() {
        TextView desc;
        @Override
        public void bind(GetNationalityDetails value, View view) {
            findTextViewIDs(view);
            desc.setText(value.getNationalityDescription());
        }

        private void findTextViewIDs(View view) {
            desc = view.findViewById(R.id.desc);
        }
    };

    @Override
    protected View initWidget(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View fragment = getLayoutInflater().inflate(R.layout.travel_frag_add_member, container, false);
        initView(fragment);
        return fragment;
    }

    private void initView(View view) {
        policy_date_picker_text = view.findViewById(R.id.policy_date_picker_text);
        edit_text_saudi_iqma_num = view.findViewById(R.id.edit_text_saudi_iqma_num);
        edit_text_first_name = view.findViewById(R.id.edit_text_first_name);
        edit_text_middle_name = view.findViewById(R.id.edit_text_middle_name);
        edit_text_last_name = view.findViewById(R.id.edit_text_last_name);

        relationSpinner = view.findViewById(R.id.relationSpinner);
        nationalitySpinner = view.findViewById(R.id.nationalitySpinner);
        TypefaceButton add_family_btn = view.findViewById(R.id.add_family_btn);
        // The fragment itself is the click listener for both the add button and the birth-date
        // row, and onClick dispatches on the view id.
        add_family_btn.setOnClickListener(this);
        view.findViewById(R.id.date_birth).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the arguments bundle exists and that "DEPENDENT" is non-null, because
        // addViewRandomly and validateMember dereference details directly.
        details = getArguments().getParcelable("DEPENDENT");
        nationalityList = getArguments().getParcelableArrayList("NATIONALITY");
        relationDetailsList = getArguments().getParcelableArrayList("RELATION");
        positionToEdit = getArguments().getInt("POS");



        // The adapters must be attached before addViewRandomly calls setSelection on the spinners.
        relationSpinner(relationSpinner);
        nationalitySpinner(nationalitySpinner);

        addViewRandomly();
    }

    /**
     * Only a dependent whose added flag is set gets its saved values copied into the form. A new
     * dependent leaves the form blank.
     */
    private void addViewRandomly() {
        if (details.isAdded()) {
            edit_text_first_name.setText(details.getFirstNameinEnglish());
            edit_text_middle_name.setText(details.getMiddleNameinEnglish());
            edit_text_last_name.setText(details.getLastNameinEnglish());
            policy_date_picker_text.setText(setDateFromServer(details.getdOB()));
            edit_text_saudi_iqma_num.setText(details.getIdNO());

            // The relation is matched by description and the nationality by code, the same keys
            // validateMember stores. Iterables.indexOf returns -1 when no element matches.
            int relationIndex = Iterables.indexOf(relationDetailsList, new Predicate<GetRelationDetails>() {
                @Override
                public boolean apply(GetRelationDetails input) {
                    return input.getRelationshipDescription().equals(details.getRelationship());
                }
            });

            int nationlityIndex = Iterables.indexOf(nationalityList, new Predicate<GetNationalityDetails>() {
                @Override
                public boolean apply(GetNationalityDetails input) {
                    return input.getNationalityCode().equals(details.getNationality());
                }
            });

            nationalitySpinner.setSelection(nationlityIndex);
            relationSpinner.setSelection(relationIndex);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.add_family_btn:
                validateMember();
                break;
            case R.id.date_birth:
                openDObDatePicker();
                break;
        }
    }

    private void openDObDatePicker() {
        DialogUtil.showDatePickerDialogDOB(getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1. For example, day 5, month index
                // 2 and year 2024 give "05/03/2024", which is converted to "2024-03-05". If
                // parsing fails, the dd/MM/yyyy string is kept.
                String date = String.format("%02d/%02d/%d", dayOfMonth, (monthOfYear + 1), year);
                try {
                    date = DialogUtil.getMonth(date, "dd/MM/yyyy", "yyyy-MM-dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                policy_date_picker_text.setText(date);

            }
        });
    }

    /**
     * Every check runs even after one fails, so the dialog names all failing fields, each on its
     * own line with a " -" prefix. The middle name is not validated.
     */
    private void validateMember() {
        boolean error = false;
        StringBuilder fields = new StringBuilder();

        if (!isValidateGeneral(edit_text_saudi_iqma_num, getString(R.string.iqma_saudi_id))) {
            error = true;
            fields.append("\n").append(" -").append(getString(R.string.iqma_saudi_id));
        }

        if (!isValidatedDateGeneralError(policy_date_picker_text, "-")) {
            error = true;
            fields.append("\n").append(" -").append(getString(R.string.date_birth));
        }

        if (!isValidatedSpinnerGeneralError(relationSpinner)) {
            error = true;
            fields.append("\n").append(" -").append(getString(R.string.choose_relationship));
        }

        if (!isValidatedSpinnerGeneralError(nationalitySpinner)) {
            error = true;
            fields.append("\n").append(" -").append(getString(R.string.nationality));
        }

        if (!isValidateGeneralError(edit_text_first_name, getString(R.string.first_name))) {
            error = true;
            fields.append("\n").append(" -").append(getString(R.string.first_name));
        }

        if (!isValidateGeneralError(edit_text_last_name, getString(R.string.last_name))) {
            error = true;
            fields.append("\n").append(" -").append(getString(R.string.last_name));
        }

        if (error) {
            showDialog(getString(R.string.please_select_error, fields.toString()), getResources().getString(R.string.error));
        } else {
            // The dependent is only modified on this success branch, so a failed validation leaves
            // the caller's object untouched.
            details.setIdNO(edit_text_saudi_iqma_num.getText().toString());

            if (relationSpinner.getSelectedItem() != null) {
                details.setRelationship(((GetRelationDetails) relationSpinner.getSelectedItem()).getRelationshipDescription());
            }

            details.setFirstNameinEnglish(edit_text_first_name.getText().toString());
            details.setMiddleNameinEnglish(edit_text_middle_name.getText().toString());
            details.setLastNameinEnglish(edit_text_last_name.getText().toString());
            details.setdOB(policy_date_picker_text.getText().toString());

            if (nationalitySpinner.getSelectedItem() != null) {
                details.setNationality(((GetNationalityDetails) nationalitySpinner.getSelectedItem()).getNationalityCode());
            }

            // The full name joins the three parts with single spaces. For example, "John", "" and
            // "Smith" become "John  Smith", with two spaces.
            details.setName(details.getFirstNameinEnglish() + " " + details.getMiddleNameinEnglish() + " " + details.getLastNameinEnglish());
            // Setting the added flag makes addViewRandomly pre-fill the form the next time this
            // dependent is opened.
            details.setAdded(true);
            // The back stack is popped before the listener is notified, with the edited object and
            // the original position.
            performBackAction();
            succeffulListenr.onSuccessfullAddedMember(details,positionToEdit);
        }
    }

    /**
     * Despite its parameter name, this is called with the nationality spinner. Position 0 is
     * reported as disabled, so the first list entry cannot be picked from the dropdown.
     */
    private void nationalitySpinner(Spinner relationSpinner) {
        nationalityDetailsGenericAdapter = new GenericAdapter<GetNationalityDetails>(getActivity(),
                nationalityList, R.layout.spinner_item_layout, nationlityBinder) {
            @Override
            public boolean isEnabled(int position) {

                if (position == 0) {
                    return false;
                }

                return true;
            }
        };

        relationSpinner.setAdapter(nationalityDetailsGenericAdapter);
    }

    /**
     * Builds the relation adapter the same way, also disabling position 0. Unlike the nationality
     * adapter, this one is not kept in a field.
     */
    private void relationSpinner(Spinner relationSpinner) {
        GenericAdapter<GetRelationDetails> relationDetailsGenericAdapter = new GenericAdapter<GetRelationDetails>(getActivity(),
                relationDetailsList, R.layout.spinner_item_layout, diagnosisDataBinder) {
            @Override
            public boolean isEnabled(int position) {

                if (position == 0) {
                    return false;
                }

                return true;
            }
        };
        relationSpinner.setAdapter(relationDetailsGenericAdapter);
    }


    public void setSucceffulListenr(MemberDetailsCommunicator succeffulListenr) {
        this.succeffulListenr = succeffulListenr;
    }

    /**
     * The title is set on each resume, and the cast requires the fragment to be hosted by
     * NavigationActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.add_new_member));
    }


    /**
     * Overrides the base check for the ID field: the text must be at least 10 characters long, so
     * a 9-digit entry fails. The msg argument is not used here.
     */
    @Override
    public boolean isValidateGeneral(TypefaceEditText edittext, String msg) {
        String text = edittext.getText().toString();

        return text != null && !text.equals("") && text.length() >= 10;
    }

    /**
     * The TravelSessionManager flag is set even when the fragment is detached and no pop happens.
     */
    private void performBackAction() {
        TravelSessionManager.Instance().setFromAddMemberScreen(true);
        if (getActivity() != null) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Pops the back stack through performBackAction, which also sets the session flag, and then
     * returns false.
     */
    @Override
    public boolean onBackPressed() {
        performBackAction();
        return false;
    }

}
