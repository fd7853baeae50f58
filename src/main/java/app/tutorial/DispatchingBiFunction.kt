/*
 * Packs three captured values and an id into one two-argument function, so each id either replays
 * a different composable call or acts as a title comparator. For ids 0 to 5, invoke treats the
 * first argument as the Composer, passes the stored values in their branch's order and ignores the
 * second argument. Every id of 6 or more reads both arguments as Titled items. The suppression
 * lets the file reference members that would not otherwise be accessible from it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tutorial

import android.webkit.WebViewClient
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import card.CardEntry
import events.EventMapper
import app.core.dispatch.ItemUtils
import list.ListEntry
import app.map.ui.TutorialNavigator
import presentation.TutorialPresenter
import app.product.ProductVariantUtils
import route.TutorialRoute
import sorting.TitleSorter
import app.placeholder.Titled

// Two-argument callback whose behaviour is selected by id; ids above 5 compare titles.
internal class DispatchingBiFunction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    changed: Int,
    val id: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the comparator form: id 6 falls into the else branch, where second maps each Titled
     * to a string and third compares the two strings, and 0 is passed for changed because nothing
     * stores it.
     */
    constructor(
        sorter: TitleSorter,
        titleSelector: (Titled) -> String,
        comparator: Comparator<String>,
    ) : this(sorter, titleSelector, comparator, 0, 6)

    /**
     * Stores secondaryAction in second and primaryAction in third, so branch 1 reads third before
     * second and ItemActions still receives primaryAction ahead of secondaryAction.
     */
    constructor(
        modifier: Modifier,
        primaryAction: Function0<Unit>,
        secondaryAction: Function0<Unit>,
        changed: Int,
    ) : this(modifier, secondaryAction, primaryAction, changed, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (id) {
        // Re-invokes the composable with its change flags updated for recomposition.
        0 -> TutorialHost(
            first as PagingTutorialFragmentArgs,
            second as TutorialPresenter,
            third as Function0<Unit>,
            p1 as Composer,
            updateChangedFlags(1),
        )
        1 -> ItemUtils.ItemActions(first as Modifier, third as Function0<Unit>, second as Function0<Unit>, p1 as Composer, updateChangedFlags(1))
        2 -> TutorialRoute(first as String, second as TutorialNavigator, third as Modifier, p1 as Composer, updateChangedFlags(3073))
        3 -> EventMapper.ListEntryContent(first as ListEntry, second as Modifier, third as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(49))
        4 -> EventMapper.CardEntryContent(first as CardEntry, second as Modifier, third as Function2<Composer, Int, Unit>, p1 as Composer, updateChangedFlags(49))
        5 -> ProductVariantUtils.HtmlContent(first as String, second as Modifier, third as WebViewClient, p1 as Composer, updateChangedFlags(49))
        else -> {
            val titleSelector = second as (Titled) -> String
            // A null item fails here with a NullPointerException before the selector runs; the
            // result is negative when the first title orders before the second.
            val firstTitle = titleSelector((p1 as Titled?)!!)
            val secondTitle = titleSelector((p2 as Titled?)!!)
            (third as Comparator<String>).compare(firstTitle, secondTitle)
        }
    }
}
