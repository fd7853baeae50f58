/*
 * Builds the Compose UI for a product screen and a few small helpers. ProductRoute asks its view
 * model to load the product once, collects its uiState, and passes it to two pieces:
 * ExpandableHeader, whose click calls onHeaderClick, and selectionPanel, whose options sheet is
 * shown while isSheetVisible is true. ProductCard is a separate confirm sheet that reuses
 * productRow. When its button is pressed, it calls the add callback, hides the sheet and only then
 * reports dismissal. The helpers at the end wait for a producer channel to close, choose between
 * loading and cueing a YouTube video, and walk a TextView's parents when the editor has no hint.
 */
package app.product2

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.product.ProductViewModel
import app.product.options.OptionsSheetContent
import app.product.options.ProductOption
import app.product.options.ProductOptions
import app.theme.AppTheme
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.ui.TrailingSlot
import app.ui.isInPreview
import app.ui.sheet.rememberPreviewSheetState
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * The card's title, price, quantity and options go into productRow's title, startTime, startDate
 * and instructorName slots, so a quantity above 1 adds an extra line.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductCard(
    imageUrl: String?,
    title: String,
    price: String,
    quantity: Int,
    options: String,
    confirmLabelRes: Int,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onAddClicked: () -> Unit,
) {
    val view = LocalView.current
    // This scope belongs to the composition, so the suspending hide() can run from a click handler
    // and is cancelled if the card leaves composition.
    val scope = rememberCoroutineScope()
    // Layout previews get a sheet state that does not depend on a running animation
    val sheetState = if (view.isInEditMode) {
        rememberPreviewSheetState()
    } else {
        rememberModalBottomSheetState()
    }
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        containerColor = LocalAppColors.current.primary,
    ) {
        productRow(
            imageUrl = imageUrl,
            title = title,
            startTime = price,
            startDate = quantity,
            instructorName = options,
            modifier = Modifier,
        )
        // onAddClicked runs first, synchronously, before the hide animation starts.
        Button(
            onClick = {
                onAddClicked()
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // The completion handler runs whether hide() finished or was cancelled, and
                    // this check makes it call onDismissRequest only once the sheet is actually
                    // gone.
                    if (!sheetState.isVisible) {
                        onDismissRequest()
                    }
                }
            }
        ) {
            Text(text = stringResource(confirmLabelRes))
        }
    }
}

/**
 * The sheet state is remembered outside the selectionMode branch, so it stays in the composition
 * while the sheet is hidden. Dismissing the sheet calls onExploreTopic.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun selectionPanel(
    selectionMode: Boolean,
    selectedItems: ProductOptions,
    isSelected: ProductOption,
    topic: String,
    favoriteTopics: String,
    modifier: Modifier = Modifier,
    onExploreTopic: () -> Unit,
    onTopicClicked: (ProductOption) -> Unit,
) {
    val sheetState = if (isInPreview()) {
        rememberPreviewSheetState()
    } else {
        // skipPartiallyExpanded makes the sheet open straight to its fully expanded height.
        rememberModalBottomSheetState(skipPartiallyExpanded = true)
    }
    if (selectionMode) {
        ModalBottomSheet(
            onDismissRequest = onExploreTopic,
            sheetState = sheetState,
            containerColor = LocalAppColors.current.primary,
        ) {
            // These arguments are positional, so their order must match the parameter order of
            // OptionsSheetContent.
            OptionsSheetContent(
                topic,
                favoriteTopics,
                selectedItems,
                isSelected,
                onTopicClicked,
            )
        }
    }
}

@Composable
fun Divider(modifier: Modifier = Modifier) {
    HorizontalDivider(
        modifier = modifier,
        thickness = 1.dp,
        color = LocalAppColors.current.textSecondary,
    )
}

/**
 * Without an image URL the text column sits at the row's start, indented only by its own 20dp
 * padding. The texts stack with 5dp gaps between them.
 */
@Composable
fun productRow(
    imageUrl: String?,
    title: String,
    startTime: String,
    startDate: Int,
    instructorName: String,
    modifier: Modifier,
) {
    Row(
        modifier = modifier
    ) {
        if (imageUrl != null) {
            // Scale.FILL in the request and ContentScale.Crop together fill the 100dp square and
            // crop any overflow. Crossfade fades the image in once it has loaded.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .scale(Scale.FILL)
                    .crossfade(true)
                    .build(),
                contentDescription = "Product Image",
                modifier = Modifier.size(100.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )
        }
        Column(
            modifier = Modifier.padding(start = 20.dp)
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.body,
            )
            Text(
                text = startTime,
                modifier = Modifier.padding(top = 5.dp).fillMaxWidth(),
                color = AppTheme.colors.textSecondary,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.body,
            )
            // The extra line appears only for values above 1. For example, 3 formats the resource
            // with 3 as its argument, while 0 or 1 shows nothing.
            if (startDate > 1) {
                Text(
                    text = stringResource(2132083169, startDate),
                    modifier = Modifier.padding(top = 5.dp).fillMaxWidth(),
                    color = AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.body,
                )
            }
            Text(
                text = instructorName,
                modifier = Modifier.padding(top = 5.dp).fillMaxWidth(),
                color = AppTheme.colors.textSecondary,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.body,
            )
        }
    }
}

