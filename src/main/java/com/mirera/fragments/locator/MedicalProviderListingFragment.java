package com.mirera.fragments.locator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.adapters.branches.MedicalProviderAdapter;
import com.mirera.base.BaseFragment;
import com.mirera.customviews.DividerItemDecoration;
import com.mirera.model.medicalproviders.response.MedicalProvider;

import java.util.ArrayList;
import java.util.Locale;

/**
 * List of the providers already loaded by MedicalProviderFragment, filtered by city and by a
 * search text on the provider name, so it sends no request of its own. The search panel on top
 * starts with the city and text chosen on the map screen and filters again on "search". In
 * eligibility mode the rows offer fax selection (see MedicalProviderAdapter).
 */
public class MedicalProviderListingFragment extends BaseFragment {

    /**
     * Every provider handed over by the map screen; never changed here.
     */
    private ArrayList<MedicalProvider> allProviders;
    /**
     * The adapter's own list, refilled in place on every filter.
     */
    private final ArrayList<MedicalProvider> filteredProviders = new ArrayList<>();
    private ArrayList<String> citiesList;
    private MedicalProviderAdapter mRecylerViewAdapter;
    private boolean isFromEligibility;
    /**
     * Empty string means no city filter; index 0 of the spinner ("all cities") maps to it.
     */
    private String mLocation = "";
    private String mSearch = "";
    private EditText searchEditText;

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getLayoutInflater().inflate(R.layout.frag_medical_provider_listing, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are read once; when the view is rebuilt on coming back from the map, the
        // filter the user last applied is kept.
        if (allProviders == null) {
            Bundle arguments = getArguments();
            isFromEligibility = arguments.getBoolean("Eligibility");
            allProviders = arguments.getParcelableArrayList("Providers");
            if (allProviders == null) {
                allProviders = new ArrayList<>();
            }
            citiesList = arguments.getStringArrayList("CitiesList");
            if (citiesList == null) {
                citiesList = new ArrayList<>();
            }
            mLocation = arguments.getString("Location", "");
            mSearch = arguments.getString("Search", "");
        }

        searchEditText = (EditText) findViewById(R.id.edit_text_search);
        searchEditText.setText(mSearch);

        initRecylerView();
        initCitiesDropDown((Spinner) findViewById(R.id.citiesSpinner));

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                filterList();
            }
        });

        filterList();
    }

    private void initRecylerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.providersListView);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), R.drawable.list_divider, 1, getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
        mRecylerViewAdapter = new MedicalProviderAdapter(filteredProviders, getBaseActivity(), isFromEligibility);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mRecylerViewAdapter);
    }

    /**
     * Selects the city that came from the map screen; a city not in the list leaves "all cities".
     */
    private void initCitiesDropDown(Spinner citiesSpinner) {
        ArrayAdapter<String> citiesAdapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_item_layout, citiesList);
        citiesSpinner.setAdapter(citiesAdapter);
        int selected = mLocation.length() == 0 ? 0 : citiesList.indexOf(mLocation);
        citiesSpinner.setSelection(selected < 0 ? 0 : selected);
        citiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "all cities" entry.
                if (i == 0) {
                    mLocation = "";
                } else {
                    mLocation = citiesList.get(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Keeps the providers in the chosen city (any city when none is chosen) whose name contains
     * the search text, ignoring case; an empty text matches every name.
     */
    private void filterList() {
        mSearch = searchEditText.getText().toString();
        String search = mSearch.trim().toLowerCase(Locale.getDefault());
        filteredProviders.clear();
        for (MedicalProvider provider : allProviders) {
            if (provider == null) {
                continue;
            }
            boolean cityMatches = mLocation.length() == 0 || mLocation.equalsIgnoreCase(provider.getLocation());
            boolean nameMatches = search.length() == 0
                    || (provider.getProvider() != null && provider.getProvider().toLowerCase(Locale.getDefault()).contains(search));
            if (cityMatches && nameMatches) {
                filteredProviders.add(provider);
            }
        }
        mRecylerViewAdapter.notifyDataSetChanged();
        findViewById(R.id.empty_list_item).setVisibility(filteredProviders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getString(R.string.find_healthcare);
        if (isFromEligibility) {
            title = getString(R.string.select_fax);
        }
        ((NavigationActivity) getActivity()).changePageTitle(title);
    }
}
