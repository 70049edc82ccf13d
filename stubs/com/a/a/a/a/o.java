/*
 * Stand-in for the in-app billing library's query-finished listener (obfuscated name
 * com.a.a.a.a.o): the result, and the owned purchases.
 */
package com.a.a.a.a;

public interface o {

    void a(p result, q inventory);
}
