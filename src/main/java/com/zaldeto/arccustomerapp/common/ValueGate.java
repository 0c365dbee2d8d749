package com.zaldeto.arccustomerapp.common;

/**
 * Runs an action only when the value it is keyed on differs from the last value seen, so a
 * workout tip window (1, 2, 3) fires once however often its schedule is re-checked.
 */
public class ValueGate {

    private static final StateHolder state = new StateHolder();

    /** The last value seen; null before the first call. */
    public static class StateHolder {
        Integer lastValue;
    }

    public static void runIfChanged(int value, Runnable action) {
        if (state.lastValue != null && state.lastValue == value) {
            return;
        }
        state.lastValue = value;
        action.run();
    }
}
