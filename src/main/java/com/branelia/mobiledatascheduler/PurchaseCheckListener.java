/*
 * Implements the library callback m. When b() on the first argument is false and a() on the second
 * equals the fixed item id, it calls onDonationCompleted.
 */
package com.branelia.mobiledatascheduler;

final class PurchaseCheckListener implements com.a.a.a.a.m {

    final MobileDataScheduler scheduler;

    PurchaseCheckListener (MobileDataScheduler mds) {
        scheduler = mds;
    }

    @Override
    public final void a(com.a.a.a.a.p billingResult, com.a.a.a.a.r purchases) {
        if (!billingResult.b()) {
            if (purchases.a().equals("test01")) {
                scheduler.onDonationCompleted();
            }
        }
    }

}
