/*
 * Presents three unrelated behaviours as one two-argument function, chosen by the kind each
 * constructor fixes. Kinds 0 and 1 render composable content from a Composer through
 * EventMapper.show and InfoRow.show. The remaining kind turns a category id and selection flag
 * into a CategorySelectedEvent for a callback. The casts in invoke only hold for objects built
 * through the matching constructor, and every branch returns Unit.
 */
package app.map;

import app.composables.EventMapper;
import app.map.ui.MapTrackingEntry;
import app.tracking.EventTracker;
import app.tracking.TrackingEvent;
import app.widgets.InfoRow;

public final class LambdaAdapter implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // 0: EventMapper content, 1: InfoRow content, otherwise the category selection callback
    public final int kind;
    public final Object data;
    public final Object callback;
    public final boolean flag;

    public LambdaAdapter(boolean flag, kotlin.jvm.functions.Function0 data, kotlin.jvm.functions.Function0 callback, int i) {
        this.kind = 0;
        this.flag = flag;
        this.data = data;
        this.callback = callback;
    }

    public LambdaAdapter(boolean flag, EventTracker data, kotlin.jvm.functions.Function1 callback) {
        this.kind = 2;
        this.flag = flag;
        this.data = data;
        this.callback = callback;
    }

    public LambdaAdapter(String data, int i, String callback, boolean flag) {
        this.kind = 1;
        this.flag = flag;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Object unit;
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) first;
                ((Integer) second).getClass();
                // The getClass call on second only forces a non-null Integer; its value is not
                // used, and updateChangedFlags(1) is passed instead.
                EventMapper.show(this.flag, (kotlin.jvm.functions.Function0) this.data, (kotlin.jvm.functions.Function0) this.callback, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                unit = kotlin.Unit.INSTANCE;
                break;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) first;
                ((Integer) second).getClass();
                // As in the branch above, the incoming Integer is only checked for null, and
                // updateChangedFlags(3073) supplies the flags passed to InfoRow.show.
                InfoRow.show((String) this.data, (String) this.callback, this.flag, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073));
                unit = kotlin.Unit.INSTANCE;
                break;
            }
            default: {
                // The arguments arrive boxed, as an Integer id and a Boolean selection; any other
                // types throw ClassCastException here.
                final int categoryId = ((Integer) first).intValue();
                final boolean selected = ((Boolean) second).booleanValue();
                // Tracking fires only when a category becomes selected while flag is false. A
                // deselection, or any call with flag true, skips tracking, but the event is still
                // forwarded to the callback.
                if (selected && !this.flag) {
                    TrackingEvent event = MapTrackingEntry.CATEGORY_SELECTED.event;
                    ((EventTracker) this.data).track(event);
                }

                ((kotlin.jvm.functions.Function1) this.callback).invoke(new CategorySelectedEvent(categoryId, selected));
                unit = kotlin.Unit.INSTANCE;
                break;
            }
        }

        return unit;
    }
}
