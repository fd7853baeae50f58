// These lines of the first commit's app/ui/util/ViewUtilsKt.kt wait here; the rest of the file is built at
// src/main/java/app/ui/util/ViewUtilsKt.kt.
// - createChip's layout params, `androidx.constraintlayout.widget.g_2(MATCH_PARENT)`: no constraintlayout class takes a
//   single int (no library class is identified for g_2), so the chip keeps its group's default layout params.
package app.ui.util

import androidx.constraintlayout.widget.g_2

    chip.layoutParams = g_2(
        ViewGroup.LayoutParams.MATCH_PARENT,
    )
