package app.map.ui

import app.list.ListItemContent
import app.reorder.ReorderSettings
import app.theme.AppColors
import app.theme.LocalAppColors

class ReorderableItemContent(
    val settings: ReorderSettings,
    val scope: nf.c_2,
    val callback: (Any?, Any?) -> Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(itemScopeArg: Any?, isDraggingArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val itemScope = itemScopeArg as mg.o_2
        val isDragging = isDraggingArg as Boolean
        val composer = composerArg as Z.k_2
        val changed = (changedArg as Number).toInt()
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if ((composer as Z.o_2).f(itemScope)) 4 else 2) or changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if ((composer as Z.o_2).g(isDragging)) 32 else 16)
        }
        if ((dirty and 147) != 146 || !(composer as Z.o_2).x()) {
            val elevation = z.i_2.a(if (isDragging) 4.0f else 0.0f, null, composer, 384, 10)
            val composerImpl = composer as Z.o_2
            composerImpl.X(2029440675)
            val color = if (isDragging) (composerImpl.j(LocalAppColors) as AppColors).surface else s0.r_2.f
            composerImpl.p(false)
            W.c2.a(
                null,
                null,
                (y.N_2.a(color, null, composerImpl, 384, 10).getValue() as s0.r_2).a,
                0L,
                0.0f,
                (elevation.getValue() as h1.f_2).d,
                h0.d_2.e(
                    286822871, ListItemContent(
                        settings,
                        itemScope,
                        scope,
                        callback,
                        2,
                    ), composerImpl
                ),
                composerImpl,
                12582912,
                91,
            )
        } else {
            (composer as Z.o_2).Q()
        }
        return Unit
    }
}
