/*
 * Stand-in for the in-app billing library's result (obfuscated name com.a.a.a.a.p): a() is the
 * message, b() is true on failure.
 */
package com.a.a.a.a;

public final class p {

    private final boolean failure;
    private final String message;

    p(boolean failure, String message) {
        this.failure = failure;
        this.message = message;
    }

    public String a() {
        return message;
    }

    public boolean b() {
        return failure;
    }
}
