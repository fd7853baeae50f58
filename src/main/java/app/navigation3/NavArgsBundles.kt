package app.navigation3

import app.navigation2.ToggleMenuFragmentArgs
import app.page.PageFragmentArgs
import app.presents.settings.SettingsFragmentArgs
import app.ralvolio.RalvoLioFragmentArgs
import app.subscription.TopicSubscriptionFragmentArgs
import androidx.core.os.bundleOf
import schedule2.ScheduleFragmentArgs
import splash.SplashFragmentArgs
import talnetro.TalneTroFragmentArgs
import app.pulse.PulseCongratsFragmentArgs

// Safe-Args' toBundle for the argument classes that came without it: the keys their fromBundle reads.

internal fun PageFragmentArgs.toBundle() = bundleOf(
    "item" to item, "navigationType" to navigationType, "buttonType" to buttonType,
    "linkEventsByNamesFallback" to linkEventsByNamesFallback,
    "fallbackLinkEventsByScheduleId" to fallbackLinkEventsByScheduleId,
)

internal fun SettingsFragmentArgs.toBundle() = bundleOf("item" to item, "navigationType" to navigationType)

internal fun TopicSubscriptionFragmentArgs.toBundle() =
    bundleOf("item" to item, "navigationType" to navigationType, "screenType" to screenType)

internal fun RalvoLioFragmentArgs.toBundle() = bundleOf("item" to item, "navigationType" to navigationType)

internal fun ToggleMenuFragmentArgs.toBundle() =
    bundleOf("item" to item, "navigationType" to navigationType, "navigationParams" to navigationParams)

internal fun ScheduleFragmentArgs.toBundle() =
    bundleOf("item" to item, "navigationType" to navigationType, "navigationParams" to navigationParams)

internal fun SplashFragmentArgs.toBundle() = bundleOf("navigationType" to navigationType, "isStartup" to isStartup)

internal fun TalneTroFragmentArgs.toBundle() = bundleOf("item" to item, "navigationType" to navigationType)
internal fun PulseCongratsFragmentArgs.toBundle() = bundleOf("item" to item, "navigationType" to navigationType)
