/*
 * Shows a read-only summary of one telemedicine request, taken from four string arguments:
 * referenceNumber, memberName, status and question. initWidget binds the text views first, and
 * onActivityCreated then fills them. The back control pops this fragment off the back stack, and
 * each resume sets the page title to the previous-requests label.
 */
package com.mirera.fragments.policy.telemedicine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.utils.TagManagerUtils;

public class RequestDetailFragment extends BaseFragment {

    TextView referenceNoTxt, memberNameTxt, statusTxt, questionTxt;

    @Override
    protected View initWidget(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.frag_request_detail, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        referenceNoTxt = (TextView) view.findViewById(R.id.referenceNoTxt);
        memberNameTxt = (TextView) view.findViewById(R.id.memberNameTxt);
        statusTxt = (TextView) view.findViewById(R.id.statusTxt);
        questionTxt = (TextView) view.findViewById(R.id.questionTxt);

        // The fragment itself is the click listener; onClick handles the back id after the base
        // class's own handling.
        view.findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A key missing from the arguments yields null, which leaves that view empty.
        String referenceNumber = getArguments().getString("referenceNumber");
        String memberName = getArguments().getString("memberName");
        String status = getArguments().getString("status");
        String question = getArguments().getString("question");
        referenceNoTxt.setText(referenceNumber);
        memberNameTxt.setText(memberName);
        statusTxt.setText(status);
        questionTxt.setText(question);
        TagManagerUtils.pushValueToTagManger(getActivity(), "Telemedicine Request Detail", isArabic ? "Arabic" : "English");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                // Popping returns to whichever fragment added this one to the back stack.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NavigationActivity) getActivity()).changePageTitle(getString(R.string.previous_requests));

    }

}
