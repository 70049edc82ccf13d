/*
 * Implements the library callback o. When b() on the result is false, it passes queryResult.a for
 * the fixed item id, together with consumeListener, to billingHelper.a.
 */
package com.branelia.mobiledatascheduler;

final class PurchaseQueryListener implements com.a.a.a.a.o {

    final MobileDataScheduler scheduler;

    PurchaseQueryListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void a(com.a.a.a.a.p billingResult, com.a.a.a.a.q queryResult) {
        if (!billingResult.b()) {
            scheduler.billingHelper.a(queryResult.a("test01"), scheduler.consumeListener);
        }
    }

}
