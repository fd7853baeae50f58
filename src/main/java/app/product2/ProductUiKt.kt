/*
 * Holds the product screen composables, a lifecycle-aware StateFlow collector, path-data helpers
 * and a tooltip setter. FavoriteIconScreen obtains a DetailViewModel, sends one OnSaveFavorite
 * event on entry, collects uiStateFlow through collectLifecycleState and renders ProductScreenBody
 * inside the product sheet scaffold, while ProductSheet lays the product content out in a
 * LazyColumn. parsePathData cuts a path string into one segment per command letter, reads each
 * segment's numbers with resizeFloatArray trimming the buffer, and turns the segment into a
 * PathParser node; copyPathData deep-copies such nodes. setTooltipText uses the framework tooltip
 * from API 26.
 */
@file:JvmName("ProductUiKt")

package app.product2

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import app.cart.detail.DetailViewModel
import app.item.util.createViewModel
import androidx.core.graphics.PathParser
import androidx.core.graphics.PathParser.PathDataNode as PathNode
import app.product.args.ProductScreenArgs
import app.favorite.ProductUiState as ProductUI
import app.util.AppHelpers
import app.favorite.OnSaveFavorite
import app.favorite.ProductScreenContent
import app.product.ProductSection
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.viewmodel.ViewModelFactoryProvider
import app.viewmodel2.ViewModelOwnerResolver
import com.synotec.core.features.navigation.types.FavoriteIconUrl
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import java.util.ArrayList
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Renders the product screen: loads the product once through [DetailViewModel] and shows its
 * lifecycle-aware state inside the product scaffold.
 */
@Composable
fun FavoriteIconScreen(
    position: Int,
    productId: String,
    url: FavoriteIconUrl?,
    startIndex: Int,
    endIndex: Int,
    siteUrl: String?,
    modifier: Modifier,
    client: WebViewClient,
    args: ProductScreenArgs,
    viewModel: DetailViewModel = run {
        // Throws when composition provides no ViewModelStoreOwner, so this default only works
        // beneath a store owner; creation extras come from the owner when it has defaults,
        // otherwise Empty.
        val resolveViewModelStoreOwner =
            ViewModelOwnerResolver.resolveViewModelStoreOwner(currentComposer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // With a null key the ViewModel is shared per class within the owner's store, so screens
        // under the same owner receive the same DetailViewModel.
        createViewModel(
            modelClass = DetailViewModel::class.java,
            objViewModelStoreOwner =
                resolveViewModelStoreOwner,
            key = null,
            factory =
                ViewModelFactoryProvider.create(
                    resolveViewModelStoreOwner,
                ),
            defaultArgs =
                if (resolveViewModelStoreOwner is HasDefaultViewModelProviderFactory)
                    resolveViewModelStoreOwner.defaultViewModelCreationExtras
                else CreationExtras.Empty,
        )
    },
    content: ComposableLambda,
) {
    // Keyed on Unit, the event is sent once when the screen enters composition; later changes to
    // position, productId, url or siteUrl do not resend it.
    LaunchedEffect(Unit) {
        viewModel.onEvent(
            OnSaveFavorite(
                position,
                productId,
                url,
                siteUrl,
            ),
        )
    }

    // Reading uiState.value inside the scaffold content makes that content recompose on each new
    // state.
    val uiState: State<ProductUI> =
        viewModel.uiStateFlow.collectLifecycleState()

    val title = args.title
    AppHelpers.ProductSheetScaffold(
        modifier,
        args.toolbar,
        title,
    ) {
        ProductScreenBody(
            viewModel,
            content,
            uiState.value,
            endIndex,
            startIndex,
            client,
        )
    }
}


/**
 * Renders the product sheet content as a lazy list.
 */
@Composable
fun ProductSheet(
    position: Int,
    uiProduct: ProductUI,
    selectedIndex: Int,
    isFavorite: Boolean,
    startIndex: Int,
    endIndex: Int,
    siteUrl: String?,
    isExpanded: Boolean,
    showHeader: Boolean,
    modifier: Modifier,
    url: FavoriteIconUrl? = null,
    items: ImmutableList<Any?>,
    extraItems: ImmutableList<ProductSection> = persistentListOf(),
    client: WebViewClient = object : WebViewClient() {},
    onItemClick: (Any?) -> Unit,
) {
    val listState = rememberLazyListState()
    val rememberCoroutineScope = rememberCoroutineScope()
    LazyColumn(
        modifier = modifier.background(Color.White, RectangleShape),
        state = listState,
    ) {
        // When uiProduct.product is null the LazyColumn builder returns early and the list has no
        // items; the coroutine scope and list state are handed to the content.
        ProductScreenContent(
            items,
            selectedIndex,
            isFavorite,
            url,
            uiProduct.product ?: return@LazyColumn,
            endIndex,
            startIndex,
            siteUrl,
            isExpanded,
            onItemClick,
            extraItems,
            client,
            showHeader,
            position,
            rememberCoroutineScope,
            listState,
        ).invoke(this)
    }
}

/**
 * Starts from the flow's current value so the first frame has data, then collects only while the
 * lifecycle is at least STARTED; repeatOnLifecycle cancels collection below that state and
 * restarts it on return, when the StateFlow redelivers its latest value. produceState restarts the
 * producer if the flow or lifecycle changes.
 */
@Composable
fun <R> StateFlow<R>.collectLifecycleState(): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val minActiveState = Lifecycle.State.STARTED
    val context = EmptyCoroutineContext
    val initialValue = this.value
    val lifecycle = lifecycleOwner.lifecycle

    return produceState(initialValue, this, lifecycle, minActiveState, context) {
        lifecycle.repeatOnLifecycle(minActiveState) {
            // An empty context leaves collection on the producer's own dispatcher.
            withContext(context) {
                this@collectLifecycleState.collect { this@produceState.value = it }
            }
        }
    }
}

