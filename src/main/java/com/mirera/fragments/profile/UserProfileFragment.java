/*
 * Shows the logged-in user's name, getIqamahID value, email and mobile from the locally stored
 * user record. It also opens the statements list or the edit-profile screen. initWidget inflates
 * the layout and wires the two buttons, onActivityCreated fills the fields and reports the page to
 * the tag manager, and onClick swaps the screen in R.id.container.
 */
package com.mirera.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.customviews.AutofitTextView;
import com.mirera.customviews.TypefaceTextView;
import com.mirera.database.UserORM;
import com.mirera.model.login.response.LoginResponseData;
import com.mirera.utils.TagManagerUtils;

/**
 * Fragment that shows the logged-in user's profile details
 */
public class UserProfileFragment extends BaseFragment {

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentLayout = getLayoutInflater().inflate(R.layout.frag_user_profile, container, false);
        // Needed so onCreateOptionsMenu runs and clears the host's menu items while this screen is
        // shown.
        setHasOptionsMenu(true);
        // initialize the views
        initView(fragmentLayout);
        // return the view
        return fragmentLayout;
    }

    // Initialize UI components
    private void initView(View fragmentLayout) {
        // initilizing the views
        fragmentLayout.findViewById(R.id.edit_profile).setOnClickListener(this);
        fragmentLayout.findViewById(R.id.my_statements).setOnClickListener(this);
    }

    // Implement the functionality
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read from local storage when the activity is created; no network call is made for these
        // fields.
        LoginResponseData user = UserORM.getUser(getActivity());
        ((AutofitTextView) findViewById(R.id.name)).setText(user.getFullName());
        ((TypefaceTextView) findViewById(R.id.saudi_iqma_num_val)).setText(user.getIqamahID());
        ((TypefaceTextView) findViewById(R.id.email)).setText(user.getEmail());
        ((TypefaceTextView) findViewById(R.id.mobile)).setText(user.getMobile());

        // Pushing value to tag manager
        TagManagerUtils.pushValueToTagManger(getActivity(),
                "User Profile", isArabic ? "Arabic" : "English");
    }

    /**
     * @param menu     menu item
     * @param inflater inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clear the menu
        menu.clear();
        // overiding the super method
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onResume() {
        // The title is reset on every resume, so it comes back when this screen is returned to.
        super.onResume();
        // Setting up the actionbar
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.user_profile));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.my_statements :
                // Each tap creates a new StatementListingFragment placed in R.id.container.
                getBaseActivity().replace(new StatementListingFragment(), R.id.container, true, true, null);
                break;
            case R.id.edit_profile :
                getBaseActivity().replace(new EditProfileFragment(), R.id.container, true, true, null);
                break;
        }
    }
}
