// These lines of the first commit's app/flags/AppFeatureHelper.kt can't compile; the rest of the file is built at
// src/main/java/app/flags/AppFeatureHelper.kt (the Amex feature's navigation handler, a Task continuation, a menu
// presenter callback, material's window-insets listener, the schedule screens' fragment swaps, the random token).
// They wait here:
// - get() (`ValueProvider`): Firebase Analytics' measurement flags, read through shrunk
//   `com.google.android.gms.internal.measurement` names (o3_2, q3_2, ...) that no published jar holds (`zz…` there).
// - create(container) (`ComponentCreator`): calls AnalyticsConnectorRegistrar's component lambda, which is private in
//   play-services-measurement-api.
// - applyMaxElevation: cardview's shadow update through CardViewDelegate and RoundRectDrawable(WithShadow), which are
//   package-private in androidx.cardview.
package app.flags

import androidx.cardview.widget.CardView
import app.cardview.CardViewHost
import app.cardview.shape.RoundedRectDrawable
import app.cardview.shape.RoundedRectShadow
import app.components.ComponentCreator
import app.components.container.ComponentLookup
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.O3
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar

/**
 * Each instance answers get() for the one configKey it was built with; create() and
 * applyMaxElevation() never read it.
 */
class AppFeatureHelper(val configKey: Int) :
    ValueProvider,
    ComponentCreator {

    /**
     * Every branch makes a first call whose result is discarded, then casts the value of its
     * second call and returns it. Any configKey outside 0 to 12, negative ones included, takes the
     * else branch. Long values are narrowed with toInt(), which keeps only the low 32 bits, so
     * 4,294,967,297 comes back as 1.
     */
    override fun get(): Any? = when (configKey) {
        0 -> {
            o3_2.e.get()
            (q3_2.n.a() as Long).toInt()
        }
        1 -> {
            o3_2.e.get()
            // The nullable String cast lets a missing value come back as null. The Long and
            // Boolean casts in the other branches throw on null, and a value of another type
            // throws ClassCastException.
            q3_2.U.a() as String?
        }
        2 -> {
            o3_2.e.get()
            q3_2.B.a() as String?
        }
        3 -> {
            o3_2.e.get()
            q3_2.o0.a() as String?
        }
        4 -> {
            o3_2.e.get()
            (q3_2.O.a() as Long).toInt()
        }
        5 -> {
            o3_2.e.get()
            (q3_2.P.a() as Long).toInt()
        }
        6 -> {
            o3_2.e.get()
            q3_2.A.a() as Boolean
        }
        7 -> {
            T3_2.e.get()
            V3_2.a.a() as Boolean
        }
        8 -> {
            M3_2.e.get()
            O3.a.a() as Boolean
        }
        9 -> {
            k4_2.e.get()
            m4_2.a.a() as Boolean
        }
        10 -> {
            S3_2.e.get()
            U3_2.e.a() as Boolean
        }
        11 -> {
            A3_2.e.get()
            C3_2.b.a() as Boolean
        }
        12 -> {
            f4_2.e.get()
            h4_2.f.a() as Boolean
        }
        else -> {
            f4_2.e.get()
            h4_2.d.a() as Boolean
        }
    }

    /**
     * Passes the lookup straight to the registrar's component lambda and returns whatever it
     * builds, untyped.
     */
    override fun create(container: ComponentLookup): Any? =
        AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)

    /**
     * Brings the card's rounded background in line with the new maximum elevation and the card's
     * current padding flags, then recomputes the host's shadow padding from the updated drawable.
     */
    fun applyMaxElevation(host: CardViewHost, maxElevation: Float) {
        // Both casts throw ClassCastException if the host holds another background or card type.
        val background = host.background as RoundedRectDrawable
        val cardView = host.cardView as CardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        // The drawable is only touched when at least one of the three values differs, so repeated
        // calls with the same values skip the bounds update and the redraw.
        if (maxElevation != background.padding ||
            background.useCompatPadding != useCompatPadding ||
            background.preventCornerOverlap != preventCornerOverlap
        ) {
            background.padding = maxElevation
            background.useCompatPadding = useCompatPadding
            background.preventCornerOverlap = preventCornerOverlap
            // Bounds are recomputed before invalidateSelf() so that the redraw uses the new
            // padding.
            background.updateBounds(null)
            background.invalidateSelf()
        }
        // Shadow padding applies only with compat padding; otherwise any earlier shadow padding is
        // reset.
        if (!cardView.useCompatPadding) {
            host.setShadowPadding(0, 0, 0, 0)
        } else {
            // The drawable's padding now equals maxElevation, because the block above set it
            // whenever it differed.
            val drawable = host.background as RoundedRectDrawable
            val elevation = drawable.padding
            val radius = drawable.radius
            // Rounding up turns a fractional extent such as 3.2 into 4, so the padding is never
            // smaller than the computed shadow.
            val horizontalPadding = Math.ceil(
                RoundedRectShadow.horizontalPadding(elevation, radius, cardView.preventCornerOverlap).toDouble()
            ).toInt()
            val verticalPadding = Math.ceil(
                RoundedRectShadow.verticalPadding(elevation, radius, cardView.preventCornerOverlap).toDouble()
            ).toInt()
            // Horizontal padding goes to left and right and vertical padding to top and bottom, so
            // the shadow space is symmetric.
            host.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }
}
