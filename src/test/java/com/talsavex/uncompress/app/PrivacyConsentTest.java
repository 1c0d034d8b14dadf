/*
 * Tests the first-start privacy consent of StartActivity and the ad start-up tied to it. Consent
 * is recorded through Once under the tag ys, and BootApplication.adsInitialized shows whether ads
 * were set up. Agreeing in the dialog starts SplanshFailActivity and then FileListActivity.
 * Agreeing on PrivacyAgreementActivity after a refusal starts the splash as well, while refusing
 * in both places finishes StartActivity with nothing recorded. Started intents are read off the
 * activities' shadows.
 */
package com.talsavex.uncompress.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.ui.activity.FileListActivity;
import com.talsavex.uncompress.ui.activity.PrivacyAgreementActivity;
import com.talsavex.uncompress.ui.activity.SplanshFailActivity;
import com.talsavex.uncompress.ui.activity.StartActivity;
import com.talsavex.uncompress.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import jonathanfinerty.once.Once;

/** The privacy terms asked for at the first start, and the ads that wait for them. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    /**
     * Built as a launcher start with ACTION_MAIN and fully set up, so the consent dialog is
     * already showing.
     */
    static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /**
     * Takes the next started intent off the shadow's queue, so successive calls return activities
     * in the order they were started.
     */
    static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void agreeingStartsTheAppTheAdsAndTheSplash() {
        StartActivity start = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first clickable span in the dialog text must open WebActivity with the terms page
        // address as its url extra.
        TextView text = dialog.findViewById(R.id.ys_title_text);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Intent page = shadowOf(start).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://policy.example/compressnew/ys.html", page.getStringExtra("url"));

        // Agreeing records consent and sets up ads, then starts the splash before the file list
        // and finishes StartActivity.
        dialog.findViewById(R.id.ys_agree_btn).performClick();
        assertTrue(Once.beenDone(0, "ys"));
        assertTrue(BootApplication.getInstance().adsInitialized);
        assertEquals(SplanshFailActivity.class.getName(), startedClass(start));
        assertEquals(FileListActivity.class.getName(), startedClass(start));
        assertTrue(start.isFinishing());
    }

    @Test
    public void refusingTwiceEndsTheAppWithoutConsent() {
        StartActivity start = start();
        // Refusing in the dialog records nothing and opens the terms page.
        ShadowDialog.getLatestDialog().findViewById(R.id.ys_cancel_btn).performClick();
        assertFalse(Once.beenDone(0, "ys"));
        Intent terms = shadowOf(start).getNextStartedActivity();
        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class, terms).setup().get();
        page.findViewById(R.id.btn_not_agree).performClick();
        // Refusing on the terms page answers RESULT_CANCELED and closes it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());

        // The page's result is handed to StartActivity by hand through its shadow.
        shadowOf(start).receiveResult(terms, Activity.RESULT_CANCELED, null);
        assertTrue(start.isFinishing());
        // After the second refusal nothing is started, and neither consent nor ads are set.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(Once.beenDone(0, "ys"));
        assertFalse(BootApplication.getInstance().adsInitialized);
    }

    @Test
    public void agreeingOnTheTermsPageStartsTheApp() {
        StartActivity start = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.ys_cancel_btn).performClick();
        // Taken as IntentForResult so the same intent can be passed back with the result.
        ShadowActivity.IntentForResult terms = shadowOf(start).getNextStartedActivityForResult();
        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class, terms.intent).setup().get();
        page.findViewById(R.id.btn_agree).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Agreeing on the page records consent before StartActivity receives the result.
        assertTrue(Once.beenDone(0, "ys"));

        shadowOf(start).receiveResult(terms.intent, Activity.RESULT_OK, null);
        // The OK result then sets up ads and starts the splash.
        assertTrue(BootApplication.getInstance().adsInitialized);
        assertEquals(SplanshFailActivity.class.getName(), startedClass(start));
    }

    @Test
    public void theSplashClosesWhenNoAdComes() {
        // Consent is marked done beforehand; with no ad arriving, draining the looper must leave
        // the splash finishing.
        Once.markDone("ys");
        SplanshFailActivity splash = Robolectric.buildActivity(SplanshFailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
