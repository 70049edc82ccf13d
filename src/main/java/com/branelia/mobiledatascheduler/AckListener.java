/*
 * Implements the library callback k; when a() fires, it calls a() on the delivered result and
 * nothing more.
 */
package com.branelia.mobiledatascheduler;

final class AckListener implements com.a.a.a.a.k {

    final MobileDataScheduler scheduler;

    AckListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void a(com.a.a.a.a.p ackResult) {
        ackResult.a();
    }

}
