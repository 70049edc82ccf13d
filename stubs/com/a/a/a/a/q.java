/*
 * Stand-in for the in-app billing library's inventory (obfuscated name com.a.a.a.a.q): a(sku) is
 * the owned purchase of that product, or null.
 */
package com.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

public final class q {

    private final Map<String, r> purchases;

    q(Map<String, r> purchases) {
        this.purchases = new HashMap<String, r>(purchases);
    }

    public r a(String sku) {
        return purchases.get(sku);
    }
}
