/*
 * Gives tests outside the indicator's package read access to a CustomIndicator's count and
 * currentPosition fields by sitting in the same package.
 */
package com.elvovia.phone.custom;

/** Test helper: what a CustomIndicator shows (dot count, current dot). */
public final class Dots {

    public static int count(CustomIndicator indicator) {
        return indicator.count;
    }

    public static int current(CustomIndicator indicator) {
        return indicator.currentPosition;
    }
}
