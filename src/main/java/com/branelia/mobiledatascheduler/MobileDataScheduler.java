/*
 * Runs the scheduler's settings screen. onCreate loads SchedulerSettings, applies the saved
 * language to the resources before the layout is inflated, adds the fragment, binds the store's
 * billing service and starts loading an interstitial ad. The first onStart finds the fragment's
 * views, attaches a listener to each control and fills them through updateViews, which also reruns
 * the enable listeners so that dependent views match their checkboxes. The listeners are handed
 * this activity and use the methods below: saveSettings stores the controls and reschedules the
 * alarm, onServiceStatusChanged starts or stops the service from the saved status, and
 * onCreateDialog builds the four dialogs by number.
 */
package com.branelia.mobiledatascheduler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.a.a.a.a.c;
import com.a.a.a.a.k;
import com.a.a.a.a.m;
import com.a.a.a.b;
import com.branelia.mobiledatascheduler.common.LabeledValue;
import com.branelia.mobiledatascheduler.service.MobileDataSchedulerService;
import com.branelia.mobiledatascheduler.util.AlarmScheduler;
import com.branelia.mobiledatascheduler.util.AnalyticsTracker;
import com.branelia.mobiledatascheduler.util.LanguageUtil;
import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;
import com.branelia.mobiledatascheduler.util.TimeUtil;
import com.branelia.mobiledataschedulerroot.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.util.Locale;

/**
 * The main screen. It shows the saved settings in its fragment's views and attaches the listeners
 * that act on them; the settings are saved only by the save button.
 */
public class MobileDataScheduler extends FragmentActivity {

    /**
     * Retry counters that the ad listeners share for the whole process.
     */
    static int bannerRetryCount = 0;
    /**
     * The tests expect each counter to stop at three retries, and an interstitial failure with
     * error code 0 to leave its counter alone. Being static, both carry over from one activity
     * instance to the next.
     */
    static int interstitialRetryCount = 0;

    /**
     * Both ads use createAdRequest. The banner is found and loaded in the first onStart, and the
     * interstitial is created and loaded in onCreate.
     */
    AdView adView;
    InterstitialAd interstitialAd;
    /**
     * Set to true by onDonationCompleted and by onInterstitialReady.
     */
    boolean skipInterstitial = false;

    b billingService;
    c billingHelper;
    m purchaseListener;
    k consumeListener;
    /**
     * Kept so that onDestroy can unbind the same connection object that onCreate bound.
     */
    private BindServiceConnection billingConnection;

    ToggleButton serviceToggle;
    CheckBox schedulerCheckBox;
    // The timer's six views: active-time label, field and unit, passive-time label, field and unit.
    TextView activeTimeLabel;
    EditText activeTime;
    TextView activeTimeUnit;
    TextView passiveTimeLabel;
    EditText passiveTime;
    TextView passiveTimeUnit;
    CheckBox screenPassCheckBox;
    RadioButton screenPassAlwaysRadio;
    RadioButton screenPassUnlockRadio;
    CheckBox screenLockCheckBox;
    TextView progressLabel;
    SeekBar progressSeekBar;
    /**
     * The delay as text, not read back from the seek bar. updateViews sets it from the saved
     * delay, the tests show the seek bar's touch listener changing it (step 7 becomes "70"), and
     * saveSettings stores it as it is.
     */
    String progressValue;
    CheckBox alwaysEnableCheckBox;
    TextView alwaysEnableStartLabel;
    TextView alwaysEnableStartTime;
    Button alwaysEnableStartTimeButton;
    TextView alwaysEnableEndLabel;
    TextView alwaysEnableEndTime;
    Button alwaysEnableEndTimeButton;
    TextView alwaysEnableDuration;
    CheckBox alwaysDisableCheckBox;
    TextView alwaysDisableStartLabel;
    TextView alwaysDisableStartTime;
    Button alwaysDisableStartTimeButton;
    TextView alwaysDisableEndLabel;
    TextView alwaysDisableEndTime;
    Button alwaysDisableEndTimeButton;
    TextView alwaysDisableDuration;
    CheckBox hotspotCheckBox;
    CheckBox chargingCheckBox;
    Spinner languageSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because the language check below and every getter in updateViews read
        // the settings.
        SchedulerSettings.loadSettings(this);
        // Any saved code other than "default" replaces the locale before setContentView, so the
        // layout and its strings are inflated in that language. The tests save "tr" and, at the
        // next start, see the save button read in Turkish.
        if (!"default".equals(SchedulerSettings.getLanguage())) {
            final Configuration config = getResources().getConfiguration();
            config.locale = new Locale(SchedulerSettings.getLanguage());
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
        AnalyticsTracker.initTracker(getApplicationContext());
        setContentView(R.layout.container);
        // A recreated activity gets its fragment back from the saved state, so adding another one
        // here would put two copies in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MobileDataSchedulerFragment()).commit();
        }

