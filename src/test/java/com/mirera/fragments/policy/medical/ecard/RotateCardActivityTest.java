/*
 * Checks the full-screen card view reached from the cards screen that ECardFragmentTest.openCards
 * opens. Tapping the card starts RotateCardActivity with the picture as a Base64 string. The
 * activity is then built from that intent and laid out at phone size. The test checks for an
 * upright bitmap, a pinch-to-zoom touch handler and a back control that finishes it.
 */
package com.mirera.fragments.policy.medical.ecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.mirera.OnBackend;
import com.mirera.R;
import com.mirera.activity.menu.NavigationActivity;
import com.mirera.manager.FTSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import backend.ECardTelemedicine;

/**
 * A card full-screen, turned upright and zoomable, opened by tapping the card on the cards
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RotateCardActivityTest extends OnBackend {

    @Before
    public void forgetEarlierSessions() {
        FTSession.telemedicineHashMap.clear();
        FTSession.Instance().policyList.clear();
    }

    @Test
    public void theCardOpensFullScreenTurnedUpright() throws Exception {
        NavigationActivity activity = startApp();
        ECardFragmentTest.openCards(activity);

        click(activity, R.id.rotateImageView);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RotateCardActivity.class.getName(), intent.getComponent().getClassName());
        // The extra named imageUrl carries the Base64 of the fixture picture's bytes, not an
        // address; comparing it with the file encoded here shows the bytes are passed unchanged.
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(ECardTelemedicine.CARD_IMAGE))),
                intent.getStringExtra("imageUrl"));

        RotateCardActivity full = Robolectric.buildActivity(RotateCardActivity.class, intent).setup().get();
        View root = full.getWindow().getDecorView();
        // Measuring and laying out the decor view at 720 by 1280 gives the image view a real size,
        // as on a phone screen, before its picture is checked.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        ImageView card = full.findViewById(R.id.cardImg);
        // The placeholder picture is a landscape card (340 x 214 pixels): shown turned upright.
        await("the card's picture", () -> {
            Drawable shown = card.getDrawable();
            // The wait holds until the drawable is a bitmap and is taller than wide; since the
            // source is landscape, that shape shows it was turned.
            return shown instanceof BitmapDrawable && shown.getIntrinsicHeight() > shown.getIntrinsicWidth();
        });
        // The zoom comes from the library's ImageMatrixTouchHandler being set as the image view's
        // touch listener.
        assertTrue(shadowOf(card).getOnTouchListener() instanceof ImageMatrixTouchHandler);

        full.findViewById(R.id.imgBack).performClick();
        // The back control finishes this activity rather than starting another screen.
        assertTrue(full.isFinishing());
    }
}
