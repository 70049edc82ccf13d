/*
 * Stand-in for the in-app billing library's consume-finished listener (obfuscated
 * name com.a.a.a.a.k).
 */
package com.a.a.a.a;

public interface k {

    void a(p result);
}
