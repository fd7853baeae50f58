package app.map.ui

import W.s1_2
import app.theme.AppColors
import app.theme.LocalAppColors

object PaddedSurface : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as I.c_2
        val composer = composerArg as Z.k_2
        val changed = (changedArg as Number).toInt()
        if ((changed and 0x11) != 16 || !(composer as Z.o_2).x()) {
            val value = LocalAppColors
            s1_2.d(
                androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.c_2.a,
                    0.0f,
                    10,
                    1,
                ),
                0.0f,
                ((composer as Z.o_2).j(value) as AppColors).onSecondary,
                composer,
                6,
                2,
            )
        } else {
            (composer as Z.o_2).Q()
        }
        return Unit
    }
}