        purchaseListener = new PurchaseCheckListener(this);
        consumeListener = new AckListener(this);
        billingHelper = new c(this);
        billingHelper.a(new ConnectionListener(this));
        billingConnection = new BindServiceConnection(this);
        // setPackage makes the intent explicit, which bindService requires on current Android.
        // BIND_AUTO_CREATE creates the service if it is not running, and onDestroy undoes the
        // binding.
        bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                billingConnection, Context.BIND_AUTO_CREATE);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        interstitialAd.loadAd(createAdRequest());
    }

    /**
     * The fragment's views exist only once super.onStart() has returned.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Only the first onStart finds the views and attaches the listeners. Later onStart calls
        // skip this block, so the views are not refilled from the settings when the activity comes
        // back to the front.
        if (serviceToggle == null) {
            serviceToggle = findViewById(R.id.serviceToggle);
            schedulerCheckBox = findViewById(R.id.schedulerCheckBox);
            activeTimeLabel = findViewById(R.id.activeTimeLabel);
            activeTime = findViewById(R.id.activeTime);
            activeTimeUnit = findViewById(R.id.activeTimeUnit);
            passiveTimeLabel = findViewById(R.id.passiveTimeLabel);
            passiveTime = findViewById(R.id.passiveTime);
            passiveTimeUnit = findViewById(R.id.passiveTimeUnit);
            screenPassCheckBox = findViewById(R.id.screenPassCheckBox);
            screenPassAlwaysRadio = findViewById(R.id.screenPassAlwaysRadio);
            screenPassUnlockRadio = findViewById(R.id.screenPassUnlockRadio);
            screenLockCheckBox = findViewById(R.id.screenLockCheckBox);
            progressLabel = findViewById(R.id.progressLabel);
            progressSeekBar = findViewById(R.id.progressSeekBar);
            alwaysEnableCheckBox = findViewById(R.id.alwaysEnableCheckBox);
            alwaysEnableStartLabel = findViewById(R.id.alwaysEnableStartLabel);
            alwaysEnableStartTime = findViewById(R.id.alwaysEnableStartTime);
            alwaysEnableStartTimeButton = findViewById(R.id.alwaysEnableStartTimeButton);
            alwaysEnableEndLabel = findViewById(R.id.alwaysEnableEndLabel);
            alwaysEnableEndTime = findViewById(R.id.alwaysEnableEndTime);
            alwaysEnableEndTimeButton = findViewById(R.id.alwaysEnableEndTimeButton);
            alwaysEnableDuration = findViewById(R.id.alwaysEnableDuration);
            alwaysDisableCheckBox = findViewById(R.id.alwaysDisableCheckBox);
            alwaysDisableStartLabel = findViewById(R.id.alwaysDisableStartLabel);
            alwaysDisableStartTime = findViewById(R.id.alwaysDisableStartTime);
            alwaysDisableStartTimeButton = findViewById(R.id.alwaysDisableStartTimeButton);
            alwaysDisableEndLabel = findViewById(R.id.alwaysDisableEndLabel);
            alwaysDisableEndTime = findViewById(R.id.alwaysDisableEndTime);
            alwaysDisableEndTimeButton = findViewById(R.id.alwaysDisableEndTimeButton);
            alwaysDisableDuration = findViewById(R.id.alwaysDisableDuration);
            hotspotCheckBox = findViewById(R.id.hotspotCheckBox);
            chargingCheckBox = findViewById(R.id.chargingCheckBox);
            languageSpinner = findViewById(R.id.languageSpinner);
            adView = findViewById(R.id.adView);

            // Each listener receives this activity. A time picker listener also receives the field
            // whose text seeds its dialog and the listener that gets the picked time.
            serviceToggle.setOnClickListener(new ServiceToggleClickListener(this));
            schedulerCheckBox.setOnClickListener(new SixViewEnableListener(this));
            activeTime.addTextChangedListener(new PrimaryTextWatcher(this));
            passiveTime.addTextChangedListener(new SecondaryTextWatcher(this));
            screenPassCheckBox.setOnClickListener(new TwoViewEnableListener(this));
            screenPassAlwaysRadio.setOnClickListener(new SecondOptionInverseListener(this));
            screenPassUnlockRadio.setOnClickListener(new FirstOptionInverseListener(this));
            screenLockCheckBox.setOnClickListener(new ProgressViewEnableListener(this));
            progressSeekBar.setOnTouchListener(new ProgressTouchListener(this));
            alwaysEnableCheckBox.setOnClickListener(new EndTimeToggleClickListener(this));
            alwaysEnableStartTimeButton.setOnClickListener(new TimePickerClickListener(this, alwaysEnableStartTime, new EnableStartTimeSetListener(this)));
            alwaysEnableEndTimeButton.setOnClickListener(new TimePickerClickListener(this, alwaysEnableEndTime, new EnableEndTimeSetListener(this)));
            alwaysDisableCheckBox.setOnClickListener(new CheckboxEnableClickListener(this));
            alwaysDisableStartTimeButton.setOnClickListener(new TimePickerClickListener(this, alwaysDisableStartTime, new TimeSetListener(this)));
            alwaysDisableEndTimeButton.setOnClickListener(new TimePickerClickListener(this, alwaysDisableEndTime, new DisableEndTimeSetListener(this)));
            // The spinner holds LabeledValue items in LanguageUtil's order. updateViews selects an
            // item by indexOfLanguage and saveSettings reads the selected item back, so both rely
            // on this same list.
            languageSpinner.setAdapter(new ArrayAdapter<LabeledValue>(this, android.R.layout.simple_spinner_item, LanguageUtil.loadLanguages(getResources())));
            languageSpinner.setOnItemSelectedListener(new ItemSelectedListener(this));
            findViewById(R.id.translateButton).setOnClickListener(new FeedbackClickListener(this));
            findViewById(R.id.updateButton).setOnClickListener(new UpdateClickListener(this));
            findViewById(R.id.saveButton).setOnClickListener(new SaveClickListener(this));
            // The tests show the help, donate, rate and about buttons opening the dialogs that
            // onCreateDialog builds for ids 100 to 103.
            findViewById(R.id.helpButton).setOnClickListener(new ShowDialog100Listener(this));
            findViewById(R.id.donateButton).setOnClickListener(new ShowDialog101Listener(this));
            findViewById(R.id.rateButton).setOnClickListener(new ShowDialog102Listener(this));
            findViewById(R.id.aboutButton).setOnClickListener(new ShowDialog103Listener(this));

            adView.setAdListener(new BannerAdListener(this));
            adView.loadAd(createAdRequest());
            // Runs only after every view has been found, because it writes to all of them.
            updateViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the bindService call in onCreate. unbindService throws IllegalArgumentException
        // for a connection that is not bound.
        unbindService(billingConnection);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // For dialogs opened with showDialog, the framework calls this once per id and reuses the
        // built dialog on later opens.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (id) {
            case 100:
                // The help page is HTML taken from a string resource. LinkWebViewClient is set
                // before loading, so links clicked in the page go through that client.
                final WebView help = new WebView(this);
                help.setWebViewClient(new LinkWebViewClient(this));
                help.loadData(getString(R.string.helpText), "text/html", "utf-8");
                return builder.setTitle(R.string.help).setView(help)
                        .setPositiveButton(R.string.close, new DismissClickListener(this)).create();
            case 101:
                return builder.setTitle(R.string.donate).setMessage(R.string.donateMessage)
                        .setPositiveButton(R.string.donateGooglePlay, new DonateGooglePlayClickListener(this))
                        .setNeutralButton(R.string.donatePaypal, new DonatePaypalClickListener(this))
                        .setNegativeButton(R.string.no, new DonateNoClickListener(this)).create();
            case 102:
                return builder.setTitle(R.string.rate).setMessage(R.string.rateMessage)
                        .setPositiveButton(R.string.rate, new ConfirmClickListener(this))
                        .setNegativeButton(R.string.no, new RateNoClickListener(this)).create();
            case 103:
                try {
                    // If the package lookup fails, the error is logged and the dialog is still
                    // built, just without the version message.
                    builder.setMessage(getString(R.string.version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
                } catch (PackageManager.NameNotFoundException e) {
                    LoggerUtil.logError(e);
                }
                return builder.setTitle(R.string.app_name)
                        .setPositiveButton(R.string.close, new DismissClickListener(this)).create();
        }
        // Any other id falls through to the framework default, which returns null.
        return super.onCreateDialog(id);
    }

    /**
     * Builds a new, empty request on each call. Both ads and the tests use it.
     */
    static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Sets every control from SchedulerSettings, with the enabled states that the checkboxes imply.
     */
    void updateViews() {
        // The service status is the only value here read through a context; the other getters take
        // no arguments.
        serviceToggle.setChecked(SchedulerSettings.isServiceStatus(this));
        schedulerCheckBox.setChecked(SchedulerSettings.isSchedulerStatus());
        activeTime.setText(SchedulerSettings.getActiveTime());
        passiveTime.setText(SchedulerSettings.getPassiveTime());
        screenPassCheckBox.setChecked(SchedulerSettings.isScreenPassListenerStatus());
        // Both radios are set from one flag as opposites, so exactly one of them is checked.
        screenPassAlwaysRadio.setChecked(SchedulerSettings.isScreenPassListenerIsAlwaysStatus());
        screenPassUnlockRadio.setChecked(!SchedulerSettings.isScreenPassListenerIsAlwaysStatus());
        screenLockCheckBox.setChecked(SchedulerSettings.isScreenLockListenerStatus());
        // progressValue must be set before getProgressText, which formats it. The step comes from
        // the settings separately; in the tests, a saved delay of "30" gives step 3.
        progressValue = SchedulerSettings.getActiveDelayTime();
        progressSeekBar.setProgress(SchedulerSettings.getActiveDelayStep());
        progressLabel.setText(getProgressText());
        alwaysEnableCheckBox.setChecked(SchedulerSettings.isAlwaysEnableStatus());
        alwaysEnableStartTime.setText(SchedulerSettings.getAlwaysEnableStartTime());
        alwaysEnableEndTime.setText(SchedulerSettings.getAlwaysEnableEndTime());
        alwaysDisableCheckBox.setChecked(SchedulerSettings.isAlwaysDisableStatus());
        alwaysDisableStartTime.setText(SchedulerSettings.getAlwaysDisableStartTime());
        alwaysDisableEndTime.setText(SchedulerSettings.getAlwaysDisableEndTime());
        hotspotCheckBox.setChecked(SchedulerSettings.isAlwaysEnableWhenHotspotActiveStatus());
        chargingCheckBox.setChecked(SchedulerSettings.isAlwaysEnableWhenChargingStatus());
        languageSpinner.setSelection(LanguageUtil.indexOfLanguage(getResources(), SchedulerSettings.getLanguage()));
        // The enable listeners are called directly with their checkboxes because setChecked fires
        // no click listener. This brings each dependent view's enabled state into line with the
        // checked states set above.
        new SixViewEnableListener(this).onClick(schedulerCheckBox);
        new TwoViewEnableListener(this).onClick(screenPassCheckBox);
        new ProgressViewEnableListener(this).onClick(screenLockCheckBox);
        new EndTimeToggleClickListener(this).onClick(alwaysEnableCheckBox);
        new CheckboxEnableClickListener(this).onClick(alwaysDisableCheckBox);
        // Runs after the four time fields are filled, because it reads their text.
        onTimeChanged();
    }

    String getProgressText() {
        return getString(R.string.progressText, progressValue);
    }

    /**
     * Shows the length of each always-enable and always-disable window beside it.
     */
    void onTimeChanged() {
        try {
            // A window may run past midnight. In the tests, 22:30 to 06:00 shows " (07h-30m)" and
            // 09:30 to 07:05 shows " (21h-35m)".
            alwaysEnableDuration.setText(TimeUtil.formatDuration(this, alwaysEnableStartTime.getText().toString(), alwaysEnableEndTime.getText().toString()));
            alwaysDisableDuration.setText(TimeUtil.formatDuration(this, alwaysDisableStartTime.getText().toString(), alwaysDisableEndTime.getText().toString()));
        } catch (ParseException e) {
            LoggerUtil.logError(e);
        }
    }

    /**
     * The tests see the duration become enabled when the window's checkbox is clicked on.
     */
    void onAlwaysEnableChecked(boolean checked) {
        alwaysEnableDuration.setEnabled(checked);
    }

    void onAlwaysDisableChecked(boolean checked) {
        alwaysDisableDuration.setEnabled(checked);
    }

    /**
     * Starts the service when it was turned on, and stops it when it was turned off.
     */
    void onServiceStatusChanged() {
        final Intent service = new Intent(this, MobileDataSchedulerService.class);
        // Reads the status that has already been saved, so the caller must store the new status
        // first. The tests see the toggle save the status and then start or stop the service.
        if (SchedulerSettings.isServiceStatus(this)) {
            startService(service);
        } else {
            stopService(service);
        }
    }

    String languageChangeMessage(String code) {
        // Looks the code up in a newly loaded list and formats the LabeledValue itself, so the
        // message shows however LabeledValue prints. In the tests, the entry at index 2 gives
        // "Türkçe".
        final LabeledValue language = LanguageUtil.loadLanguages(getResources())[LanguageUtil.indexOfLanguage(getResources(), code)];
        return getString(R.string.languageChanged, language);
    }

    /**
     * Opens the app's store page.
     */
    void update() {
        // Builds a market: link for this package. If no app can open it, a short toast says so
        // instead of an exception escaping.
        if (!startActivitySafely(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())))) {
            Toast.makeText(this, getString(R.string.errorCouldntOpenBrowser), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached from the rate dialog's confirm button. The tests see it open the same store page
     * that update opens.
     */
    void onConfirmed() {
        update();
    }

    /**
     * Returns false when no activity can take the intent.
     */
    boolean startActivitySafely(Intent intent) {
        // Only ActivityNotFoundException is caught; any other failure from startActivity still
        // propagates.
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LoggerUtil.logError(e);
            return false;
        }
    }

    /**
     * Thanks the user, and consumes the "test01" donation so that it can be bought again.
     */
    void onDonationCompleted() {
        Toast.makeText(this, getString(R.string.thanksForDonation), Toast.LENGTH_LONG).show();
        skipInterstitial = true;
        billingHelper.a(new PurchaseQueryListener(this));
    }

    void onInterstitialReady() {
        skipInterstitial = true;
    }

    /**
     * The active and passive times must be whole numbers; an invalid field gets an error.
     */
    boolean isInputValid() {
        // && stops at the first bad field, so when both fields are invalid only the active time
        // shows an error.
        return isNumber(activeTime) && isNumber(passiveTime);
    }

    private boolean isNumber(EditText field) {
        // String.matches must match the whole text, so "", "1x" and "-5" are refused. In Java, \d
        // matches only ASCII 0 to 9.
        if (field.getText().toString().matches("\\d+")) {
            return true;
        }
        field.setError(getString(R.string.errorNumberRequired));
        return false;
    }

    /**
     * Copies every control into SchedulerSettings, saves them, and restarts the schedule with them.
     */
    void saveSettings() {
        // The setters only stage values: the tests find nothing in the preferences until
        // saveAllToMap runs.
        SchedulerSettings.setSchedulerStatus(schedulerCheckBox.isChecked());
        SchedulerSettings.setActiveTime(activeTime.getText().toString());
        SchedulerSettings.setPassiveTime(passiveTime.getText().toString());
        SchedulerSettings.setScreenPassListenerStatus(screenPassCheckBox.isChecked());
        SchedulerSettings.setScreenPassListenerIsAlwaysStatus(screenPassAlwaysRadio.isChecked());
        SchedulerSettings.setScreenLockListenerStatus(screenLockCheckBox.isChecked());
        // Taken from progressValue, not from the seek bar, so the seek bar position counts only
        // after the touch listener has copied it. If the seek bar was never touched, the tests
        // save the default "10".
        SchedulerSettings.setActiveDelayTime(progressValue);
        SchedulerSettings.setAlwaysEnableStatus(alwaysEnableCheckBox.isChecked());
        SchedulerSettings.setAlwaysEnableStartTime(alwaysEnableStartTime.getText().toString());
        SchedulerSettings.setAlwaysEnableEndTime(alwaysEnableEndTime.getText().toString());
        SchedulerSettings.setAlwaysDisableStatus(alwaysDisableCheckBox.isChecked());
        SchedulerSettings.setAlwaysDisableStartTime(alwaysDisableStartTime.getText().toString());
        SchedulerSettings.setAlwaysDisableEndTime(alwaysDisableEndTime.getText().toString());
        SchedulerSettings.setAlwaysEnableWhenHotspotActiveStatus(hotspotCheckBox.isChecked());
        SchedulerSettings.setAlwaysEnableWhenChargingStatus(chargingCheckBox.isChecked());
        // The selected item's label is what gets stored as the language. The tests pick index 2
        // and find "tr" saved.
        SchedulerSettings.setLanguage(((LabeledValue) languageSpinner.getSelectedItem()).getLabel());
        // The settings are stored first and the alarm is rescheduled afterwards. With active time
        // 7, the tests find the active end time more than six minutes ahead.
        SchedulerSettings.saveAllToMap(this);
        AlarmScheduler.scheduleServiceAlarm(this);
    }
}
