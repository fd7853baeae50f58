package app.placeholder;

import Hd.k_2;

import app.placeholder.core.PlaceholderBase;
import app.placeholder.core.PlaceholderType;
import app.placeholder.core.PlaceholderTypes;

/**
 * Placeholder with no entries.
 */
public final class DefaultPlaceholder extends PlaceholderBase {

    /**
     * The shared instance pairs the DEFAULT type with an empty entry array.
     */
    public static final DefaultPlaceholder INSTANCE = new DefaultPlaceholder(PlaceholderTypes.DEFAULT, new k_2[0]);

    public DefaultPlaceholder(PlaceholderType placeholderType, k_2[] entries) {
        super(placeholderType, entries);
    }
}
