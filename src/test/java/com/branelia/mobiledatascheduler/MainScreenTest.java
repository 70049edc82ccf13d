/*
 * Starts the main screen under Robolectric and drives its controls as a user would. The tests
 * check the views against the saved settings and check the preferences written on save, the
 * services started and stopped, the scheduled alarms, broadcasts, toasts and launched intents.
 * start() is shared with DialogsTest, and each test begins from TestHost.reset(). Native graphics
 * mode lets the first test draw real pixels of the screen to a PNG file.
 */
package com.branelia.mobiledatascheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.mobiledatascheduler.common.Constants;
import com.branelia.mobiledatascheduler.service.MobileDataSchedulerService;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;
import com.branelia.mobiledatascheduler.util.TestHost;
import com.branelia.mobiledataschedulerroot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    private Application app;

    @Before
    public void setUp() {
        app = TestHost.reset();
    }

    /**
     * setup() runs create, start and resume, so the views are found and filled by the time it
     * returns.
     */
    static MobileDataScheduler start() {
        return Robolectric.buildActivity(MobileDataScheduler.class).setup().get();
    }

    private SharedPreferences preferences() {
        return SchedulerSettings.getPreferences(app);
    }

    /** Starts the app, as README's start command does, and draws its screen to target/main-screen.png. */
    @Test
    public void startShowsTheSavedSettings() throws Exception {
        // The settings are staged and saved before the screen starts, so onCreate loads them. The
        // service status is written straight into the preferences.
        SchedulerSettings.setSchedulerStatus(true);
        SchedulerSettings.setActiveTime("5");
        SchedulerSettings.setActiveDelayTime("30");
        SchedulerSettings.setAlwaysEnableStatus(true);
        SchedulerSettings.setAlwaysEnableStartTime("22:30");
        SchedulerSettings.setAlwaysEnableEndTime("06:00");
        SchedulerSettings.saveAllToMap(app);
        preferences().edit().putBoolean("config.branelia.org.settings.SERVICE_STATUS", true).commit();

        MobileDataScheduler screen = start();
        assertTrue(screen.serviceToggle.isChecked());
        assertEquals("5", screen.activeTime.getText().toString());
        assertTrue(screen.activeTime.isEnabled());
        // A saved delay of "30" shows as step 3. The seek bar stays disabled because the screen
        // lock checkbox was left off.
        assertEquals(3, screen.progressSeekBar.getProgress());
        assertFalse(screen.progressSeekBar.isEnabled());
        assertEquals("22:30", screen.alwaysEnableStartTime.getText().toString());
        // 22:30 to 06:00 runs past midnight and gives 7 hours 30 minutes.
        assertEquals(" (07h-30m)", screen.alwaysEnableDuration.getText().toString());
        assertTrue(screen.alwaysEnableStartTimeButton.isEnabled());
        // The always-disable window was left off, so its button stays disabled.
        assertFalse(screen.alwaysDisableStartTimeButton.isEnabled());

        View root = screen.getWindow().getDecorView();
        // Gives the decor view a fixed 1080 by 2000 size, so the drawing does not depend on the
        // emulated display.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2000);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2000, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target folder must already exist, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void serviceToggleSavesTheStatusStartsOrStopsTheServiceAndTellsTheWidget() {
        MobileDataScheduler screen = start();
        // Clears any services started while the screen came up, so the next started service is the
        // one the toggle started.
        shadowOf(app).clearStartedServices();
        screen.serviceToggle.performClick();
        assertTrue(SchedulerSettings.isServiceStatus(app));
        assertEquals(app.getString(R.string.started), ShadowToast.getTextOfLatestToast());
        assertEquals(MobileDataSchedulerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
        // The widget update is expected as the first broadcast, carrying the new status as an
        // extra.
        Intent widgetUpdate = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Constants.ACTION_UPDATE_WIDGET_FROM_INSIDE_ROOT, widgetUpdate.getAction());
        assertTrue(widgetUpdate.getBooleanExtra("isServiceStatus", false));

        screen.serviceToggle.performClick();
        assertFalse(SchedulerSettings.isServiceStatus(app));
        assertEquals(app.getString(R.string.stopped), ShadowToast.getTextOfLatestToast());
        assertEquals(MobileDataSchedulerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Turning the service off also cancels the scheduled alarm.
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void checkboxesEnableTheirControlsAndTheSeekBarSetsTheDelay() {
        MobileDataScheduler screen = start();
        // The scheduler starts unchecked, so one click turns it on and enables all six timer
        // views.
        screen.schedulerCheckBox.performClick();
        for (View view : new View[]{screen.activeTimeLabel, screen.activeTime, screen.activeTimeUnit,
                screen.passiveTimeLabel, screen.passiveTime, screen.passiveTimeUnit}) {
            assertTrue(view.isEnabled());
        }

        // The radios stay disabled while their checkbox is off.
        assertFalse(screen.screenPassUnlockRadio.isEnabled());
        screen.screenPassCheckBox.performClick();
        assertTrue(screen.screenPassAlwaysRadio.isEnabled() && screen.screenPassUnlockRadio.isEnabled());
        // Each radio's click listener unchecks the other, so the pair works as a single choice.
        screen.screenPassUnlockRadio.performClick();
        assertFalse(screen.screenPassAlwaysRadio.isChecked());
        screen.screenPassAlwaysRadio.performClick();
        assertFalse(screen.screenPassUnlockRadio.isChecked());

        screen.screenLockCheckBox.performClick();
        assertTrue(screen.progressSeekBar.isEnabled());
        // The delay follows touches, not setProgress. The touch-down event makes the touch
        // listener copy step 7 into progressValue as "70".
        screen.progressSeekBar.setProgress(7);
        screen.progressSeekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("70", screen.progressValue);
        assertEquals(app.getString(R.string.progressText, "70"), screen.progressLabel.getText().toString());
    }

    /** Opens the picker from the button, checks its seed, and picks a time. */
    private static void pick(Button button, int shownHour, int shownMinute, int hour, int minute) {
        button.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(shownHour, shadowOf(picker).getHourOfDay());
        assertEquals(shownMinute, shadowOf(picker).getMinute());
        // updateTime followed by a positive click delivers the new time to the field's time-set
        // listener, as pressing OK would.
        picker.updateTime(hour, minute);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void timeWindowsAreEnabledByTheirCheckboxesAndSetFromPickers() {
        MobileDataScheduler screen = start();
        screen.alwaysEnableCheckBox.performClick();
        assertTrue(screen.alwaysEnableEndTimeButton.isEnabled() && screen.alwaysEnableDuration.isEnabled());
        // The default seeds are 08:00 and 18:00. 09:30 to 07:05 runs past midnight and gives 21
        // hours 35 minutes.
        pick(screen.alwaysEnableStartTimeButton, 8, 0, 9, 30);
        pick(screen.alwaysEnableEndTimeButton, 18, 0, 7, 5);
        assertEquals("09:30", screen.alwaysEnableStartTime.getText().toString());
        assertEquals("07:05", screen.alwaysEnableEndTime.getText().toString());
        assertEquals(" (21h-35m)", screen.alwaysEnableDuration.getText().toString());

        screen.alwaysDisableCheckBox.performClick();
        assertTrue(screen.alwaysDisableEndTimeButton.isEnabled() && screen.alwaysDisableDuration.isEnabled());
        // The disable window's seeds are 01:00 and 07:59. 23:00 to 06:00 gives 7 hours.
        pick(screen.alwaysDisableStartTimeButton, 1, 0, 23, 0);
        pick(screen.alwaysDisableEndTimeButton, 7, 59, 6, 0);
        assertEquals("23:00", screen.alwaysDisableStartTime.getText().toString());
        assertEquals("06:00", screen.alwaysDisableEndTime.getText().toString());
        assertEquals(" (07h-00m)", screen.alwaysDisableDuration.getText().toString());
    }

    @Test
    public void pickedLanguageIsAnnouncedSavedAndShownAtTheNextStart() {
        MobileDataScheduler screen = start();
        screen.languageSpinner.setSelection(2);
        // The item-selected callback is posted, so the looper is drained before the toast is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.languageChanged, "Türkçe"), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.saveButton).performClick();
        assertEquals("tr", preferences().getString("config.branelia.org.settings.LANGUAGE", null));

        MobileDataScheduler next = start();
        // A new start applies the saved code before inflating, so the save button reads in
        // Turkish.
        assertEquals("Kaydet", ((TextView) next.findViewById(R.id.saveButton)).getText().toString());
    }

    @Test
    public void saveRefusesNonNumericTimesAndOtherwiseSavesEveryControlAndRestartsTheSchedule() {
        preferences().edit().putBoolean("config.branelia.org.settings.SERVICE_STATUS", true).commit();
        MobileDataScheduler screen = start();
        Button save = screen.findViewById(R.id.saveButton);
        screen.activeTime.setText("");
        // An empty active time fails the digits-only check and puts an error on the field.
        save.performClick();
        assertNotNull(screen.activeTime.getError());
        screen.activeTime.setText("7");
        screen.passiveTime.setText("1x");
        save.performClick();
        assertNotNull(screen.passiveTime.getError());
        // Neither failed save showed a toast or wrote any value.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(preferences().contains("config.branelia.org.settings.ACTIVE_TIME"));

        screen.passiveTime.setText("15");
        // setChecked fires no click listeners, so these calls only change what save reads. The
        // radio is clicked instead, so its listener also unchecks the always radio.
        screen.schedulerCheckBox.setChecked(true);
        screen.hotspotCheckBox.setChecked(true);
        screen.chargingCheckBox.setChecked(true);
        screen.screenLockCheckBox.setChecked(true);
        screen.screenPassUnlockRadio.performClick();
        save.performClick();
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertEquals("7", preferences().getString("config.branelia.org.settings.ACTIVE_TIME", null));
        assertEquals("15", preferences().getString("config.branelia.org.settings.PASSIVE_TIME", null));
        // The seek bar was never touched, so the default delay "10" is saved.
        assertEquals("10", preferences().getString("config.branelia.org.settings.ACTIVE_DELAY_TIME", null));
        assertTrue(preferences().getBoolean("config.branelia.org.settings.SCHEDULER_STATUS", false));
        assertTrue(preferences().getBoolean("config.branelia.org.settings.SCREEN_LOCK_LISTENER_STATUS", false));
        assertFalse(preferences().getBoolean("config.branelia.org.settings.SCREEN_PASS_LISTENER_IS_ALWAYS_STATUS", true));
        assertTrue(preferences().getBoolean("config.branelia.org.settings.ALWAYS_ENABLE_WHEN_HOTSPOT_ACTIVE_STATUS", false));
        assertTrue(preferences().getBoolean("config.branelia.org.settings.ALWAYS_ENABLE_WHEN_CHARGING_STATUS", false));
        // With active time 7, the schedule that save restarted must end more than six minutes from
        // now. This leaves a minute of slack for the test to run.
        Calendar sixMinutesOn = Calendar.getInstance();
        sixMinutesOn.add(Calendar.MINUTE, 6);
        assertTrue(SchedulerSettings.getActiveEndTime().after(sixMinutesOn));
    }

    @Test
    public void updateOpensTheStorePageOrSaysNoAppCanAndTranslateComposesAMail() {
        MobileDataScheduler screen = start();
        screen.findViewById(R.id.translateButton).performClick();
        // The translate button starts a chooser, and the mail intent is carried in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:developer@mail.example", mail.getDataString());

        screen.findViewById(R.id.updateButton).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        // With activity checks on, the store link finds no handler, so the error toast is shown
        // instead.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.updateButton).performClick();
        assertEquals(app.getString(R.string.errorCouldntOpenBrowser), ShadowToast.getTextOfLatestToast());
    }
}
