package com.branelia.mobiledatascheduler.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.branelia.mobiledatascheduler.common.Constants;
import com.branelia.mobiledatascheduler.util.LoggerUtil;
import com.branelia.mobiledataschedulerroot.R;

/**
 * Provides {@link PendingIntent}s which broadcast {@link Intent}s e.g. for button
 * clicks extending the {@link AppWidgetProvider} class for use in a Widget.
 * 
 */
public class MyWidgetProvider extends AppWidgetProvider {

	/**
	 * All three buttons share one PendingIntent, with the same request code and action. The
	 * receiver picks the next mode from stored state, not from which button was pressed.
	 */
	public static PendingIntent getClickPendingIntent(final Context context) {
		Intent broadcast = new Intent();
		broadcast.setAction(Constants.ACTION_UPDATE_WIDGET_ROOT);
		return PendingIntent.getBroadcast(context, 0, broadcast, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * updates the {@link AppWidgetManager} with the provided {@link RemoteViews}.
	 * 
	 * @param context
	 * @param updateViews
	 */
	public static void pushViews(final Context context, final RemoteViews updateViews) {
		// Updates every instance of this widget, not only the ids passed to onUpdate.
		ComponentName thisWidget = new ComponentName(context, MyWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(thisWidget, updateViews);
	}

	@Override
	public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		LoggerUtil.logInfoNoMessage();
		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

		// Attach on-click listeners for the widget
		updateViews.setOnClickPendingIntent(R.id.auto_button, getClickPendingIntent(context));
		updateViews.setOnClickPendingIntent(R.id.on_button, getClickPendingIntent(context));
		updateViews.setOnClickPendingIntent(R.id.off_button, getClickPendingIntent(context));

		MyWidgetProvider.pushViews(context, updateViews);
		// onUpdate only binds the click intents. This refresh asks the receiver to set the visible
		// mode layer.
		context.sendBroadcast(new Intent().setAction(Constants.ACTION_UPDATE_WIDGET_FROM_INSIDE_ROOT));

	}
}
