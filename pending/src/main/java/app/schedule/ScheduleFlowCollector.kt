// These cases of the first commit's app/schedule/ScheduleFlowCollector.kt wait here; the rest of the file is built at
// src/main/java/app/schedule/ScheduleFlowCollector.kt.
// - Cases 5, 10 and 11 are Compose's own interaction collectors (the clickable's and material ripple's) over their
//   internals under shrunk names (O.e0_2, V.a_2, V.z_2, V.h_2, V.t_2, V.w_2, E.o_2, E0.t_2, s0.r_2): library members
//   no public class serves.
package app.schedule

class ScheduleFlowCollector {
    suspend fun emit(value: Any?) {
        when (caseId) {
            // Keeps a list of the interactions still in progress. An enter, focus or press is
            // added to it. A matching exit, unfocus, release or cancel removes the start event
            // that it carries. Only unfinished interactions stay in the list.
            5 -> run {
                val interaction = value as Interaction
                val interactions = receiver as MutableObjectList<Interaction>

                if (interaction is HoverInteraction.Enter || interaction is FocusInteraction.Focus || interaction is PressInteraction.Press) {
                    interactions.add(interaction)
                } else if (interaction is HoverInteraction.Exit) {
                    interactions.remove(interaction.enter)
                } else if (interaction is FocusInteraction.Unfocus) {
                    interactions.remove(interaction.focus)
                } else if (interaction is PressInteraction.Release) {
                    interactions.remove(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    interactions.remove(interaction.press)
                }

                // Bit flags of the active interactions: focus 1, hover 2, press 4
                var flags = 0
                // Folds the remaining list into one bit set. For example, a hover still entered
                // plus a press in progress gives 2 or 4 = 6. An empty list gives 0.
                interactions.forEach {
                    if (it is HoverInteraction.Enter) {
                        flags = flags or 2
                    } else if (it is FocusInteraction.Focus) {
                        flags = flags or 1
                    } else if (it is PressInteraction.Press) {
                        flags = flags or 4
                    }
                }
                (argument as O.e0_2).b.k(flags)
            }
            10 -> run {
                val interaction = value as Interaction
                val indication = receiver as V.a_2

                if (interaction is PressInteraction.Press) {
                    // When k is still null, the value from V.z_2.a is created once and stored in
                    // k. Later presses reuse it instead of creating another.
                    var container = indication.k
                    if (container == null) {
                        container = V.z_2.a(indication.j)
                        indication.k = container
                    }
                    val hostView = container.a(indication)
                    hostView.b(
                        interaction,
                        indication.f,
                        indication.n,
                        indication.o,
                        (indication.h.value as s0.r_2).a,
                        (indication.i.value as V.h_2).d,
                        indication.p
                    )
                    // Stored in l so that the release and cancel branches below can call d on the
                    // same object. Before any press, l may be null, and the safe calls there
                    // handle that.
                    indication.l.value = hostView
                } else if (interaction is PressInteraction.Release) {
                    (indication.l.value as V.t_2?)?.d()
                } else if (interaction is PressInteraction.Cancel) {
                    (indication.l.value as V.t_2?)?.d()
                } else {
                    // Interactions other than press, release and cancel go to e, together with the
                    // coroutine scope passed as argument.
                    indication.e.b(interaction, argument as CoroutineScope)
                }
            }
            11 -> run {
                val event = value as Interaction
                val node = receiver as V.w_2

                // Events of type E.o_2 go to I0 when z is true and to A_3 otherwise.
                if (event is E.o_2) {
                    if (node.z) {
                        node.I0(event)
                    } else {
                        node.A_3.a(event)
                    }
                } else {
                    var stateLayer = node.w
                    // Every other interaction goes to w. It is built once from v and s, and
                    // K0.f_2.l(node) runs only on that first creation, before the field is set.
                    // Later events reuse the stored object.
                    if (stateLayer == null) {
                        stateLayer = E0.t_2(node.v, node.s)
                        K0.f_2.l(node)
                        node.w = stateLayer
                    }
                    stateLayer.b(event, argument as CoroutineScope)
                }
            }
        }
    }
}
