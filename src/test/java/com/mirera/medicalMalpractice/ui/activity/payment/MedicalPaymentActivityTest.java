/*
 * A Robolectric test of the malpractice payment screen, reached through the toSummary and
 * submitWithCode helpers of MalpracticePurchase. It follows both declaration links: the policy
 * wording opens in AssetsPDFViewerActivity, and the quotation's report opens through a view
 * intent. It then ticks the three declaration checkboxes and chooses Sadad. The bill number shown
 * in PaymentDialog is looked up in the backend, which confirms that the bill is unpaid and that
 * its amount matches the screen.
 */
package com.mirera.medicalMalpractice.ui.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.PaymentDialog;
import com.mirera.medicalMalpractice.MalpracticePurchase;
import com.mirera.medicalMalpractice.ui.activity.summary.MedicalSummeryActivity;

import org.junit.Test;

import backend.Malpractice;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paying for the malpractice policy: the Sadad bill is issued and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MedicalPaymentActivityTest extends MalpracticePurchase {

    @Test
    public void thePolicyPdfAndReportOpenAndSadadIssuesAnUnpaidBillForTheQuotation() throws Exception {
        NavigationActivity activity = startApp();
        MedicalSummeryActivity summary = toSummary(activity);
        // The SMS code that the backend sent to MOBILE is typed into the code dialog, and the
        // payment activity that this starts is built.
        MedicalPaymentActivity payment = submitWithCode(summary);

        // A tap on the policy wording link of the declarations
        TextView policyLink = payment.findViewById(R.id.terms_2_pay);
        ((Spanned) policyLink.getText()).getSpans(0, policyLink.length(), ClickableSpan.class)[0].onClick(policyLink);
        // next asserts that the started activity is the PDF viewer before building it.
        AssetsPDFViewerActivity viewer = next(payment, AssetsPDFViewerActivity.class);
        assertNotNull(viewer.findViewById(R.id.pdfView));

        // The report link: the backend's report address of this quotation opens in the browser
        TextView reportLink = payment.findViewById(R.id.terms_3_pay);
        ((Spanned) reportLink.getText()).getSpans(0, reportLink.length(), ClickableSpan.class)[0].onClick(reportLink);
        // Polls until the payment activity has started something for the report link.
        await("the report", () -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent report = shadowOf(payment).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, report.getAction());
        // The report address must end with the quotation number taken from the
        // MEDICAL_CREATE_QUOTATION_RESPONSE extra. A quotation number Q1, for example, must give
        // an address ending in "/reports/Q1.pdf".
        assertTrue(report.getDataString(), report.getDataString().endsWith("/reports/"
                + new JsonParser().parse(payment.getIntent().getStringExtra("MEDICAL_CREATE_QUOTATION_RESPONSE"))
                .getAsJsonObject().get("quotationNumber").getAsString() + ".pdf"));

        ((CheckBox) payment.findViewById(R.id.ckTerms1_1)).setChecked(true);
        ((CheckBox) payment.findViewById(R.id.ckTerms2_2)).setChecked(true);
        ((CheckBox) payment.findViewById(R.id.ckTerms3_3)).setChecked(true);
        // Sadad is chosen only after all three declarations are ticked.
        payment.findViewById(R.id.lnSadad).performClick();
        // Polls until the bill dialog is showing, since the bill is issued by the backend.
        await("the Sadad bill", () -> latestDialog() instanceof PaymentDialog && latestDialog().isShowing());

        String billNo = ((TextView) latestDialog().findViewById(R.id.billNo)).getText().toString();
        JsonObject bill = Malpractice.bill(backend, billNo);
        // The backend keeps the bill issued for this quotation unpaid.
        assertEquals("UNPAID", bill.get("status").getAsString());
        // The dialog shows the backend amount after "SR ", so an amount of 1500 reads "SR 1500".
        assertEquals("SR " + bill.get("amount").getAsString(),
                ((TextView) latestDialog().findViewById(R.id.amount)).getText().toString());
    }
}
