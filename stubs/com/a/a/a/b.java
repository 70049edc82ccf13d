/*
 * Stand-in for the in-app billing library's service interface, under the obfuscated name that the
 * code uses (com.a.a.a.b). Billing is a store service that is not rebuilt here.
 */
package com.a.a.a;

import android.os.IBinder;

public final class b {

    /**
     * The billing service for that binder, or null for a null binder.
     */
    public static b a(IBinder binder) {
        return binder == null ? null : new b();
    }
}
