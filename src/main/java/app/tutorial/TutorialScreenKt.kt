/*
 * Renders a paged tutorial from a TutorialConfiguration, with one page per item in its content
 * list, page dots and floating back and close buttons. TutorialHost wraps TutorialPager in a
 * transparent Scaffold and sends video and action events to the TutorialPresenter. TutorialPager
 * owns the pager position and the flag that hides the dots and top buttons while a page's video is
 * fullscreen; each page reads that flag through the isLandscape lambda. Every way of moving
 * forward (CTA, dots, back) goes through one navigation lambda, and stepping past the last page
 * calls the finish callback. The shared ActionButton draws both page buttons and can add an
 * outline.
 */
package app.tutorial

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import content.composeWith
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.synotec.source.R
import com.synotec.source.tutorial.model.TutorialConfiguration
import com.synotec.source.tutorial.model.TutorialItem
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.util.appClickable
import app.video.playVideo
import app.widget.AppButton
import kotlinx.coroutines.launch
import presentation.TutorialPresenter

// Horizontal padding of the texts and buttons on a tutorial page.
val horizontalPadding = 32.dp

// ════════════════════════════════════════════════════════════════════════
// The tutorial item page: an optional full-size image with the content block
// (header, description, buttons) anchored at the bottom, and an optional
// video on top.
// ════════════════════════════════════════════════════════════════════════

@Composable
fun TutorialItemContent(
    configuration: TutorialConfiguration,
    item: TutorialItem,
    isCompact: Boolean,
    isLandscape: () -> Boolean,
    modifier: Modifier,
    onVideoClick: (Boolean) -> Unit,
    onCtaClick: () -> Unit,
    onActionClick: (TutorialItem) -> Unit,
) {
    // Pages without an image get the theme's card background.
    val cardBg = if (item.imageUrl == null) LocalAppColors.current.cardBackground else Color.Unspecified
    // The image and the content block are both children of this Box, so the bottom-anchored Column
    // is drawn over the cropped image rather than below it.
    Box(modifier = modifier.background(cardBg)) {
        if (item.imageUrl != null) {
            AsyncImage(
                model = item.imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }

        // The block takes the full width and only the content height, and its background rounds
        // just the top corners by configuration.backgroundRadius in dp, so the image shows above
        // it.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(
                    Color(configuration.backgroundColor),
                    RoundedCornerShape(
                        topStart = configuration.backgroundRadius.dp,
                        topEnd = configuration.backgroundRadius.dp,
                    ),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header has 43 dp of top padding and the description has 11 dp, both inset by the
            // shared horizontal padding.
            Text(
                text = item.header,
                modifier = Modifier.padding(start = horizontalPadding, top = 43.dp, end = horizontalPadding),
                color = Color(configuration.headerColor),
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.header,
            )
            Text(
                text = item.description,
                modifier = Modifier.padding(start = horizontalPadding, top = 11.dp, end = horizontalPadding),
                color = Color(configuration.descriptionColor),
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.body,
            )
            // Action button (custom)
            val actionButtonText = item.actionButtonText
            // The flag is computed before the button is drawn because the CTA colors below also
            // depend on whether a custom action button is present.
            val hasActionButton = !actionButtonText.isNullOrBlank()
            if (!actionButtonText.isNullOrBlank()) {
                // The click passes the whole item, so the handler can tell which page's action was
                // tapped.
                ActionButton(
                    text = actionButtonText,
                    onClick = { onActionClick(item) },
                    backgroundColor = Color(configuration.buttonBackgroundColor),
                    textColor = Color(configuration.buttonTextColor),
                    shape = RoundedCornerShape(configuration.buttonRadius.dp),
                    modifier = Modifier
                        .padding(start = horizontalPadding, top = 24.dp, end = horizontalPadding)
                        .fillMaxWidth(),
                )
            }
            // CTA button: themed and outlined when a custom action button is shown above it
            val ctaBackgroundColor =
                if (hasActionButton) LocalAppColors.current.primary else Color(configuration.buttonBackgroundColor)
            // With an action button, the CTA uses the theme's primary fill and onPrimary text and
            // border. Without one, it uses the configured button colors, and its border matches
            // its own background.
            val ctaTextColor =
                if (hasActionButton) LocalAppColors.current.onPrimary else Color(configuration.buttonTextColor)
            val ctaBorderColor =
                if (hasActionButton) LocalAppColors.current.onPrimary else Color(configuration.buttonBackgroundColor)
            // The bottom padding depends on isLandscape(): 86 dp normally and 47 dp while it
            // returns true. The same button shape is used as for the action button.
            ActionButton(
                text = item.ctaButton,
                onClick = onCtaClick,
                backgroundColor = ctaBackgroundColor,
                textColor = ctaTextColor,
                shape = RoundedCornerShape(configuration.buttonRadius.dp),
                modifier = Modifier
                    .padding(
                        start = horizontalPadding,
                        top = 24.dp,
                        end = horizontalPadding,
                        bottom = if (!isLandscape()) 86.dp else 47.dp,
                    )
                    .fillMaxWidth(),
                border = BorderStroke(1.dp, ctaBorderColor),
            )
        }

        // Video — pushed down by a third of the screen height unless isLandscape() holds
        val videoId = item.videoId
        // The video is composed after the image and the content block, so it is drawn on top of
        // both. A null videoId adds nothing.
        if (videoId != null) {
            // For example, with screenHeightDp = 800 the offset is (800 × 0.33).toInt() = 264 dp.
            // While isLandscape() is true, the offset is 0 and the video sits at the top.
            val heightDp = if (!isLandscape()) (LocalConfiguration.current.screenHeightDp * 0.33f).toInt() else 0
            playVideo(
                videoId,
                Modifier.fillMaxWidth().padding(top = heightDp.dp),
                !isCompact,
                onVideoClick,
            )
        }
    }
}

