package app.textfield

import android.widget.EditText

/** A search field's input and what redraws its clear button. */
class SearchFieldHolder(var input: EditText?, private val onRefresh: () -> Unit) {
    fun refresh() = onRefresh()
}

/** A search field's action (the keyboard's search). */
fun interface SearchActionHolder {
    fun onAction()
}

/** A password field and what redraws its show/hide button. */
class PasswordFieldHolder(var field: EditText?, private val onRefresh: () -> Unit) {
    fun refresh() = onRefresh()
}
