package app.map;

import java.util.Arrays;
import java.util.Locale;

/**
 * Suspend lambda that formats a tile URL as baseUrl/zoom/x/y.png from fixed tile coordinates.
 */
public final class TileUrlBuilder extends Nd.i_2 implements Ud.n_2 {
    public final MapTileProvider provider;

    public final int x;

    public final int y;

    public final int zoom;

    public TileUrlBuilder(MapTileProvider mapTileProvider, int i, int i2, int i3, Ld.c_2 continuation) {
        super(2, continuation);
        this.provider = mapTileProvider;
        this.x = i;
        this.y = i2;
        this.zoom = i3;
    }

    @Override
    public final Ld.c_2 create(Object value, Ld.c_2 continuation) {
        return new TileUrlBuilder(
                this.provider, this.x, this.y, this.zoom, continuation);
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        return ((TileUrlBuilder) this.create((tf.A_2) scope, (Ld.c_2) continuation))
                .invokeSuspend(Hd.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Md.a_2 suspended = Md.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.a_2.W(result);
        String format = this.provider.baseUrl + "/%d/%d/%d.png";
        Object[] args = new Object[3];
        // Example: zoom 3 gives 8 rows, so y 2 becomes 8 - 2 - 1 = 5. Zoom must stay below 31, or
        // the shift overflows.
        int zoom = this.zoom;
        // tile rows are counted from the bottom of the grid at this zoom level
        int flippedY = (1 << zoom) - this.y - 1;
        // The US locale keeps the digits ASCII whatever the device locale is.
        Locale locale = Locale.US;
        args[0] = zoom;
        args[1] = this.x;
        args[2] = flippedY;
        return String.format(locale, format, Arrays.copyOf(args, 3));
    }
}