// ════════════════════════════════════════════════════════════════════════
// TutorialHost — owns the TutorialPresenter and hosts the pager in a
// transparent scaffold.
// ════════════════════════════════════════════════════════════════════════

@Composable
fun TutorialHost(
    args: PagingTutorialFragmentArgs,
    presenter: TutorialPresenter = hiltViewModel(),
    onExit: () -> Unit,
) {
    // The container is transparent so whatever lies behind the Scaffold shows through. The
    // Scaffold's inner padding goes to the pager so its content clears any Scaffold insets.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = Color.Transparent,
    ) { innerPadding ->
        TutorialPager(
            configuration = args.configuration,
            onFinish = onExit,
            onVideoClick = { presenter.onVideoFullscreenChanged(it) },
            onActionClick = { presenter.onActionClick(it) },
            modifier = Modifier.padding(innerPadding),
        )
    }
}

/**
 * [TutorialHost] in its compiled form: a restart group whose scope draws the host again through
 * [DispatchingBiFunction] kind 0 when it recomposes.
 */
fun TutorialHost(args: PagingTutorialFragmentArgs, presenter: TutorialPresenter, onExit: () -> Unit, composer: Composer, changed: Int) {
    // The group key is a fixed constant, so this call site is the same group on every composition.
    val group = composer.startRestartGroup(-1_486_010_293)
    // composeWith runs the composable body inside the opened group, using the caller's changed
    // bits.
    composeWith(group, changed) { TutorialHost(args, presenter, onExit) }
    // endRestartGroup returns a scope only when the group must be able to restart. The safe call
    // skips registration otherwise, and the cast is needed to pass the function object as a
    // (Composer, Int) lambda.
    @Suppress("UNCHECKED_CAST")
    group.endRestartGroup()?.updateScope(DispatchingBiFunction(args, presenter, onExit, changed, 0) as (Composer, Int) -> Unit)
}

// ════════════════════════════════════════════════════════════════════════
// TutorialPager — horizontal pager, page dots, top buttons
// ════════════════════════════════════════════════════════════════════════

