package viewutil

import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.core.widget.doAfterTextChanged
import app.ui.util.setClickableLinks as linkTo

/** [app.ui.util.setClickableLinks], under the name the registration form imports. */
fun TextView.setClickableLinks(textToPaint: String, color: Int, vararg clickableElements: Pair<String, () -> Unit>) =
    linkTo(textToPaint, color, *clickableElements)

/** Ties this input to its [layout]: an edit clears the error the layout shows. */
fun TextInputEditText.bindTextInputLayout(layout: TextInputLayout) {
    doAfterTextChanged { layout.error = null }
}
