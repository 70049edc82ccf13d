/*
 * Pairs a display label with a value; toString returns the value, so list adapters that render
 * items through toString show the value.
 */
package com.branelia.mobiledatascheduler.common;

public final class LabeledValue {

    private String label;
    private String value;

    public LabeledValue(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public final String getLabel() {
        return label;
    }

    @Override
    public final String toString() {
        return value;
    }
}
