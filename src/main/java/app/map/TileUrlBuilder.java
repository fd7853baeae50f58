/*
 * Suspend lambda that builds the PNG tile URL baseUrl/zoom/x/y.png for one tile of a
 * MapTileProvider. create copies the captured provider and coordinates into a fresh instance for
 * each run, and invoke starts that instance. invokeSuspend then produces the string in one step
 * and never suspends.
 */
package app.map;

import java.util.Arrays;
import java.util.Locale;

public final class TileUrlBuilder extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MapTileProvider provider;

    public final int x;

    public final int y;

    public final int zoom;

    public TileUrlBuilder(MapTileProvider mapTileProvider, int i, int i2, int i3, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.provider = mapTileProvider;
        this.x = i;
        this.y = i2;
        this.zoom = i3;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new TileUrlBuilder(
                this.provider, this.x, this.y, this.zoom, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TileUrlBuilder) this.create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation))
                .invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the result is rethrown before any work is done.
        kotlin.ResultKt.throwOnFailure(result);
        String format = this.provider.baseUrl + "/%d/%d/%d.png";
        Object[] args = new Object[3];
        int zoom = this.zoom;
        // tile rows are counted from the bottom of the grid at this zoom level
        int flippedY = (1 << zoom) - this.y - 1;
        // Locale.US keeps the formatted digits ASCII whatever the device locale.
        Locale locale = Locale.US;
        // Worked example: at zoom 3 the grid has 8 rows, so y 2 becomes 8 - 2 - 1 = 5 and the URL
        // ends in /3/x/5.png. zoom must stay below 31 for 1 << zoom to remain positive.
        args[0] = zoom;
        args[1] = this.x;
        args[2] = flippedY;
        return String.format(locale, format, Arrays.copyOf(args, 3));
    }
}
