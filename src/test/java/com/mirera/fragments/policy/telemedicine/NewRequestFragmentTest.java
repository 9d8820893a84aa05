/*
 * Covers the telemedicine request form opened from the hub that
 * TelemedicineFragmentTest.openTelemedicine reaches. openNewRequest waits for the member spinner's
 * four entries and lays the screen out, and consultations counts what the test backend has stored.
 * A valid request shows the reply and reference number, is stored with the member's code and
 * question, and heads the history. A member without cover gets the server's words, and a missing
 * member or empty question is flagged on the form with the stored count left at four.
 */
package com.mirera.fragments.policy.telemedicine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.manager.FTSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.ECardTelemedicine;

/**
 * Requesting a telemedicine consultation for a member of the policy, and the errors of a
 * request without a member or without a question.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRequestFragmentTest extends OnBackend {

    @Before
    public void forgetEarlierSessions() {
        // The static telemedicine map and the singleton's policy list are cleared so this test's
        // login starts without entries from earlier tests.
        FTSession.telemedicineHashMap.clear();
        FTSession.Instance().policyList.clear();
    }

    private NavigationActivity openNewRequest() throws Exception {
        NavigationActivity activity = startApp();
        TelemedicineFragmentTest.openTelemedicine(activity);
        click(activity, R.id.newRequest);
        assertTrue(shown(activity) instanceof NewRequestFragment);
        Spinner members = (Spinner) view(activity, R.id.member_name);
        // Four entries mean the members have loaded. With nothing chosen, the selected row reads
        // please_select, as the no-member test shows, so the members are chosen at positions 1 to
        // 3.
        await("the members", () -> members.getAdapter().getCount() == 4);
        // The screen is laid out so the spinner's selected row and the fields exist as views whose
        // text and colour can be read.
        TelemedicineFragmentTest.layOut(activity);
        return activity;
    }

    private int consultations() {
        // Counts the consultations the test backend holds. It starts at four, the figure the
        // failure tests compare against to show nothing was sent.
        return ECardTelemedicine.consultations(backend).size();
    }

    @Test
    public void aConsultationIsRequestedAndThenListedInTheHistory() throws Exception {
        NavigationActivity activity = openNewRequest();
        // The mobile field is already filled from the logged-in user before anything is typed.
        assertEquals("0500000001", ((TextView) view(activity, R.id.mobile)).getText().toString());

        TelemedicineFragmentTest.choose(activity, R.id.member_name, 1);
        // Choosing a member fills the gender field from that member's record.
        assertEquals(activity.getString(R.string.male), ((TextView) view(activity, R.id.gender)).getText().toString());
        type(activity, R.id.messageTxt, "Dry cough for three days");
        click(activity, R.id.submit);

        // The reply arrives asynchronously, and once it does the success layout takes the place of
        // the request form.
        await("the request's reply", () -> view(activity, R.id.successLayout).getVisibility() == View.VISIBLE);
        assertEquals("Your request was received; a doctor will call you shortly.",
                ((TextView) view(activity, R.id.successTxt)).getText().toString());
        // The reference line joins the localized label, a colon and the backend's number; the same
        // number heads the history further down.
        assertEquals(activity.getString(R.string.reference_no) + ": 105",
                ((TextView) view(activity, R.id.referenceNoTxt)).getText().toString());
        assertEquals(View.GONE, view(activity, R.id.requestLayout).getVisibility());
        // The newest stored consultation is the last element of the backend's list, so its fields
        // show what the app sent: the chosen member's code and the typed question.
        JsonObject kept = ECardTelemedicine.consultations(backend).get(consultations() - 1).getAsJsonObject();
        assertEquals("1000000001", kept.get("memberCode").getAsString());
        assertEquals("Dry cough for three days", kept.get("question").getAsString());

        // The button is now Back; the hub leads on to the history, newest first.
        assertEquals(activity.getString(R.string.back), ((TextView) view(activity, R.id.submit)).getText().toString());
        // After a success the submit button acts as Back and returns to the telemedicine hub.
        click(activity, R.id.submit);
        assertTrue(shown(activity) instanceof TelemedicineFragment);
        click(activity, R.id.previousRequest);
        ListView history = (ListView) view(activity, R.id.requestsListView);
        await("the history", () -> history.getAdapter().getCount() == 4);
        // ListView creates its child rows only when laid out, so without this layout pass
        // getChildAt(0) would be null.
        TelemedicineFragmentTest.layOut(activity);
        assertEquals("105", ((TextView) history.getChildAt(0).findViewById(R.id.reference)).getText().toString());
        assertEquals("Open", ((TextView) history.getChildAt(0).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void aMemberWithoutTelemedicineIsRefusedWithTheServersWords() throws Exception {
        NavigationActivity activity = openNewRequest();
        // The member at position 3 has no telemedicine cover in the backend, so the server refuses
        // the request.
        TelemedicineFragmentTest.choose(activity, R.id.member_name, 3);
        type(activity, R.id.messageTxt, "Dry cough for three days");
        click(activity, R.id.submit);

        awaitMessage("The member is not covered for telemedicine.");
        // On refusal the form stays visible and the success layout stays hidden, leaving the user
        // on the request.
        assertEquals(View.GONE, view(activity, R.id.successLayout).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.requestLayout).getVisibility());
    }

    @Test
    public void withoutAMemberTheSpinnerAsksForOne() throws Exception {
        NavigationActivity activity = openNewRequest();
        type(activity, R.id.messageTxt, "Dry cough for three days");
        click(activity, R.id.submit);

        // With no member chosen, the spinner's selected row still shows the prompt, now coloured
        // red to mark the error.
        TextView row = (TextView) ((Spinner) view(activity, R.id.member_name)).getSelectedView();
        assertEquals(activity.getString(R.string.please_select), row.getText().toString());
        assertEquals(Color.RED, row.getCurrentTextColor());
        assertEquals(View.VISIBLE, view(activity, R.id.requestLayout).getVisibility());
        // The backend still holds only its initial four consultations, so the check stopped the
        // request before sending.
        assertEquals(4, consultations());
    }

    @Test
    public void anEmptyQuestionIsNotSent() throws Exception {
        NavigationActivity activity = openNewRequest();
        // A member is chosen but no message is typed, so only the question check can fail.
        TelemedicineFragmentTest.choose(activity, R.id.member_name, 2);
        click(activity, R.id.submit);

        // The field asks for the message in red where it was left empty.
        assertEquals("Please enter a valid " + activity.getString(R.string.msg),
                ((EditText) view(activity, R.id.messageTxt)).getHint().toString());
        // The failed check leaves the prefilled mobile as it was.
        assertEquals("0500000001", ((EditText) view(activity, R.id.mobile)).getText().toString());
        assertEquals(View.VISIBLE, view(activity, R.id.requestLayout).getVisibility());
        // The stored count stays at four, so an empty question never reaches the backend.
        assertEquals(4, consultations());
    }
}
