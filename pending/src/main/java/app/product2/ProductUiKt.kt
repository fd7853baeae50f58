// These lines of the first commit's app/product2/ProductUiKt.kt can't compile; the rest of the file is built at
// src/main/java/app/product2/ProductUiKt.kt. They are setTooltipText's below-API-26 branch, a copy of AppCompat's
// TooltipCompatHandler.setTooltipText: TooltipHelper is that handler (appcompat 1.8.0), a package-private class whose
// active and pending handlers (sActiveHandler, sPendingHandler), their setter, its constructor and hide() are private
// or package-private, so no code outside androidx.appcompat.widget can reach them.
package app.product2

import android.view.View

fun setTooltipText(view: View, tooltipText: CharSequence?) {
    // The current helper is cleared only when it is anchored to this view.
    TooltipHelper.current?.takeIf { it.anchor == view }?.let { TooltipHelper.setCurrent(null) }
    if (tooltipText.isNullOrEmpty()) {
    // (text empty)
            TooltipHelper.pending?.takeIf { it.anchor == view }?.hide()
    } else {
    // (otherwise)
        TooltipHelper(view, tooltipText)
    }
}
