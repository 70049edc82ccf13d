/*
 * Implements the library callback n; when a() fires, it calls a() on the delivered result and does
 * nothing further.
 */
package com.branelia.mobiledatascheduler;

final class ConnectionListener implements com.a.a.a.a.n {

    final MobileDataScheduler scheduler;

    ConnectionListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void a(com.a.a.a.a.p billingResult) {
        billingResult.a();
    }

}
