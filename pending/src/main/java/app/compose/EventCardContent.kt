/*
 * Implements a three-argument callback that emits an image loaded from imageUrl, followed by a
 * node whose content is s1_2.e called with onClick. The image modifier receives sizeState.j() and
 * two floats unpacked from widthState, and is then passed through
 * androidx.compose.foundation.gestures.a_2.f together with a state object that wraps a
 * TransformHandler. Three objects are kept across calls: the handler, that state object and the
 * dim colour. Each is read back with I() and is created and stored with i0() only when the value
 * read is Z.j_2.a; the handler is also rebuilt when scope is reported changed. Every step casts
 * composer to Z.o_2, so any other composer type throws ClassCastException.
 */
package app.compose

import C.H_2
import C.y_2
import G.q_2
import G.w_2
import W.s1_2
import Z.Z_2
import Z.d0_2
import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import h3.t_2
import nodes.NodeUpdates
import s0.F_2
import s0.r_2
import transform.TransformHandler

// Card content: a transformable image with a button drawn over it.
internal class EventCardContent(
    private val backgroundColor: Long,
    private val cornerRadius: Int,
    private val imageUrl: String,
    private val imageTitle: String?,
    private val sizeState: d0_2,
    private val widthState: Z_2<*>,
    private val onClick: () -> Unit,
) : (w_2, Z.k_2, Int) -> Unit {
    override fun invoke(scope: w_2, composer: Z.k_2, changed: Int) {
        var dirty = changed
        // scope is checked with f() only when both bits of mask 6 in changed are clear: true sets
        // 4 and false sets 2, so changed = 0 becomes either 4 or 2.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if ((composer as Z.o_2).f(scope)) 4 else 2)
        }
        // The masked value must equal 18 (0x12), meaning bits 0x10 and 0x02 are set and 0x01 is
        // clear, and x() must also return true; dirty = 0x12 takes this branch and calls Q(),
        // while dirty = 4 masks to 0 and runs the body.
        if ((dirty and 0x13) == 18 && (composer as Z.o_2).x()) {
            (composer as Z.o_2).Q()
        } else {
            val current = composer as Z.o_2
            current.X(-101062038)
            // This is true only when the 0xe bits equal exactly 4, the value set above when
            // f(scope) returned true; dirty = 2 or dirty = 6 gives false.
            val scopeChanged = (dirty and 0xe) == 4
            var handler = current.I()
            val empty = Z.j_2.a
            // sizeState and widthState are not checked here, so a new instance of either reaches
            // the handler only when the handler is rebuilt for a scope change or an empty slot.
            if (scopeChanged || handler === empty) {
                handler = TransformHandler(scope, sizeState, widthState)
                current.i0(handler)
            }
            current.p(false)
            // keeps the latest handler available to the gesture state
            val latestHandler = Z.b_2.w(handler, current)
            var transformableState = current.I()
            // This object ignores scopeChanged and wraps latestHandler rather than handler, so
            // rebuilding the handler does not create a new one.
            if (transformableState === empty) {
                val newState = y_2(H_2(1, latestHandler))
                current.i0(newState)
                transformableState = newState
            }
            val baseModifier = l0.m.a
            // The fifth and sixth arguments come from one Long in widthState.value, whose high and
            // low 32 bits are each reinterpreted as a Float; for example 0x3F800000_40000000
            // yields 1.0f and 2.0f.
            val imageModifier = androidx.compose.foundation.gestures.a_2.f(
                androidx.compose.ui.graphics.a_2.b(
                    baseModifier,
                    sizeState.j(),
                    sizeState.j(),
                    0.0f,
                    Float.fromBits(((widthState.value as r0.a_2).a shr 32).toInt()),
                    Float.fromBits(((widthState.value as r0.a_2).a and 0xffffffffL).toInt()),
                    0.0f,
                    0.0f,
                    null,
                    false,
                    131044
                ),
                transformableState as y_2
            )
            // The same alignment is used both for boxScope.a and as the alignment argument of the
            // image call below.
            val imageAlignment = l0.c_2.h
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val alignedModifier = androidx.compose.foundation.layout.a_2.d(boxScope.a(imageModifier, imageAlignment))
            val shape = N.e_2.a(cornerRadius)
            val backgroundModifier = androidx.compose.foundation.a_2.a(alignedModifier, backgroundColor, shape)
            // The Context is obtained from current.j and cast, so the composition must supply a
            // Context there; c and s are set before a() builds the request.
            val requestBuilder = E3.h_2(current.j(AndroidCompositionLocals_androidKt.b) as Context)
            requestBuilder.c = imageUrl
            requestBuilder.s = F3.g_2.FILL
            requestBuilder.b()
            val request = requestBuilder.a()
            val contentScale = I0.i_2.f
            // imageTitle may be null and is passed through unchanged.
            p3.e_2.a(request, imageTitle, backgroundModifier, null, imageAlignment, contentScale, 0.0f, 0, current, 1769472, 920)
            current.X(-101011305)
            var dimColor = current.I()
            if (dimColor === empty) {
                val color = r_2(r_2.b(0.3f, r_2.b))
                current.i0(color)
                dimColor = color
            }
            val dimColorValue = (dimColor as r_2).a
            current.p(false)
            // The background is r_2.b only when sizeState.j() is exactly 0.91f, because Float ==
            // compares exact values; 0.9100001f or 1.0f both use the stored dim colour.
            val buttonModifier = androidx.compose.foundation.a_2.a(
                t_2.s(
                    boxScope.a(
                        androidx.compose.foundation.layout.a_2.j(
                            androidx.compose.foundation.layout.c_2.g(baseModifier, 72),
                            16
                        ),
                        l0.c_2.f
                    ),
                    N.e_2.a
                ),
                if (sizeState.j() == 0.91f) r_2.b else dimColorValue,
                F_2.a
            )
            // box node holding the button
            val measurePolicy = q_2.d(l0.c_2.d, false)
            // keyHash, the locals and the materialized modifier are captured first; then
            // k(constructor) runs when O is true, otherwise l0(), and the policy, locals, key hash
            // and modifier follow in that order.
            val keyHash = current.P
            val locals = current.l()
            val materialized = l0.a_2.d(current, buttonModifier)
            val constructor = K0.i_2.b
            current.b0()
            if (current.O) {
                current.k(constructor)
            } else {
                current.l0()
            }
            Z.b_2.x(K0.i_2.e, current, measurePolicy)
            Z.b_2.x(K0.i_2.d, current, locals)
            val setKeyHash = K0.i_2.f
            // The key hash is written only when O is true or the value read from I() differs from
            // it.
            if (current.O || current.I() != keyHash) {
                NodeUpdates.setKeyHash(keyHash, current, keyHash, setKeyHash)
            }
            Z.b_2.x(K0.i_2.c, current, materialized)
            val buttonContentModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c, 10)
            s1_2.e(onClick, buttonContentModifier, false, null, EventCardSingletons.iconContent, current, 196656, 28)
            current.p(true)
        }
    }
}
