/*
 * Opens each dialog of the main screen through its button under Robolectric and checks what it
 * shows and what each button does. A button may close the dialog, show a toast, start an intent,
 * or send an analytics event, which is found by label in TestHost's event list. The tests also
 * cover the saved show time of the interstitial ad and the cap on ad-load retries. Each test
 * starts from TestHost.reset() and a screen started the way MainScreenTest starts one.
 */
package com.branelia.mobiledatascheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.branelia.mobiledatascheduler.util.SchedulerSettings;
import com.branelia.mobiledatascheduler.util.TestHost;
import com.branelia.mobiledatascheduler.util.TimeUtil;
import com.branelia.mobiledataschedulerroot.R;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Application app;
    private MobileDataScheduler screen;

    @Before
    public void setUp() throws Exception {
        app = TestHost.reset();
        screen = MainScreenTest.start();
        // Analytics has started, so that the events below reach the tracker.
        TestHost.events();
    }

    /**
     * Relies on the click opening the dialog at once. The cast holds because onCreateDialog builds
     * AlertDialogs for these buttons.
     */
    private AlertDialog open(int button) {
        screen.findViewById(button).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // AlertDialog buttons dismiss through a message posted to the main looper, so the looper
        // is drained before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static boolean sent(String label) throws Exception {
        for (String event : TestHost.events()) {
            // This is a substring test, so any label that begins with the given text also counts.
            if (event.contains("label=" + label)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void helpShowsTheHelpTextWithLinksKeptInsideAndCloses() {
        AlertDialog help = open(R.id.helpButton);
        WebView page = (WebView) shadowOf(help).getView();
        assertEquals(app.getString(R.string.helpText), shadowOf(page).getLastLoadData().data);
        assertTrue(shadowOf(page).getWebViewClient() instanceof LinkWebViewClient);
        press(help, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void googlePlayDonationThanksAndIsConsumedOnlyWhenPaid() throws Exception {
        // Without payment, the donation shows no thanks toast but still sends its event.
        press(open(R.id.donateButton), DialogInterface.BUTTON_POSITIVE);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(sent("DONATE_GOOGLE_PLAY"));

        screen.billingHelper.setPaid(true);
        press(open(R.id.donateButton), DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.thanksForDonation), ShadowToast.getTextOfLatestToast());
        // A one-slot array lets the lambda record its result. False means "test01" was consumed
        // after the paid donation.
        final boolean[] owned = {true};
        screen.billingHelper.a((result, inventory) -> owned[0] = inventory.a("test01") != null);
        assertFalse(owned[0]);
    }

    @Test
    public void paypalOpensTheDonationPageOrSaysNoBrowserCanAndNoDeclines() throws Exception {
        press(open(R.id.donateButton), DialogInterface.BUTTON_NEUTRAL);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("www.paypal.com", page.getData().getHost());
        assertTrue(sent("DONATE_PAYPAL"));

        // From here on, Robolectric throws ActivityNotFoundException for intents that no
        // registered activity handles, which takes the toast path.
        shadowOf(app).checkActivities(true);
        press(open(R.id.donateButton), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(app.getString(R.string.errorCouldntOpenBrowser), ShadowToast.getTextOfLatestToast());

        press(open(R.id.donateButton), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(sent("DONATE_NO"));
    }

    @Test
    public void rateOpensTheStorePageAndNoDeclines() throws Exception {
        press(open(R.id.rateButton), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());

        press(open(R.id.rateButton), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(sent("RATE_NO"));
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        AlertDialog about = open(R.id.aboutButton);
        assertEquals(app.getString(R.string.app_name), shadowOf(about).getTitle().toString());
        // Expects the version name "1.0" from the test build.
        assertEquals(app.getString(R.string.version, "1.0"), shadowOf(about).getMessage().toString());
        press(about, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void interstitialShowsOnceAndItsTimeIsSaved() {
        // Accepts either the current minute or the one before, because the clock may tick over
        // between the ad showing in setUp and this check.
        List<String> around = Arrays.asList(TimeUtil.formatTimeShort(new Date(System.currentTimeMillis() - 60000)), TimeUtil.formatTimeShort(new Date()));
        assertTrue(around.contains(SchedulerSettings.getPreferences(app).getString("config.branelia.org.settings.AD_INT_TIME", null)));

        // With the key removed, a second load in the same run must not write it again.
        SchedulerSettings.getPreferences(app).edit().remove("config.branelia.org.settings.AD_INT_TIME").commit();
        screen.interstitialAd.loadAd(MobileDataScheduler.createAdRequest());
        assertFalse(SchedulerSettings.getPreferences(app).contains("config.branelia.org.settings.AD_INT_TIME"));
    }

    @Test
    public void failedAdLoadsAreRetriedAtMostThreeTimes() throws Exception {
        // The counters are static and survive from one test to the next, so each one is reset
        // before use.
        MobileDataScheduler.bannerRetryCount = 0;
        BannerAdListener banner = new BannerAdListener(screen);
        for (int i = 0; i < 4; i++) {
            banner.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        }
        assertEquals(3, MobileDataScheduler.bannerRetryCount);

        MobileDataScheduler.interstitialRetryCount = 0;
        InterstitialAdListener interstitial = new InterstitialAdListener(screen);
        // A failure with error code 0 is not counted as a retry.
        interstitial.onAdFailedToLoad(0);
        assertEquals(0, MobileDataScheduler.interstitialRetryCount);
        for (int i = 0; i < 4; i++) {
            interstitial.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        }
        assertEquals(3, MobileDataScheduler.interstitialRetryCount);
        // The third failure's event is sent but no fourth, so the cap is three.
        assertTrue(sent("ADMOB_LOAD_FAIL_3"));
        assertFalse(sent("ADMOB_LOAD_FAIL_4"));
    }
}
