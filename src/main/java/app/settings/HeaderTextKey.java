/*
 * Singleton StringKey under the lower-case key headerText, with no default.
 */
package app.settings;

public final class HeaderTextKey extends StringKey {
    public static final HeaderTextKey INSTANCE = new HeaderTextKey("headerText");

    public HeaderTextKey(String key) {
        super(key);
    }
}
