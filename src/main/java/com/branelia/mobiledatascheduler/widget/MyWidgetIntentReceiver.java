/*
 * Drives the widget's three-state button. A refresh broadcast shows AUTO when the service is
 * active or the intent says so, and otherwise ON or OFF from the real mobile data state. A click
 * broadcast moves on from the current state: an active service goes to OFF (service stopped, data
 * off), enabled data goes to AUTO (service started, schedule evaluated), and otherwise to ON (data
 * on). A click shows a toast and sends an analytics event, and any exception turns into an error
 * toast.
 */
package com.branelia.mobiledatascheduler.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.branelia.mobiledatascheduler.common.Constants;
import com.branelia.mobiledatascheduler.control.MobileDataToggler;
import com.branelia.mobiledatascheduler.control.ScheduleController;
import com.branelia.mobiledatascheduler.util.AnalyticsTracker;
import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;
import com.branelia.mobiledatascheduler.util.StackTraceUtil;
import com.branelia.mobiledatascheduler.util.StringUtils;
import com.branelia.mobiledatascheduler.util.WidgetIdCounter;
import com.branelia.mobiledatascheduler.service.MobileDataSchedulerScreenStateListener;
import com.branelia.mobiledataschedulerroot.R;

/**
 * Receives the widget update and click {@link Intent}s and updates the widget
 * button state.
 * 
 */
public class MyWidgetIntentReceiver extends BroadcastReceiver {

	/**
	 * ON, AUTO and OFF each pick a layer in updateWidget; NOTHING and EXCEPTION are never passed
	 * to it, and EXCEPTION only labels the analytics event.
	 */
	private static String MODE_ON = "ON";
	private static String MODE_AUTO = "AUTO";
	private static String MODE_OFF = "OFF";
	private static String MODE_NOTHING = "NOTHING";
	private static String MODE_EXCEPTION = "EXCEPTION";

	/**
	 * Builds a new RemoteViews with one mode layer visible and binds all three buttons again,
	 * since pushViews replaces the widget's whole view set. A string other than the three modes
	 * changes no visibility, yet it is still saved as the last mode.
	 */
	private static void updateWidget(final Context context, final String modeString) {
		// nothing to do if the widget already shows this mode
		if (StringUtils.equalsIgnoreCaseSafe(SchedulerSettings.getLastWidgetMode(), modeString)) {
			return;
		}

		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		// chooses one layer to be visible depending on modeString
		if (modeString.equals(MODE_ON)) {
			updateViews.setViewVisibility(R.id.relative_on, View.VISIBLE);
			updateViews.setViewVisibility(R.id.relative_auto, View.INVISIBLE);
			updateViews.setViewVisibility(R.id.relative_off, View.INVISIBLE);
		} else if (modeString.equals(MODE_AUTO)) {
			updateViews.setViewVisibility(R.id.relative_on, View.INVISIBLE);
			updateViews.setViewVisibility(R.id.relative_auto, View.VISIBLE);
			updateViews.setViewVisibility(R.id.relative_off, View.INVISIBLE);
		} else if (modeString.equals(MODE_OFF)) {
			updateViews.setViewVisibility(R.id.relative_on, View.INVISIBLE);
			updateViews.setViewVisibility(R.id.relative_auto, View.INVISIBLE);
			updateViews.setViewVisibility(R.id.relative_off, View.VISIBLE);
		}

		// remember the mode now shown
		SchedulerSettings.setLastWidgetMode(modeString);

		// Attach an on-click listener to the icon
		updateViews.setOnClickPendingIntent(R.id.auto_button, MyWidgetProvider.getClickPendingIntent(context));
		// All three buttons share one broadcast, so any tap sends the same click, and onReceive
		// picks the next mode from the current state.
		updateViews.setOnClickPendingIntent(R.id.on_button, MyWidgetProvider.getClickPendingIntent(context));
		updateViews.setOnClickPendingIntent(R.id.off_button, MyWidgetProvider.getClickPendingIntent(context));

		MyWidgetProvider.pushViews(context.getApplicationContext(), updateViews);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Read once before any branch, so the click path decides from the state as it was before
		// this click saves a new status.
		final boolean isServiceActive = SchedulerSettings.isServiceStatus(context);
		LoggerUtil.logDebug(intent.getAction());
		String modeString = MODE_NOTHING;
		String error = null;
		int infoMessageId = 0;

		try {
			if (intent.getAction().equals(Constants.ACTION_UPDATE_WIDGET_FROM_INSIDE_ROOT)) {
				// The extra lets a sender force AUTO while the saved status is still false: with
				// the service inactive and the extra true, the widget shows AUTO.
				if (!isServiceActive && !intent.getBooleanExtra("isServiceStatus", false)) {
					if (MobileDataToggler.isMobileDataEnabled(context)) {
						updateWidget(context, MODE_ON);
					} else {
						updateWidget(context, MODE_OFF);
					}
					return;
				} else {
					updateWidget(context, MODE_AUTO);
					// Both refresh branches return inside the try, so a refresh never reaches the
					// toast block.
					return;
				}
			} else if (intent.getAction().equals(Constants.ACTION_UPDATE_WIDGET_ROOT)) {
				// A full cycle traced: service active goes to OFF; service inactive with data off
				// goes to ON; service inactive with data on goes to AUTO; the next click is OFF
				// again.
				if (isServiceActive) {// OFF
					modeString = MODE_OFF;
					// stop service
					SchedulerSettings.saveServiceStatus(context, false);
					// turn off mobile data
					MobileDataToggler.setMobileData(context, false);
					updateWidget(context, modeString);
					infoMessageId = R.string.mobileInternetOFF;
				} else if (MobileDataToggler.isMobileDataEnabled(context)) {// AUTO
					modeString = MODE_AUTO;
					// start service
					SchedulerSettings.saveServiceStatus(context, true);
					// Setting the flag makes the next screen-off plan a close, as if the screen
					// had just turned on.
					MobileDataSchedulerScreenStateListener.setScreenOn(true);
					ScheduleController.evaluateSchedule(context);
					updateWidget(context, modeString);
					infoMessageId = R.string.mobileInternetAUTO;
				} else {// ON
					modeString = MODE_ON;
					// turn on mobile data
					MobileDataToggler.setMobileData(context, true);
					updateWidget(context, modeString);
					infoMessageId = R.string.mobileInternetON;
				}
			}
		} catch (final Exception ex) {
			// Any failure, including one from the data toggle, replaces the mode with EXCEPTION
			// and selects the error toast; the widget keeps whatever was last pushed.
			modeString = MODE_EXCEPTION;
			error = StackTraceUtil.stackTraceToString(ex);
			LoggerUtil.logDebug(error);
			AnalyticsTracker.sendException("5000", error);
			infoMessageId = R.string.errorUnexpectedSystemErrorTryAgain;
		}

		// Only a click or a failure sets a message id, so a refresh or an unknown action ends
		// without a toast, analytics or a counter change.
		if (infoMessageId > 0) {
			Toast.makeText(context, infoMessageId, Toast.LENGTH_SHORT).show();
			AnalyticsTracker.sendEvent("CLICK", "WIDGET", modeString);
			WidgetIdCounter.nextWidgetId(context);
		}

	}
}
