// These lines of the first commit's app/ui/util/ViewUtilsKt.kt wait here; the rest of the file is built at
// src/main/java/app/ui/util/ViewUtilsKt.kt.
// - bindTextInputLayout builds com.hbb20.d_2, an R8 lambda group placed in the ccp library's package: the served
//   library (com.hbb20:ccp) holds no such class, and no library class is identified for it.
// - createChip's layout params, `androidx.constraintlayout.widget.g_2(MATCH_PARENT)`: no constraintlayout class takes a
//   single int (no library class is identified for g_2), so the chip keeps its group's default layout params.
package app.ui.util

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

fun TextInputEditText.bindTextInputLayout(layout: TextInputLayout) {
    this.addTextChangedListener(com.hbb20.d_2(2, layout))
}

    chip.layoutParams = g_2(
        ViewGroup.LayoutParams.MATCH_PARENT,
    )
