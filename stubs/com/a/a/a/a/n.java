/*
 * Stand-in for the in-app billing library's setup-finished listener (obfuscated
 * name com.a.a.a.a.n).
 */
package com.a.a.a.a;

public interface n {

    void a(p result);
}
