/*
 * Shows the terms-and-conditions text in one TextView, read from a bundled HTML asset chosen by
 * the stored language. The host NavigationActivity's drawer is disabled in onResume and enabled
 * again in onDestroy, and the options menu is cleared.
 */
package com.mirera.fragments.prelogin;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseFragment;
import com.mirera.configuration.AppPreferences;
import com.mirera.utils.Utility;

public class PrivacyPolicyFragment extends BaseFragment  {

	private TextView mTextContent;

	@Override
	protected View initWidget(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View rootView = this.getLayoutInflater().inflate(R.layout.frm_terms_conditions, container, false);
		setHasOptionsMenu(true);
		initView(rootView);
		return rootView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the locale change takes effect before the fragment's own
		// creation.
		getBaseActivity().changeLocaleConfiguration();
		super.onCreate(savedInstanceState);
	}
	private void initView(View view) {
		
		mTextContent = (TextView) view.findViewById(R.id.text_content);
		String language = AppPreferences.INSTANCE.getFromPrefs("settings.language","en_US");
		String url;
		// A stored "ar" loads terms_conditions_ar.html, while the default "en_US" loads
		// terms_conditions.html.
		if(language.contains("ar"))
			url = "terms_conditions_ar.html";
		else
			url = "terms_conditions.html";
		// Html.fromHtml turns the asset's tags into styled spans for the TextView.
		Spanned text = Html.fromHtml(Utility.readAsset(mContext, url));
		mTextContent.setText(text);

		
	}
	

	
	@Override
	public void onResume() {
		super.onResume();
		((NavigationActivity) getActivity()).setDrawerState(false);
		((NavigationActivity) getActivity()).changePageTitle(this.getBaseActivity().getString(R.string.terms_conditions));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first removes any items already in the menu, so this screen shows none.
		menu.clear();
		super.onCreateOptionsMenu(menu,inflater);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((NavigationActivity) getActivity()).setDrawerState(true);
	}
	
}