/**
 * The clickable column and the radio button share the same onClick, so a tap on either fires it
 * once. expanded only drives the radio's selected state.
 */
@Composable
fun WeightedLabel(
    name: String,
    modifier: Modifier,
    expanded: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier.clickable(onClick = onClick),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = name,
                color = LocalAppColors.current.textPrimary,
                maxLines = 1,
                style = LocalAppTypography.current.body,
            )
            // The weighted spacer takes the leftover width and pushes the trailing slot to the
            // row's end, while maxLines keeps a long name on one line.
            Spacer(modifier = Modifier.weight(1f))
            TrailingSlot {
                RadioButton(selected = expanded, onClick = onClick)
            }
        }
        Divider()
    }
}

@Composable
fun ProductRoute(
    productId: Int,
    modifier: Modifier = Modifier,
    viewModel: ProductViewModel = hiltViewModel(key = productId.toString()),
) {
    // The Unit key makes this run once when ProductRoute enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadProduct(productId)
    }
    // Collection pauses while the lifecycle is below STARTED and resumes afterwards.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The header shows selectedTitle once an option is chosen and the base title before that. Its
    // icon comes from iconUrl, and its chevron follows isSheetVisible.
    ExpandableHeader(
        date = if (uiState.hasSelection) uiState.selectedTitle else uiState.title,
        time = uiState.iconUrl,
        enabled = uiState.isSheetVisible,
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 5.dp)
            .clickable(onClick = { viewModel.onHeaderClick() }),
    )
    selectionPanel(
        selectionMode = uiState.isSheetVisible,
        selectedItems = uiState.options,
        isSelected = uiState.selectedOption,
        topic = uiState.title,
        favoriteTopics = uiState.subtitle,
        onExploreTopic = { viewModel.onSheetDismissed() },
        onTopicClicked = { viewModel.onOptionSelected(it) },
    )
}

/**
 * date is shown as the label text and time is the icon's image URL. enabled only controls the
 * chevron's rotation.
 */
@Composable
fun ExpandableHeader(
    date: String,
    time: String,
    enabled: Boolean,
    modifier: Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(2.dp, LocalAppColors.current.primary, RoundedCornerShape(5.dp))
            .padding(start = 20.dp, top = 20.dp, end = 10.dp, bottom = 20.dp),
    ) {
        // The icon loads asynchronously from the URL, with a local drawable resource as its
        // fallback.
        Icon(
            painter = rememberAsyncImagePainter(
                model = time,
                fallback = painterResource(2131231391),
            ),
            contentDescription = "",
            modifier = Modifier
                .padding(end = 10.dp)
                .size(22.dp)
                .align(Alignment.CenterVertically),
            tint = LocalAppColors.current.primary,
        )
        Text(
            text = date.uppercase(Locale.ROOT),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = LocalAppColors.current.primary,
            style = LocalAppTypography.current.label,
        )
        Spacer(modifier = Modifier.weight(1f))
        // The rotation animates to 180 degrees while enabled and back to 0 otherwise. It is
        // applied in graphicsLayer, so only drawing changes and layout is not redone.
        val rotation by animateFloatAsState(if (!enabled) 0f else 180f)
        Icon(
            painter = painterResource(2131231354),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .graphicsLayer { rotationZ = rotation },
            tint = LocalAppColors.current.primary,
        )
    }
}

/**
 * Suspends until the producer's channel closes, then runs onPlayerReady in finally, so the
 * callback also runs on cancellation. The check demands that the current Job is the producer
 * itself, and otherwise throws IllegalStateException.
 */
suspend fun awaitClose(
    event: ProducerScope<*>,
    onPlayerReady: () -> Unit,
) {
    check(coroutineContext[Job] === event) { "awaitClose() can only be invoked from the producer context" }
    try {
        // invokeOnClose resumes the continuation when the channel closes. A channel accepts only
        // one such handler, so registering a second one throws.
        suspendCancellableCoroutine<Unit> { continuation ->
            event.invokeOnClose { continuation.resume(Unit) }
        }
    } finally {
        onPlayerReady()
    }
}

/**
 * shouldShow picks between loadVideo, which starts playback at topic seconds, and cueVideo, which
 * prepares the video at that point without playing.
 */
fun YouTubePlayer.loadVideo(
    shouldShow: Boolean,
    videoId: String,
    topic: Float,
) {
    if (shouldShow) {
        // With two arguments this resolves to the player's own member method, not back to this
        // three-argument extension.
        loadVideo(videoId, topic)
    } else {
        cueVideo(videoId, topic)
    }
}

fun traverseParents(
    inputConnection: InputConnection?,
    editorInfo: EditorInfo,
    txtView: TextView,
) {
    // The walk happens only when there is an input connection and the editor supplies no hint
    // text.
    if (inputConnection != null && editorInfo.hintText == null) {
        // Walks up the view hierarchy; no ancestor supplies a hint
        var parent = txtView.parent
        // The loop stops at the first parent that is not a View, such as the root's ViewParent or
        // null.
        while (parent is View) {
            parent = parent.parent
        }
    }
}
