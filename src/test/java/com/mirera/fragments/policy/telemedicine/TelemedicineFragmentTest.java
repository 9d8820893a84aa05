package com.mirera.fragments.policy.telemedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.fragments.policy.medical.MedicalPolicyFragment;
import com.mirera.fragments.policy.medical.ecard.ECardFragmentTest;
import com.mirera.manager.FTSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The telemedicine hub of a medical policy, opened from the policy's screen for a member
 * whom the home screen found eligible.
 */
@RunWith(RobolectricTestRunner.class)
public class TelemedicineFragmentTest extends OnBackend {

    @Before
    public void forgetEarlierSessions() {
        FTSession.telemedicineHashMap.clear();
        FTSession.Instance().policyList.clear();
    }

    /** Logs in as the holder of MD-100200 and opens telemedicine from the policy's screen. */
    static void openTelemedicine(NavigationActivity activity) throws Exception {
        ECardFragmentTest.openMedicalPolicy(activity);
        assertEquals(View.VISIBLE, view(activity, R.id.telemedicine).getVisibility());
        click(activity, R.id.telemedicine);
        assertTrue(shown(activity) instanceof TelemedicineFragment);
    }

    /** Lays the screen out as on a phone, so that lists and spinners show their rows. */
    static void layOut(NavigationActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        idle();
    }

    /** The user picks this row of a spinner. */
    static void choose(NavigationActivity activity, int spinnerId, int position) {
        ((Spinner) view(activity, spinnerId)).setSelection(position);
        layOut(activity);
    }

    @Test
    public void theHubLeadsToANewAndThePreviousConsultations() throws Exception {
        NavigationActivity activity = startApp();
        openTelemedicine(activity);

        click(activity, R.id.newRequest);
        assertTrue(shown(activity) instanceof NewRequestFragment);
        // The request form has no back button of its own: the phone's back key.
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof TelemedicineFragment);

        click(activity, R.id.previousRequest);
        assertTrue(shown(activity) instanceof PreviousRequestFragment);
        ListView history = (ListView) view(activity, R.id.requestsListView);
        await("the history", () -> history.getAdapter().getCount() == 3);
        click(activity, R.id.back);
        assertTrue(shown(activity) instanceof TelemedicineFragment);

        click(activity, R.id.back);
        assertTrue(shown(activity) instanceof MedicalPolicyFragment);
    }
}
