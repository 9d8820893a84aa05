/*
 * Checks the medical benefits screen: the benefit groups of its expandable list, a member's
 * remaining limits in the list's footer, and the dialog opened from the exclusions row. footer
 * finds the footer by climbing from the member spinner up to the list's direct child. limits
 * measures and lays out the nested RecyclerView at a fixed size so its rows exist to read. Each
 * limits test clicks the footer and then waits for three items: two limits followed by the
 * exclusions row.
 */
package com.mirera.fragments.policy.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.dialogs.BenefitLimitLimitationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The benefits of the medical policy, a member's remaining limits in their footer and
 * the limitations and exclusions dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalBenefitsFragmentTest extends OnBackend {

    private static MedicalBenefitsFragment openBenefits(OnBackend test, NavigationActivity activity) throws Exception {
        MedicalPolicyFragmentTest.openMedicalPolicy(test, activity);
        click(activity, R.id.policy_benefits);
        assertTrue(shown(activity) instanceof MedicalBenefitsFragment);
        // The shown fragment is returned after the type check, so callers get it already cast.
        return (MedicalBenefitsFragment) shown(activity);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The footer of the benefits list (the member spinner and the limits). */
    private static View footer(ExpandableListView list) {
        // The list is laid out first so findViewById can reach the footer's spinner. Until the
        // data arrives the spinner is missing, and null tells the await to keep waiting.
        MedicalPolicyFragmentTest.laidOut(list);
        View spinner = list.findViewById(R.id.spPolicyMember);
        if (spinner == null) {
            return null;
        }
        View footer = spinner;
        // Walks up the parents until it reaches the view whose parent is the list itself, which is
        // the footer row that takes the click.
        while (footer.getParent() != list) {
            footer = (View) footer.getParent();
        }
        return footer;
    }

    private static RecyclerView limits(ExpandableListView list) {
        RecyclerView limits = list.findViewById(R.id.rvBenefitsLimit);
        MedicalPolicyFragmentTest.laidOut(list);
        // The RecyclerView is measured at exactly 720 by 2000 pixels and laid out at that size.
        // This binds its rows so getChildAt can return them; without a layout it would have no
        // children.
        limits.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        limits.layout(0, 0, 720, 2000);
        return limits;
    }

    @Test
    public void theBenefitsAreShownByCoverGroup() throws Exception {
        NavigationActivity activity = startApp();
        openBenefits(this, activity);

        ExpandableListView list = (ExpandableListView) view(activity, R.id.vehicleListView);
        // The list must show five benefit groups, with group 0 and group 2 checked against the
        // localized cover names.
        await("the benefit groups", () -> list.getExpandableListAdapter().getGroupCount() == 5);
        assertEquals(activity.getString(R.string.basic_medical),
                text(list.getExpandableListAdapter().getGroupView(0, false, null, list), R.id.descriptionText));
        assertEquals(activity.getString(R.string.maternity),
                text(list.getExpandableListAdapter().getGroupView(2, false, null, list), R.id.descriptionText));
        // Group 0, child 0 is bound as the last child with no recycled view, and its amount is the
        // limit as a plain number.
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("Annual limit per member", text(child, R.id.descriptionText));
        assertEquals("500000", text(child, R.id.amount));
    }

    @Test
    public void aMembersRemainingLimitsShowInTheFooterAndTheSearchLoadsAnotherMembers() throws Exception {
        NavigationActivity activity = startApp();
        openBenefits(this, activity);
        ExpandableListView list = (ExpandableListView) view(activity, R.id.vehicleListView);
        await("the limits footer", () -> footer(list) != null);
        footer(list).performClick();
        idle();

        // The first member's limits are loaded with the footer: two limits and the exclusions row.
        await("the first member's limits", () -> limits(list).getAdapter().getItemCount() == 3);
        View first = limits(list).getChildAt(0);
        assertTrue(text(first, R.id.tvOriginalLabel).startsWith("Dental"));
        // replaceAll keeps only the digits, so a text such as "1,650 SAR" becomes "1650", and
        // currency and separators are ignored.
        assertEquals("1650", text(first, R.id.tvRemainingLimited).replaceAll("[^0-9]", ""));

        Spinner members = list.findViewById(R.id.spPolicyMember);
        assertEquals("Ahmed Ali", members.getSelectedItem());
        // Selecting the second member is followed by a click on the search icon. The wait then
        // requires three rows with the maternity label on the second row, so it passes only once
        // the new member's limits are bound.
        members.setSelection(1);
        idle();
        list.findViewById(R.id.imgSearchBenefits).performClick();
        await("Mona Ali's limits", () -> limits(list).getChildCount() == 3
                && text(limits(list).getChildAt(1), R.id.tvOriginalLabel).startsWith("Maternity"));
        assertEquals("9000", text(limits(list).getChildAt(1), R.id.tvRemainingLimited).replaceAll("[^0-9]", ""));
    }

    @Test
    public void theExclusionsRowOpensTheLimitationsDialog() throws Exception {
        NavigationActivity activity = startApp();
        openBenefits(this, activity);
        ExpandableListView list = (ExpandableListView) view(activity, R.id.vehicleListView);
        await("the limits footer", () -> footer(list) != null);
        footer(list).performClick();
        idle();
        await("the limits", () -> limits(list).getAdapter().getItemCount() == 3);

        // Child 2 is the exclusions row that follows the two limits, and its open button brings up
        // the dialog.
        limits(list).getChildAt(2).findViewById(R.id.btnExclusionOpen).performClick();
        // ShadowDialog.getLatestDialog returns the last dialog shown, so the wait ends once that
        // dialog is the limitations dialog.
        await("the limitations dialog", () -> ShadowDialog.getLatestDialog() instanceof BenefitLimitLimitationDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Cosmetic treatment, infertility treatment and injuries from dangerous sports are not covered.",
                ((TextView) dialog.findViewById(R.id.tvLimitationText)).getText().toString());
        // The close button must dismiss the dialog, so isShowing has to turn false.
        dialog.findViewById(R.id.btnClose).performClick();
        assertTrue(!dialog.isShowing());
    }
}
