/*
 * Serves as the telemedicine menu for one policy. It keeps the "Policy" argument and forwards it
 * under the same key to either the new-request or the previous-requests fragment. Each move
 * replaces the container content and adds a named back-stack entry, so the platform back action
 * returns here. Clicks on all three controls go to onClick, because the fragment registers itself
 * as their listener.
 */
package com.mirera.fragments.policy.telemedicine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.model.getpolicies.response.Policy;
import com.mirera.utils.TagManagerUtils;

public class TelemedicineFragment extends BaseFragment {
    /**
     * Kept only to forward it; NewRequestFragment reads its policy number for both of its network
     * calls.
     */
    private Policy policy;
    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_telemedicine, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.newRequest).setOnClickListener(this);
        view.findViewById(R.id.previousRequest).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState ) {
        super.onActivityCreated(savedInstanceState);
        // Read after the view is built, so the click handlers forward whatever this call stored.
        policy = getArguments().getParcelable("Policy");
        TagManagerUtils.pushValueToTagManger(getActivity(), "Telemedicine",isArabic ? "Arabic":"English");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each control's id picks its action here, after the base class has handled the click.
        switch (v.getId()) {
            case R.id.back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.newRequest:
                goToNewRequest();
                break;
            case R.id.previousRequest:
                goToPreviousRequest();
        }
    }

    private void goToNewRequest() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        NewRequestFragment newRequestFragment = new NewRequestFragment();
        Bundle extras = new Bundle();
        extras.putParcelable("Policy", policy);
        newRequestFragment.setArguments(extras);
        // replace removes this menu from the container; popping the "NewRequest" back-stack entry
        // brings it back.
        ft.replace(R.id.container, newRequestFragment, "NewRequest").addToBackStack("NewRequest").commit();
    }

    private void goToPreviousRequest() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        PreviousRequestFragment previousRequestFragment = new PreviousRequestFragment();
        Bundle extras = new Bundle();
        extras.putParcelable("Policy", policy);
        previousRequestFragment.setArguments(extras);
        // Same pattern as the new request, with "PreRequest" as both the fragment tag and the
        // back-stack name.
        ft.replace(R.id.container, previousRequestFragment, "PreRequest").addToBackStack("PreRequest").commit();
    }

    @Override
    public void onResume() {
        // Restores the telemedicine title when the user comes back from either child screen, since
        // each child sets its own title on resume.
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.telemedicine));

    }

}
