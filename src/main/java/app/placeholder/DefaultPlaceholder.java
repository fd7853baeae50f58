/*
 * Single shared placeholder of type PlaceholderTypes.DEFAULT with no entries, built through
 * PlaceholderBase.
 */
package app.placeholder;

import kotlin.Pair;

import app.placeholder.core.PlaceholderBase;
import app.placeholder.core.PlaceholderType;
import app.placeholder.core.PlaceholderTypes;

public final class DefaultPlaceholder extends PlaceholderBase {

    public static final DefaultPlaceholder INSTANCE = new DefaultPlaceholder(PlaceholderTypes.DEFAULT, new Pair[0]);

    public DefaultPlaceholder(PlaceholderType placeholderType, Pair[] entries) {
        super(placeholderType, entries);
    }
}
