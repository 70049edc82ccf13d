/*
 * Places one home-screen widget through Robolectric's widget host and checks which of its three
 * layers shows. It also checks the mode saved in SchedulerSettings, the toasts and the su commands
 * as its buttons are clicked or a connectivity broadcast arrives. Each test starts from
 * TestHost.reset with data off, so the widget first shows OFF. After every step the view is
 * fetched again from the host, and the main looper is idled so that the provider's queued work has
 * run.
 */
package com.branelia.mobiledatascheduler.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import com.branelia.mobiledatascheduler.common.Constants;
import com.branelia.mobiledatascheduler.util.SchedulerSettings;
import com.branelia.mobiledatascheduler.util.TestHost;
import com.branelia.mobiledataschedulerroot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.ShadowProviderUpdate.class)
public class WidgetTest {

    /**
     * Robolectric's widget host updates widgets by id only; this hands a provider-wide update to
     * each of the provider's widgets, as Android's widget host does.
     */
    @Implements(AppWidgetManager.class)
    public static class ShadowProviderUpdate extends ShadowAppWidgetManager {
        /**
         * The real AppWidgetManager that this shadow wraps.
         */
        @RealObject
        AppWidgetManager manager;

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up the provider's placed ids and passes the views to the by-id call. For a
            // provider with no placed widgets the array is empty and nothing is redrawn.
            manager.updateAppWidget(manager.getAppWidgetIds(provider), views);
        }
    }

    private Application app;
    private int widgetId;

    @Before
    public void placeWidget() {
        app = TestHost.reset();
        // createWidget inflates the layout and runs the provider's update, and idling flushes
        // anything the provider posted.
        widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View widget() {
        // Fetched anew on each call, because an update replaces the widget's view.
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
    }

    /** Which layer shows: ON, AUTO or OFF. */
    private String mode() {
        // Checks the layers in the order on, auto, off and returns the first visible one's
        // resource entry name, such as "relative_off", or "none" if none is visible.
        for (int layer : new int[]{R.id.relative_on, R.id.relative_auto, R.id.relative_off}) {
            if (widget().findViewById(layer).getVisibility() == View.VISIBLE) {
                return app.getResources().getResourceEntryName(layer);
            }
        }
        return "none";
    }

    private void click(int button) {
        // performClick fires the button's PendingIntent, and the idle lets the provider handle it
        // before the next check.
        widget().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placedWidgetWiresItsButtonsAndShowsTheMode() {
        assertEquals("relative_off", mode());
        assertEquals("OFF", SchedulerSettings.getLastWidgetMode());
        assertTrue(widget().findViewById(R.id.off_button).hasOnClickListeners());
        assertTrue(widget().findViewById(R.id.on_button).hasOnClickListeners());
        assertTrue(widget().findViewById(R.id.auto_button).hasOnClickListeners());
    }

    @Test
    public void clicksCycleOnAutoAndOffWithToasts() throws Exception {
        // The button of the visible layer moves the cycle on: from OFF the off button leads to ON.
        click(R.id.off_button);
        assertEquals("relative_on", mode());
        assertEquals(app.getString(R.string.mobileInternetON), ShadowToast.getTextOfLatestToast());

        // Data is marked on so that the later change to OFF finds it on.
        TestHost.setMobileData(true);
        click(R.id.on_button);
        assertEquals("relative_auto", mode());
        // AUTO turns the service on, and OFF turns it back off.
        assertTrue(SchedulerSettings.isServiceStatus(app));
        assertEquals(app.getString(R.string.mobileInternetAUTO), ShadowToast.getTextOfLatestToast());

        click(R.id.auto_button);
        assertEquals("relative_off", mode());
        assertEquals(false, SchedulerSettings.isServiceStatus(app));
        assertEquals(app.getString(R.string.mobileInternetOFF), ShadowToast.getTextOfLatestToast());
        // Only two lines are recorded, so the ON and OFF steps each issue one command and the AUTO
        // step issues none.
        assertEquals(Arrays.asList("service call phone 86 i32 0 i32 1", "service call phone 86 i32 0 i32 0"), TestHost.suCommands(2));
    }

    @Test
    public void connectivityChangeRefreshesTheWidget() {
        TestHost.setMobileData(true);
        // With data on, the broadcast alone redraws the widget to ON, without any click.
        app.sendBroadcast(new Intent(Constants.ACTION_CONNECTIVITY_CHANGE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("relative_on", mode());
    }
}
