/*
 * Startup screen that applies the saved language, starts loading the Google Tag Manager container
 * and clears the session flag. It then either shows the landing fragment on a first start or opens
 * the navigation screen and closes itself. The loaded container holder is stored in a shared
 * singleton so other screens can read it.
 */
package com.mirera.activity.prelogin;

import android.os.Bundle;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.mirera.R;
import com.mirera.MireraApplication;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.base.BaseActvity;
import com.mirera.configuration.AppPreferences;
import com.mirera.fragments.prelogin.LandingScreenFragment;
import com.mirera.utils.ContainerHolderSingleton;
import com.mirera.utils.RLog;

import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActvity {

    private static final String CONTAINER_ID = "GTM-XXXXXXX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language is applied before super.onCreate so the layout below inflates with that
        // locale. Any stored value containing "ar" becomes "ar" (for example "ar_AE"), and
        // anything else, including the default, becomes "en_US".
        MireraApplication.updateLanguage(this, AppPreferences.INSTANCE.getFromPrefs("settings.language", "en_US").contains("ar") ? "ar" : "en_US");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUpGoogleTagManager();
        RLog.i("Main activity called");
        AppPreferences.INSTANCE.setBooleanToPref("session.taw", false);

        // The flag defaults to true, so an install that never stored it goes to the landing
        // screen.
        if (AppPreferences.INSTANCE.isFromPref("app.first.start.taw", true)) {
            replace(new LandingScreenFragment(), R.id.container, false, false, null);
        } else {
            goToNavigationActivity();
        }
    }

    public void goToNavigationActivity() {
        switchActivity(NavigationActivity.class);
        // Finishing keeps this screen off the back stack, so Back from the navigation screen does
        // not return here.
        finish();
    }

    /**
     * setup google tag manager
     */
    private void setUpGoogleTagManager() {
        TagManager tagManager = TagManager.getInstance(this);

        tagManager.setVerboseLoggingEnabled(true);
        // Loads the container by id, with the bundled R.raw.gtm_container as the default version
        // this call falls back on.
        PendingResult<ContainerHolder> pending = tagManager.loadContainerPreferNonDefault(CONTAINER_ID, R.raw.gtm_container);

        // The callback is given a two second timeout, and whatever holder it receives goes into
        // the singleton.
        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
                ContainerHolderSingleton.setContainerHolder(containerHolder);
            }
        }, 2, TimeUnit.SECONDS);
    }
}