@Composable
fun TutorialPager(
    configuration: TutorialConfiguration,
    onFinish: () -> Unit,
    onVideoClick: (Boolean) -> Unit,
    onActionClick: (TutorialItem) -> Unit,
    modifier: Modifier,
) {
    // The items are read once per composition, and each page indexes into this list by page
    // number.
    val items = configuration.contentList
    // With no items there is nothing to page through. The effect calls onFinish once after
    // composition, and the early return keeps the pager from being built with zero pages.
    if (items.isEmpty()) {
        LaunchedEffect(Unit) { onFinish() }
        return
    }
    // The page count is a lambda, so the pager reads items.size when it needs it.
    val pagerState = rememberPagerState(pageCount = { items.size })
    val scope = rememberCoroutineScope()

    // Moves to the given page; going past the last page finishes the tutorial.
    val navigateToPage: (Int, Boolean) -> Unit = { page, animate ->
        if (page > items.lastIndex) {
            onFinish()
        } else if (page >= 0) {
            // Both scroll calls suspend, so they run in the scope remembered with this composable.
            scope.launch {
                if (animate) pagerState.animateScrollToPage(page) else pagerState.scrollToPage(page)
            }
        }
    }
    // currentPage is read when the lambda runs, not when it is created, so each tap moves relative
    // to the page shown at that moment.
    val onNext = { navigateToPage(pagerState.currentPage + 1, true) }
    val onPrevious = { navigateToPage(pagerState.currentPage - 1, true) }

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onNext()
    }

    // While set, the page dots and the top buttons are hidden.
    val isFinished = remember { mutableStateOf(false) }

    // This handler is always enabled. On the first page it asks for page -1, which navigateToPage
    // ignores, so the system back press is consumed without leaving the tutorial.
    BackHandler { onPrevious() }

    Box(modifier = modifier) {
        Column {
            // Up to four pages on each side of the visible one stay composed. Each page gets
            // isCompact = true unless it is the current page, and its video call receives the
            // negation of that flag.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f).fillMaxSize(),
                beyondViewportPageCount = 4,
                userScrollEnabled = true,
            ) { page ->
                TutorialItemContent(
                    configuration = configuration,
                    item = items[page],
                    isCompact = page != pagerState.currentPage,
                    isLandscape = { isFinished.value },
                    modifier = Modifier.fillMaxSize(),
                    onVideoClick = { fullscreen ->
                        isFinished.value = fullscreen
                        onVideoClick(fullscreen)
                    },
                    onCtaClick = onNext,
                    onActionClick = onActionClick,
                )
            }
        }
        // While isFinished is set, which happens when a page reports its video as fullscreen, the
        // dots are not composed.
        if (!isFinished.value) {
            drawPageDots(
                count = items.size,
                selectedIndex = pagerState.currentPage,
                activeColor = Color(configuration.dotsActiveColor),
                inactiveColor = Color(configuration.dotsNotActiveColor),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 28.dp)
                    .fillMaxWidth(),
                onPageClick = { navigateToPage(it, true) },
            )
        }
        // The top buttons follow the same flag. Back shows only after the first page, and close
        // shows unless the configuration hides it.
        if (!isFinished.value) {
            TopButtons(
                color = Color(configuration.topButtonsColor),
                showBack = pagerState.currentPage > 0,
                showClose = !configuration.hideCloseButton,
                onBack = { onPrevious() },
                onClose = { onFinish() },
            )
        }
    }
}

/**
 * The tutorial's page dots: one per item, tinted with the active color for the
 * current page and the inactive color for the rest. Each dot is tappable and
 * reports its index.
 */
@Composable
fun drawPageDots(
    count: Int,
    selectedIndex: Int,
    activeColor: Color,
    inactiveColor: Color,
    modifier: Modifier,
    onPageClick: (Int) -> Unit,
) {
    // The dots are 5 dp apart and centered as a group in the full-width row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A count of 0 draws no dots. The selected index is compared with each index, so an index
        // outside 0 until count leaves every dot inactive.
        for (index in 0 until count) {
            val color = if (selectedIndex == index) activeColor else inactiveColor
            Image(
                painter = painterResource(R.drawable.ic_oval_red_24),
                contentDescription = null,
                modifier = Modifier
                    .size(11.dp)
                    .clickable { onPageClick(index) },
                colorFilter = ColorFilter.tint(color),
            )
        }
    }
}

/**
 * The floating top buttons: back (top-left, only while there is an earlier
 * page) and close (top-right, unless `hideCloseButton`).
 */
@Composable
fun BoxScope.TopButtons(
    color: Color,
    showBack: Boolean,
    showClose: Boolean,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    // Each button is placed with 20 dp of outer padding. The 8 dp padding after the click modifier
    // lies inside the clickable area, which enlarges the touch target beyond the 24 dp icon.
    if (showBack) {
        Image(
            painter = painterResource(R.drawable.ic_angle_down_24),
            contentDescription = stringResource(R.string.back),
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 20.dp, top = 20.dp)
                .appClickable(false) { onBack() }
                .padding(8.dp),
            colorFilter = ColorFilter.tint(color),
        )
    }
    // Close is aligned to the opposite top corner with the same padding and touch-target layout as
    // back.
    if (showClose) {
        Image(
            painter = painterResource(R.drawable.ic_close_24),
            contentDescription = stringResource(R.string.close),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 20.dp, end = 20.dp)
                .appClickable(false) { onClose() }
                .padding(8.dp),
            colorFilter = ColorFilter.tint(color),
        )
    }
}

// The button of this screen: an AppButton with the given colors and shape,
// outlined when a border is given.
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    backgroundColor: Color,
    textColor: Color,
    shape: RoundedCornerShape,
    modifier: Modifier,
    border: BorderStroke? = null,
) {
    // The border reuses the button's shape so the outline follows the rounded corners. A null
    // border yields an empty Modifier. Because the border is chained after the caller's modifier,
    // it is drawn inside the caller's padding.
    val maybeBorderModifier = border?.let { Modifier.border(it.width, it.brush, shape) } ?: Modifier
    // The arguments are positional, and backgroundColor is passed twice, in the second and sixth
    // positions.
    AppButton(
        text,
        backgroundColor,
        textColor,
        onClick,
        modifier.then(maybeBorderModifier),
        backgroundColor,
        shape,
    )
}
