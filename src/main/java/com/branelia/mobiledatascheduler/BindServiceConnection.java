/*
 * Keeps MobileDataScheduler.billingService in step with the binding. On connect it stores the
 * result of b.a on the binder, and on disconnect it sets the field to null, so readers must check
 * it for null.
 */
package com.branelia.mobiledatascheduler;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.a.a.a.b;

final class BindServiceConnection implements ServiceConnection {

    final MobileDataScheduler scheduler;

    BindServiceConnection (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        scheduler.billingService = b.a(service);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        scheduler.billingService = null;
    }

}
