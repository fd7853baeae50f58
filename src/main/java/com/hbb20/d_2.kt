package com.hbb20

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/**
 * A text watcher chosen by [kind]. Its one kind the code builds, 2 (`bindTextInputLayout`), clears the form field's
 * error, [target] a TextInputLayout, once its text is edited.
 */
class d_2(private val kind: Int, private val target: Any?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (kind == 2) (target as TextInputLayout).error = null
    }
}
