/*
 * Stand-in for the in-app billing library's helper (obfuscated name com.a.a.a.a.c). It talks to
 * no store: setup answers OK, and a purchase answers unpaid (a failed result and no purchase)
 * unless a test's own call to setPaid has set it paid. Paid purchases are owned until consumed.
 */
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class c {

    private final Map<String, r> owned = new HashMap<String, r>();
    private boolean paid = false;

    public c(Context context) { }

    /**
     * For tests only: whether the next purchases are paid.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * Sets up billing.
     */
    public void a(n listener) {
        listener.a(new p(false, "Setup successful."));
    }

    /**
     * Buys the product sku.
     */
    public void a(Activity activity, String sku, m listener, String payload) {
        if (!paid) {
            listener.a(new p(true, "Purchase not paid."), null);
            return;
        }
        r purchase = new r(sku);
        owned.put(sku, purchase);
        listener.a(new p(false, "Purchase successful."), purchase);
    }

    /**
     * Queries the owned purchases.
     */
    public void a(o listener) {
        listener.a(new p(false, "Inventory query successful."), new q(owned));
    }

    /**
     * Consumes an owned purchase.
     */
    public void a(r purchase, k listener) {
        boolean consumed = purchase != null && owned.remove(purchase.a()) != null;
        listener.a(new p(!consumed, consumed ? "Consumed." : "Item not owned."));
    }
}
