/*
 * Maps each SyncStep ordinal to a switch case number, with START_TIME mapped to 1. An unmapped
 * ordinal keeps the value 0.
 */
package app.data;

public abstract class SyncStepMapping {
    public static final int[] $SwitchMap$data$SyncStep;

    static {
        int[] mapping = new int[SyncStep.values().length];
        try {
            mapping[SyncStep.START_TIME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime; leave it unmapped
        }
        $SwitchMap$data$SyncStep = mapping;
    }
}
