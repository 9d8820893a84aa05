/*
 * openContactUs starts the app, logs in as ahmed.ali when asked, and opens Contact us from the
 * drawer. A test picks a form by clicking its container, fills it with type and submits. Success
 * is checked by awaiting the PopUpDialog text and by comparing it with backend.lastMessageTo for
 * the sender's address. A refused form is checked by an error hint, a toast or the spinner's
 * prompt, then by idling and finding that the backend recorded nothing for that address. Each test
 * runs against a newly started backend, and each expects a reference ending in 1001.
 */
package com.mirera.fragments.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.database.PolicyORM;
import com.mirera.fragments.login.LoggedInHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;

import backend.Motor;

/**
 * Contact us: a call back, a complaint, a suggestion and a fraud report,
 * as a guest and logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest extends OnBackend {

    /**
     * The address the guest forms send from, and the key under which the backend's sent messages
     * are looked up.
     */
    private static final String EMAIL = "guest@mail.example";

    private NavigationActivity openContactUs(boolean loggedIn) throws Exception {
        NavigationActivity activity = startApp();
        if (loggedIn) {
            logIn(activity, "ahmed.ali", "Mirera#2026");
            // The wait covers the stored policies as well as the home screen, so the logged-in
            // form can offer them; five is the count these tests expect for ahmed.ali.
            await("the home screen with the policies", () -> shown(activity) instanceof LoggedInHomeFragment
                && PolicyORM.getPolicyNumbers(activity).size() == 5);
        }
        tapDrawerRow(activity, R.string.menu_contact_us);
        // Checked at once after the tap, because the drawer tap already idled the main looper.
        assertTrue(shown(activity) instanceof ContactUsFragment);
        return activity;
    }

    /** The guest form's common fields. */
    private static void fillGuestForm(NavigationActivity activity, String email) {
        type(activity, R.id.edit_text_contact_name, "Faisal Saad");
        type(activity, R.id.edit_text_contact_email, email);
        type(activity, R.id.edit_text_contact_mobile, "0551234567");
        type(activity, R.id.edit_text_msg, "Please get in touch about my policy.");
    }

    private static void fillGuestPolicyFields(NavigationActivity activity) {
        // Iqama number, policy number and subject, fields that the guest forms ask for and the
        // logged-in forms fill themselves or leave out.
        type(activity, R.id.edit_text_iqma, "1000000009");
        type(activity, R.id.edit_text_contact_policy_num, "CO-770001");
        type(activity, R.id.edit_text_contact_subject, "Renewal");
    }

    @Test
    public void aGuestRequestsACallBack() throws Exception {
        NavigationActivity activity = openContactUs(false);

        fillGuestForm(activity, EMAIL);
        fillGuestPolicyFields(activity);
        click(activity, R.id.submit);

        String expected = "Your call back request was received. Its reference number is CLBK-1001.";
        awaitMessage(expected);
        assertEquals(expected, backend.lastMessageTo(EMAIL));
        // After a successful send the form is emptied, so the name field reads "".
        assertEquals("", ((EditText) view(activity, R.id.edit_text_contact_name)).getText().toString());
    }

    @Test
    public void anInvalidEmailShowsItsErrorAndSendsNothing() throws Exception {
        NavigationActivity activity = openContactUs(false);

        fillGuestForm(activity, "guest-at-mail");
        fillGuestPolicyFields(activity);
        click(activity, R.id.submit);

        // The email error appears as the field's hint. Idling afterwards gives any request time to
        // go out, so the null that follows shows nothing reached the backend.
        assertEquals(activity.getString(R.string.reg_email_error),
                String.valueOf(((EditText) view(activity, R.id.edit_text_contact_email)).getHint()));
        idle();
        assertNull(backend.lastMessageTo("guest-at-mail"));
    }

    @Test
    public void aLoggedInCustomerRequestsACallBackAboutOneOfTheirPolicies() throws Exception {
        NavigationActivity activity = openContactUs(true);
        // Logged in, the form shows the account's name and ID number in place of the guest inputs.
        assertEquals("Ahmed Ali", ((TextView) view(activity, R.id.name)).getText().toString());
        assertEquals("1000000001", ((TextView) view(activity, R.id.saudi_iqma_num)).getText().toString());

        type(activity, R.id.edit_text_contact_subject, "Renewal");
        type(activity, R.id.edit_text_msg, "Please call me about the renewal.");
        click(activity, R.id.submit);

        String expected = "Your call back request was received. Its reference number is CLBK-1001.";
        awaitMessage(expected);
        assertEquals(expected, backend.lastMessageTo("ahmed.ali@mail.example"));
    }

    @Test
    public void aLoggedInCustomerWithoutAPolicyIsAskedForOneAndNothingIsSent() throws Exception {
        // Motor.state gives the backend's live policies array. Every policy whose customerID is
        // C1004 is removed before the app starts. The loop runs backwards so that removing one
        // does not shift the items still to be checked.
        JsonArray policies = Motor.state(backend, "policies");
        for (int i = policies.size() - 1; i >= 0; i--) {
            if ("C1004".equals(policies.get(i).getAsJsonObject().get("customerID").getAsString())) policies.remove(i);
        }
        NavigationActivity activity = startApp();
        logIn(activity, "nora.saad", "Clinic#2026");
        // Only the home screen is awaited here, since this account's policy count is not fixed.
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);
        tapDrawerRow(activity, R.string.menu_contact_us);

        type(activity, R.id.edit_text_contact_subject, "New policy");
        type(activity, R.id.edit_text_msg, "Please call me about a new policy.");
        click(activity, R.id.submit);

        // The toast joins please_select and policy_number with one space, and the request is
        // refused before anything is sent.
        assertEquals(activity.getString(R.string.please_select) + " " + activity.getString(R.string.policy_number),
                ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(backend.lastMessageTo("nora.saad@mail.example"));
    }

    @Test
    public void aGuestFilesAComplaint() throws Exception {
        NavigationActivity activity = openContactUs(false);
        click(activity, R.id.file_complaint_container);

        fillGuestForm(activity, EMAIL);
        fillGuestPolicyFields(activity);
        click(activity, R.id.submit);

        awaitMessage("Your complaint was received. Its reference number is CMPL-1001.");
    }

    @Test
    public void aLoggedInCustomerFilesAComplaintUnderACategoryAndSubject() throws Exception {
        NavigationActivity activity = openContactUs(true);
        click(activity, R.id.file_complaint_container);
        Spinner category = (Spinner) view(activity, R.id.category);
        // The categories arrive from the backend, so the test waits until all three are listed;
        // the first is Claims.
        await("the complaint categories", () -> category.getCount() == 3);
        assertEquals("Claims", category.getItemAtPosition(0));

        // Choosing category 1 makes the app ask for that category's subjects, whose first entry is
        // Staff behaviour.
        category.setSelection(1);
        idle();
        Spinner subject = (Spinner) view(activity, R.id.subject);
        await("the subjects of Service", () -> "Staff behaviour".equals(subject.getItemAtPosition(0)));
        subject.setSelection(1);
        idle();
        type(activity, R.id.edit_text_msg, "I waited two hours at the branch.");
        click(activity, R.id.submit);

        String expected = "Your complaint was received. Its reference number is CMPL-1001.";
        awaitMessage(expected);
        assertEquals(expected, backend.lastMessageTo("ahmed.ali@mail.example"));
    }

    @Test
    public void aGuestMakesASuggestion() throws Exception {
        NavigationActivity activity = openContactUs(false);
        click(activity, R.id.make_suggestions_container);

        fillGuestForm(activity, EMAIL);
        fillGuestPolicyFields(activity);
        click(activity, R.id.submit);

        String expected = "Your suggestion was received. Its reference number is SUGN-1001.";
        awaitMessage(expected);
        assertEquals(expected, backend.lastMessageTo(EMAIL));
    }

    @Test
    public void aLoggedInCustomerMakesASuggestion() throws Exception {
        NavigationActivity activity = openContactUs(true);
        click(activity, R.id.make_suggestions_container);
        // Logged in, the suggestion form shows the account's mobile number.
        assertEquals("0500000001", ((TextView) view(activity, R.id.mobile)).getText().toString());

        type(activity, R.id.edit_text_msg, "Please add a dark mode.");
        click(activity, R.id.submit);

        String expected = "Your suggestion was received. Its reference number is SUGN-1001.";
        awaitMessage(expected);
        assertEquals(expected, backend.lastMessageTo("ahmed.ali@mail.example"));
    }

    @Test
    public void aFraudReportNeedsAnInsuranceTypeAndThenIsSent() throws Exception {
        NavigationActivity activity = openContactUs(false);
        click(activity, R.id.report_fraud_container);
        fillGuestForm(activity, EMAIL);

        // Submitting with no insurance type chosen leaves the spinner showing its please_select
        // entry, and nothing is sent.
        click(activity, R.id.submit);
        Spinner insuranceType = (Spinner) view(activity, R.id.typeOfComplaint);
        assertEquals(activity.getString(R.string.please_select),
                ((TextView) insuranceType.getSelectedView()).getText().toString());
        idle();
        assertNull(backend.lastMessageTo(EMAIL));

        fillGuestForm(activity, EMAIL);
        // Position 1 replaces the please_select entry the spinner showed, which lets the second
        // submit go through.
        insuranceType.setSelection(1);
        idle();
        click(activity, R.id.submit);

        String expected = "Your fraud report was received. Its reference number is FRUD-1001.";
        awaitMessage(expected);
        assertEquals(expected, backend.lastMessageTo(EMAIL));
    }
}
