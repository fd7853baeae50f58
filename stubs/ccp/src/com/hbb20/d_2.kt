// Part of the ccp stand-in: the text watcher the first commit builds as com.hbb20.d_2 (an R8 lambda group in the
// library's package). Kind 2: typing into a field clears its TextInputLayout's error.
package com.hbb20

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

class d_2(private val kind: Int, private val target: Any?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        if (kind == 2) (target as TextInputLayout).error = null
    }
}
