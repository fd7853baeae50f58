/*
 * Singleton ColorKey under the key GridStageOrder, built from the key only.
 */
package app.settings;

public final class GridStageOrderKey extends ColorKey {
    public static final GridStageOrderKey INSTANCE = new GridStageOrderKey("GridStageOrder");

    public GridStageOrderKey(String key) {
        super(key);
    }
}
