/*
 * Stand-in for the in-app billing library's purchase-finished listener (obfuscated name
 * com.a.a.a.a.m): the result, and the purchase, null when it failed.
 */
package com.a.a.a.a;

public interface m {

    void a(p result, r purchase);
}
