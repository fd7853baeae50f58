// The lines of DispatchLambda.kt (kind 5) that stay out: foundation's drag gesture node in its compiled form
// (`h9.k_2`, its private fields `u` (can drag), `z` (listening), `x` (the event channel), its event classes `h9.n_2` and
// its listening lambda `h9.y_2`): private members of an internal class, which no public class serves. The rest of the
// file is built at src/main/java/diagnostics/sdk/ui/DispatchLambda.kt.
package diagnostics.sdk.ui

private fun dragStart(variant: Int, first: Any?, second: Any?, captured: Any?): Any? =
    when (variant) {
      5 -> {
        // Drag start: starts listening for events once, then sends the start position
        // shifted back by the initial delta.
        val startEvent = first as E0.q_2
        val initialDelta = second as r0.a_2
        val node = captured as h9.k_2
        if (node.u.invoke(startEvent) as Boolean) {
          // node.z keeps the listener from being started twice, and node.x is created only on
          // first use.
          if (!node.z) {
            if (node.x == null) {
              node.x = pe.i_2.a(Int.MAX_VALUE, 6, null)
            }
            node.z = true
            tf.D_2.A(node.u0(), null, null, h9.y_2(node, null), 3)
          }
          val delta = initialDelta.a
          val position = startEvent.c
          // Each delta component takes the sign of the matching position component. signum(0) is
          // 0, so a zero coordinate drops that axis. Example: position (-3, 4) and delta (2, 2)
          // give (-2, 2).
          val xSign = Math.signum(Float.fromBits((position shr 32).toInt()))
          val ySign = Math.signum(Float.fromBits((position and 0xffffffffL).toInt()))
          val x = Float.fromBits((delta shr 32).toInt()) * xSign
          val y = Float.fromBits((delta and 0xffffffffL).toInt()) * ySign
          // x is repacked into the high 32 bits and y into the low 32, matching how position is
          // unpacked above.
          val adjustedStart = r0.a_2.g(
            position,
            (y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32),
          )
          // Nothing is sent while node.x is still null.
          node.x?.q(h9.n_2(adjustedStart))
        }
        Unit
      }
      else -> Unit
    }
