package com.mirera.fragments.policy.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.customviews.ProgressHUD;
import com.mirera.fragments.login.LoggedInHomeFragment;
import com.mirera.model.reimburse.apply.description.response.Keyvalue;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Reimbursement eligibility and the claim types offered; an out-patient reimbursement
 * with attached documents.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyReimbursementFragmentTest extends OnBackend {

    /**
     * Spinners select as on a phone: Robolectric's own setSelection(int) would call the listener at
     * once with no row view (the screen's listeners take a row), unless this is set.
     */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Lays the screen out as a (tall) phone's would, so that spinners hand their selected row on. */
    static void layOut(NavigationActivity activity) {
        View root = activity.getWindow().getDecorView();
        layOut(root);
        idle();
    }

    /** Chooses a spinner's row as a finger would, on a laid out screen. */
    static void choose(NavigationActivity activity, Spinner spinner, int position) {
        layOut(activity);
        spinner.setSelection(position);
        layOut(activity);
    }

    /** Waits until no request is in progress (the progress dialog is gone). */
    static void awaitQuiet() throws InterruptedException {
        // The app has one progress dialog, which the first reply closes while others still run.
        long settled = System.currentTimeMillis() + 500;
        await("the replies", () -> {
            if (System.currentTimeMillis() < settled) {
                return false;
            }
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressHUD && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** As await, letting the main thread's clock run on (for work the screen delays). */
    static void awaitWithTime(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private static boolean messageShown(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.belowText);
            if (message != null && text.equals(message.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static String text(NavigationActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void anEligiblePolicyOffersTheClaimTypesAndTheirNotes() throws Exception {
        NavigationActivity activity = startApp();
        MedicalApprovalsFragmentTest.openPolicyWithMembers(this, activity);
        click(activity, R.id.reimbursement);
        assertTrue(shown(activity) instanceof ApplyReimbursementFragment);

        Spinner types = (Spinner) view(activity, R.id.want_remimburseSpinner);
        await("the claim types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
        awaitQuiet();
        assertEquals(View.VISIBLE, view(activity, R.id.chooseContainer).getVisibility());
        assertEquals(activity.getString(R.string.in_patient), types.getAdapter().getItem(1));
        assertEquals(activity.getString(R.string.out_patient), types.getAdapter().getItem(2));
        assertEquals(activity.getString(R.string.dental_optic), types.getAdapter().getItem(3));

        choose(activity, types, 1);
        assertEquals(View.VISIBLE, view(activity, R.id.inpatient_error).getVisibility());
        assertEquals("Only out-patient claims are asked for here; in-patient claims are settled with the hospital directly.",
                text(activity, R.id.error_message));

        choose(activity, types, 3);
        assertEquals("Dental and optical claims are sent to the claims department by mail.", text(activity, R.id.error_message));
        assertEquals(View.GONE, view(activity, R.id.out_patient_form).getVisibility());
    }

    @Test
    public void aPolicyThatDoesNotCoverReimbursementsShowsTheReason() throws Exception {
        NavigationActivity activity = startApp();
        MedicalPolicyFragmentTest.openMedicalPolicy(this, activity, "nora.saad", "Clinic#2026", "MD-100300");
        click(activity, R.id.reimbursement);

        await("the reason", () -> text(activity, R.id.error_message).length() > 0);
        assertEquals(View.VISIBLE, view(activity, R.id.inpatient_error).getVisibility());
        assertEquals("Your medical class does not cover reimbursements; please use the network providers.",
                text(activity, R.id.error_message));
        assertEquals(View.GONE, view(activity, R.id.chooseContainer).getVisibility());
    }

    /** The out-patient form: claim type 2, once the patients, banks and currencies are loaded. */
    private static ApplyReimbursementFragment openOutPatientForm(OnBackend test, NavigationActivity activity) throws Exception {
        MedicalApprovalsFragmentTest.openPolicyWithMembers(test, activity);
        click(activity, R.id.reimbursement);
        ApplyReimbursementFragment screen = (ApplyReimbursementFragment) shown(activity);
        Spinner types = (Spinner) view(activity, R.id.want_remimburseSpinner);
        await("the claim types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 4);
        awaitQuiet();
        choose(activity, types, 2);
        assertEquals(View.VISIBLE, view(activity, R.id.out_patient_form).getVisibility());
        await("patients, banks and currencies", () -> count(activity, R.id.patient_name) == 4
                && count(activity, R.id.bankSpinner) == 3 && count(activity, R.id.currencySpinner) == 2);
        awaitQuiet();
        layOut(activity);
        return screen;
    }

    private static int count(NavigationActivity activity, int spinner) {
        return ((Spinner) view(activity, spinner)).getAdapter().getCount();
    }

    /** Fills the form for the patient at this row of the spinner (0 is the prompt). */
    private static void fillForm(NavigationActivity activity, int patient, String iban) {
        choose(activity, (Spinner) view(activity, R.id.patient_name), patient);
        choose(activity, (Spinner) view(activity, R.id.bankSpinner), 1);
        type(activity, R.id.edit_text_expense, "750");
        type(activity, R.id.edit_text_account_holder_name, "Ahmed Ali");
        type(activity, R.id.edit_text_account_iban, iban);
        ((CheckBox) view(activity, R.id.terms_checkbox)).setChecked(true);
    }

    /** The row of attachment slots of the open document group, as the list shows it when scrolled to. */
    private static RecyclerView slots(NavigationActivity activity) {
        ExpandableListView list = (ExpandableListView) view(activity, R.id.expandableListView);
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 700, 400);
        return row.findViewById(R.id.attachment_recyclerView);
    }

    /** Taps the empty slot of the open group and picks its source (camera or gallery) in the dialog. */
    private static void addDocument(NavigationActivity activity, int source) {
        RecyclerView slots = slots(activity);
        slots.getChildAt(slots.getChildCount() - 1).findViewById(R.id.medical_attachment1).performClick();
        idle();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(source), sources.getListView().getAdapter().getItem(source == R.string.camera ? 0 : 1).toString());
        sources.getListView().performItemClick(null, source == R.string.camera ? 0 : 1, 0);
        idle();
    }

    /**
     * The phone's media store as far as the camera uses it: a new image row for each insert (its
     * bytes are what the camera writes). Robolectric's own one refuses the MIME type "image/jpg"
     * that a phone takes.
     */
    public static class PhoneMediaStore extends ContentProvider {
        private int rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, ++rows);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void anOutPatientRequestWithAPhotoAndAPickedImageIsKeptAndListed() throws Exception {
        NavigationActivity activity = startApp();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // A phone's shared storage is mounted (the image compression keeps its files there).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A phone creates the providers of the manifest as the app starts (Picasso's among them).
        Robolectric.setupContentProvider(PicassoProvider.class, "com.mirera.com.squareup.picasso");
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY,
                Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY));
        openOutPatientForm(this, activity);
        assertEquals("0500000001", ((TextView) view(activity, R.id.edit_text_mobile)).getText().toString());
        assertEquals("SAR", ((Keyvalue) ((Spinner) view(activity, R.id.currencySpinner)).getSelectedItem()).getKey());

        // A photo of the medical report taken with the camera.
        addDocument(activity, R.string.camera);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] taken = photo();
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(taken));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(2, slots(activity).getAdapter().getItemCount());

        // An invoice picked from the gallery.
        addDocument(activity, R.string.gallery);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.getAction());
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A41");
        byte[] invoice = photo();
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(invoice));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertEquals(3, slots(activity).getAdapter().getItemCount());

        // An IBAN shorter than 24 characters is refused first.
        fillForm(activity, 2, "SA03800000006080101675");
        click(activity, R.id.submit_reimburse);
        TextView iban = (TextView) view(activity, R.id.edit_text_account_iban);
        assertEquals(activity.getString(R.string.reg_general_error, activity.getString(R.string.account_iban)),
                iban.getHint().toString());
        assertTrue(shown(activity) instanceof ApplyReimbursementFragment);

        type(activity, R.id.edit_text_account_iban, "SA0380000000608010167519");
        click(activity, R.id.submit_reimburse);
        // The uploads go one after the other, each reply handled 50 ms after it arrives.
        awaitWithTime("the request sent", () -> messageShown("Your request RQ-5002 was received."));
        await("the home screen", () -> shown(activity) instanceof LoggedInHomeFragment);

        // The kept request is listed with the policy's reimbursement requests of the last 30 days.
        MedicalPolicyFragmentTest.tapCard(activity, "MD-100200");
        ListView members = (ListView) view(activity, R.id.vehicleListView);
        await("the members", () -> members.getAdapter().getCount() == 3);
        click(activity, R.id.policy_reimburse);
        // Chosen, as the list that the screen asks for at once may come before its filter's first "select" empties it.
        ((Spinner) view(activity, R.id.claimFilter)).setSelection(1);
        idle();
        ExpandableListView list = (ExpandableListView) view(activity, R.id.expandableListView);
        await("the new request", () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("Mona Ali", ((TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list)
                .findViewById(R.id.descriptionText)).getText().toString());
        assertEquals("RQ-5002", MedicalApprovalsFragmentTest.value(list, 0, activity.getString(R.string.request_no)));
        assertTrue(MedicalApprovalsFragmentTest.value(list, 0, activity.getString(R.string.requested_amount)).contains("750"));
    }
}

