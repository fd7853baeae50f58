package app.ui.list;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import sh.calvin.reorderable.ReorderableLazyListKt;
import sh.calvin.reorderable.ReorderableLazyListState;

/** The list rows' helpers: a row of a reorderable lazy list (sh.calvin.reorderable's ReorderableItem). */
public final class ClampUtils {
    private ClampUtils() {
    }

    /**
     * The row [key] of [scope]'s list, moved by [state] while [enabled]; a null modifier is the default one (the
     * default animateItem modifier for [animateItemModifier]).
     */
    @SuppressWarnings("unchecked")
    public static void ListItem(LazyItemScope scope, ReorderableLazyListState state, Object key, Modifier modifier, boolean enabled,
                                Modifier animateItemModifier, ComposableLambda content, Composer composer, int changed) {
        int defaults = (modifier == null ? 4 : 0) | (animateItemModifier == null ? 16 : 0);
        ReorderableLazyListKt.ReorderableItem(scope, state, key, modifier, enabled, animateItemModifier,
            (kotlin.jvm.functions.Function4) content, composer, changed, defaults);
    }
}
