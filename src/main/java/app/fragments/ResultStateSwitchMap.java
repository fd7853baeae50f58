/*
 * Builds a table from CheckoutEvent ordinals to case numbers 1 to 4, for Completed, Canceled,
 * Failed and LinkClicked, so a switch can branch on an event by index; any other constant stays 0.
 */
package app.fragments;

import u8.CheckoutEvent;

public abstract class ResultStateSwitchMap {
    public static final int[] $SwitchMap$app$result$ResultState;

    static {
        int[] map = new int[CheckoutEvent.values().length];
        // Each entry is guarded separately, so a NoSuchFieldError for one constant leaves its slot
        // at 0 without stopping the rest.
        try {
            map[CheckoutEvent.Completed.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[CheckoutEvent.Canceled.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[CheckoutEvent.Failed.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[CheckoutEvent.LinkClicked.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$result$ResultState = map;
    }
}