/**
 * Copies the first min(newSize, array.size) values into a new array and leaves the rest zero; e.g.
 * [1, 2, 3] resized to 5 gives [1, 2, 3, 0, 0] and to 2 gives [1, 2]. A negative newSize throws
 * IllegalArgumentException.
 */
fun resizeFloatArray(
    array: FloatArray,
    newSize: Int,
): FloatArray {
    if (newSize < 0) {
        throw IllegalArgumentException()
    }

    if (array.size < 0) {
        throw ArrayIndexOutOfBoundsException()
    }

    val size = minOf(newSize, array.size)
    var dest = FloatArray(newSize)
    System.arraycopy(array, 0, dest, 0, size)
    return dest
}

/**
 * Each segment starts at a command letter: start marks that letter and end scans forward to the
 * next letter, so "M1,2L3,4" yields the segments "M1,2" and "L3,4".
 */
fun parsePathData(s: String): Array<PathNode> {
    var start = 0
    var end = 1
    val nodes: ArrayList<PathNode> = ArrayList<PathNode>()
    while (end < s.length) {
        // Advance to the next command letter; 'e' and 'E' belong to exponents.
        while (true) {
            if (end >= s.length) {
                break
            }

            val charAt = s[end]
            // Each product is zero or negative only when charAt lies between the two letters, so
            // this tests for an ASCII letter A to Z or a to z.
            if (((charAt - 'Z') * (charAt - 'A') <= 0 || (charAt - 'z') * (charAt - 'a') <= 0) && charAt != 'e' && charAt != 'E') {
                break
            }

            end++
        }
        val substring: String = s.substring(start, end).trim()
        if (substring.isNotEmpty()) {
            // The buffer is sized to the segment length, an upper bound since every number takes
            // at least one character, and is trimmed to the count found; closing commands z and Z
            // carry no numbers.
            val array: FloatArray =
                if (substring[0] != 'z' && substring[0] != 'Z') {
                    try {
                        val buffer = FloatArray(substring.length)
                        val length = substring.length
                        var count = 0
                        // Position 0 holds the command letter.
                        var startPosition = 1
                        // E.g. "M10-5.5.5": "10" ends at the minus, which starts "-5.5"; the
                        // second dot ends that and starts ".5", giving 10, -5.5 and 0.5.
                        while (startPosition < length) {
                            var previousWasExponent = false
                            var seenDot = false
                            var endOfNumber = false
                            // Set when the separator itself starts the next number ('-' or a second '.').
                            var startsNextNumber = false
                            var current = startPosition
                            while (current < substring.length) {
                                when (substring[current]) {
                                    ' ' -> {
                                        previousWasExponent = false
                                        endOfNumber = true
                                    }
                                    'E', 'e' -> previousWasExponent = true
                                    ',' -> {
                                        previousWasExponent = false
                                        endOfNumber = true
                                    }
                                    '-' -> {
                                        // A minus sign starts a new number unless it opens this one or follows an exponent.
                                        if (current != startPosition && !previousWasExponent) {
                                            endOfNumber = true
                                            startsNextNumber = true
                                        }
                                        previousWasExponent = false
                                    }
                                    '.' -> {
                                        if (!seenDot) {
                                            seenDot = true
                                        } else {
                                            endOfNumber = true
                                            startsNextNumber = true
                                        }
                                        previousWasExponent = false
                                    }
                                    else -> previousWasExponent = false
                                }
                                if (endOfNumber) {
                                    break
                                }
                                current++
                            }
                            if (startPosition < current) {
                                buffer[count] = substring.substring(startPosition, current).toFloat()
                                count++
                            }
                            // A separator that starts the next number stays in place for the next
                            // pass, while a space or comma is skipped.
                            startPosition = if (startsNextNumber) current else current + 1
                        }
                        resizeFloatArray(buffer, count)
                    } catch (e: NumberFormatException) {
                        // A malformed number is rethrown with the segment text, so the error names
                        // the failing command.
                        throw RuntimeException("error in parsing \"$substring\"", e)
                    }
                } else {
                    FloatArray(0)
                }

            // Only the first node PathParser builds from the segment is kept.
            nodes.add(PathParser.createNodesFromPathData(substring)[0])
        }
        // The next scan begins one past the new segment's letter, so that letter is not taken as
        // the segment's end.
        start = end
        end++
    }
    // A lone command letter at the very end is never read by the loop; e.g. "M1,2Z" leaves start
    // at 4 and end at 5, so "Z" is added here.
    if (end - start == 1 && start < s.length) {
        nodes.add(PathParser.createNodesFromPathData(s.substring(start))[0])
    }
    return nodes.toTypedArray()
}

/**
 * PathParser.deepCopyNodes builds new node objects, so editing the copy leaves the given nodes
 * unchanged.
 */
fun copyPathData(nodes: Array<PathNode>): Array<PathNode> {
    val copy: Array<PathNode> = PathParser.deepCopyNodes(nodes)
    return copy
}


fun setTooltipText(view: View, tooltipText: CharSequence?) {
    // From API 26 the framework View.tooltipText property is set directly.
    if (Build.VERSION.SDK_INT >= 26) {
        view.tooltipText = tooltipText
    } else {
        // With null or empty text the long-click and hover listeners are removed and the view
        // stops being long-clickable.
        if (TextUtils.isEmpty(tooltipText)) {

            view.setOnLongClickListener(null)
            view.isLongClickable = false
            view.setOnHoverListener(null)
            return
        }
    }

}
