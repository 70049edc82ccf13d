/*
 * Stand-in for the in-app billing library's purchase (obfuscated name com.a.a.a.a.r): a() is its
 * product id (sku).
 */
package com.a.a.a.a;

public final class r {

    private final String sku;

    r(String sku) {
        this.sku = sku;
    }

    public String a() {
        return sku;
    }
}
