/*
 * Emits one pager page: the text items.get(page) is passed to t_2.f with a modifier built around
 * interactionSource and a click action, plus a select action. Both actions are stored through the
 * composer and rebuilt only when their inputs are reported changed.
 */
package app.compose

import K.d_2
import K.y_2
import app.richcontent2.t_2
import pager.PageClickAction

internal class PagedTabContent(
    private val pageSize: Float,
    private val interactionSource: E.k_2,
    private val onPageChanged: Function1<*, *>,
    private val items: nf.b_2<String>,
    private val selected: Boolean,
    private val contentLabel: String,
    private val contentDescription: String,
    private val pagerState: d_2,
    private val content: Function1<*, *>,
) : (y_2, Int, Z.k_2, Int) -> Unit {
    override fun invoke(scope: y_2, page: Int, composer: Z.k_2, changed: Int) {
        val sizeModifier = androidx.compose.foundation.layout.c_2.g(l0.m.a, pageSize)
        val current = composer as Z.o_2
        current.X(-1464240969)
        // Kotlin's or does not short-circuit, so f() runs on both onPageChanged and items.
        val listenersChanged = current.f(onPageChanged) or current.f(items)
        // For example, changed = 0x20 gives 16 but makes the 0x30 test equal 32; changed = 0x30
        // gives 0 and fails both tests; changed = 0 gives 48 and defers to d(page).
        val pageBits = (changed and 0x70) xor 0x30
        val clickInvalid = listenersChanged or (pageBits > 32 && current.d(page) || (changed and 0x30) == 32)
        var onClick = current.I()
        val empty = Z.j_2.a
        if (clickInvalid || onClick === empty) {
            onClick = PageClickAction(onPageChanged, items, page)
            current.i0(onClick)
        }
        val clickAction = onClick as () -> Unit
        current.p(false)
        val clickModifier = androidx.compose.foundation.a_2.c(sizeModifier, interactionSource, null, false, null, clickAction, 28)
        val text = items.get(page)
        current.X(-1464232936)
        // This is the same page test, combined with pagerState instead of the listeners.
        val selectInvalid = (pageBits > 32 && current.d(page) || (changed and 0x30) == 32) or current.f(pagerState)
        var onSelect = current.I()
        if (selectInvalid || onSelect === empty) {
            onSelect = PagerPageAction(page, 0, pagerState)
            current.i0(onSelect)
        }
        val selectAction = onSelect as () -> Unit
        current.p(false)
        t_2.f(text, clickModifier, null, selected, contentLabel, contentDescription, selectAction, content, current, 0)
    }
}
