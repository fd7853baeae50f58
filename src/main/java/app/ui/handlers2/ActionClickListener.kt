/*
 * Turns one click into one of six actions picked by kind: saving and sharing a schedule image,
 * toggling one topic subscription, validating and submitting a registration form, dismissing a
 * banner, opening a weekend dropdown popup, or opening a YouTube video at the player's position.
 * Each branch casts the three untyped constructor values to the types it needs, so a kind paired
 * with the wrong values throws ClassCastException when the view is clicked. Longer work leaves the
 * click. The image save runs in the supplied scope. Registration and banner dismissal run on
 * Dispatchers.IO in the view model's scope. UI changes happen directly in the click.
 */
package app.ui.handlers2

import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.viewModelScope
import app.banner.BannerConfig
import app.dropdown.DropdownConfig
import app.core.dispatch.ItemUtils
import app.player.VideoPlayerView
import app.pulse.TalneTroViewModel
import app.pulse.RegistrationForm
import app.pulse.RegistrationIds
import app.pulse.RegistrationSt
import app.pulse.ValidationFailed
import app.pulse.ValidationPassed
import pulse.PulseState
import app.settings.CustomConfigKey
import app.settings.PulseApiPasswordKey
import app.settings.PulseApiUsernameKey
import app.settings.PulseClientIdKey
import app.settings.PulseClientSecretKey
import app.settings.PulseEventIdKey
import app.settings.PulseSharedKey
import app.share.ShareFiles
import app.toolbar.BannerHost
import app.topic.FavoriteItem
import app.topic.SubscriptionItemToggled
import app.topic.TopicSubscriptionViewModel
import app.util.KeyboardUtils
import app.validation.EmailPatterns
import app.youtube.VideoOpener
import com.synotec.presents.data.model.Item
import com.synotec.source.core.ui.toolbar.banner.BannerView
import com.synotec.source.core.ui.weekendBar.dropdown.WeekendBarDropdown
import com.synotec.source.databinding.FragmentTalneTroBinding
import com.synotec.source.databinding.ItemSubscriptionTopicBinding
import com.synotec.source.feature.topic.subscription.ui.TopicSubscriptionFragment
import com.synotec.source.feature.wristband.pulse.TalneTroFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * target, extra and payload have no fixed meaning, and kind decides how each is read; for example,
 * kind 3 reads a BannerView, a BannerHost and a BannerConfig from them in that order.
 */
class ActionClickListener(
    val target: Any?,
    val extra: Any?,
    val payload: Any?,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val payloadValue = this.payload
        val extraValue = this.extra

        when (kind) {
            0 -> {
                // ClickDispatcher kind 0 reads this flag when the share screen is closed, to post
                // a closed event instead of an open event.
                val state = this.target as NavState
                state.shareActive = true
                val imageSaver = state.saver
                val image = extraValue as Bitmap
                val scope = payloadValue as CoroutineScope
                val dateFormat = SimpleDateFormat("yyyy MM dd_HH mm ss").format(Calendar.getInstance().time)
                // The spaces in the pattern only separate fields and are stripped here, so the
                // name is the prefix followed by eight digits, an underscore and six digits.
                val fileName = (ShareFiles.NAME_PREFIX + dateFormat).replace(" ", "", false)
                val context = imageSaver.context
                // The storage permission is checked only below API 29; from API 29 on, the image
                // is saved without asking.
                val needPermission = Build.VERSION.SDK_INT < 29 &&
                    (context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
                // When the permission is missing, the save is handed to a coroutine that waits for
                // the answer, and the permission request is launched after it; otherwise the
                // bitmap is saved at once.
                if (needPermission) {
                    // Saves the image once the storage permission has been answered
                    var permissionJob: Job? = null
                    // The coroutine passes its own Job, read from the captured var, to
                    // saveAfterPermission.
                    permissionJob = scope.launch {
                        imageSaver.saveAfterPermission(context, fileName, image, scope, permissionJob)
                    }
                    val launcher = imageSaver.permissions
                    val permissionObserver = imageSaver.permissionObserver
                    // No request is launched when the observer's launcher is null.
                    permissionObserver.launcher?.launch(launcher)
                } else {
                    imageSaver.saveBitmapToGallery(context, fileName, image, scope)
                }
                // The saved event is posted whether the save ran at once or was deferred, and it
                // carries the state's current payload and extra.
                val event = NavEvent.ScheduleShareTracked("ScheduleShareSaved", state.payload, state.extra)
                state.events.postValue(event)
            }

            1 -> {
                val fragment = this.target as TopicSubscriptionFragment
                val viewModel: TopicSubscriptionViewModel = fragment.subscriptionViewModel
                val item = extraValue as FavoriteItem
                val binding = payloadValue as ItemSubscriptionTopicBinding
                // Sends the item's id together with the switch's checked state as read at click
                // time.
                val eventValue = SubscriptionItemToggled(item.id, binding.topicSwitch.isChecked)
                viewModel.submit(eventValue)
            }

            2 -> {
                val binding = this.target as FragmentTalneTroBinding
                KeyboardUtils.hideKeyboard(binding.root)
                val fragment = extraValue as TalneTroFragment
                val viewModel = fragment.registrationViewModel
                val fullBinding = fragment.getBinding()
                val weekendValue = fullBinding.weekendDropdown.selectedWeekend
                val codeValue = "${fullBinding.registrationCodeInput.text}"
                val firstNameValue = "${fullBinding.firstNameInput.text}"
                val lastNameValue = "${fullBinding.lastNameInput.text}"
                val emailValue = "${fullBinding.emailInput.text}"
                val phoneValue = "${fullBinding.phoneInput.text}"
                val birthYearValue = "${fullBinding.birthYearInput.text}"
                val loyaltyValue = "${fullBinding.loyaltyIdInput.text}"
                val policyValue = fullBinding.policyCheckBox.isChecked
                val marketingValue = fullBinding.marketingCheckBox.isChecked
                // Phone validity comes from the code picker's full-number check, not from the
                // typed phone text.
                val phoneValid = fullBinding.phoneCodePicker.isValidFullNumber()
                val details = RegistrationForm(
                    weekendValue,
                    codeValue,
                    firstNameValue,
                    lastNameValue,
                    emailValue,
                    phoneValue,
                    birthYearValue,
                    loyaltyValue,
                    policyValue,
                    marketingValue,
                    phoneValid,
                )
                val itemValue = payloadValue as Item
                // An item with exactly one weekend ignores the dropdown and is validated as
                // weekend 1, so its dropdown choice can't fail the form; any other count keeps the
                // dropdown's choice.
                val singleWeekend = viewModel.checkItem(itemValue).weekendCount == 1
                val fallbackDetails = if (singleWeekend) {
                    RegistrationForm(
                        1,
                        codeValue,
                        firstNameValue,
                        lastNameValue,
                        emailValue,
                        phoneValue,
                        birthYearValue,
                        loyaltyValue,
                        policyValue,
                        marketingValue,
                        phoneValid,
                    )
                } else {
                    details
                }
                val validator = viewModel.validator
                val errors = validator.errors
                // The error list belongs to the validator and is reused across clicks, so it is
                // cleared first; each rule that fails below adds one RegistrationSt value.
                errors.clear()
                val weekendNumber = fallbackDetails.weekendNumber
                // Only -1 is rejected here; any other number passes this check and is later used
                // to build config keys.
                if (weekendNumber == -1) {
                    errors.add(RegistrationSt.WeekendNumber)
                }
                if (fallbackDetails.registrationCode.isBlank()) {
                    errors.add(RegistrationSt.RegistrationCode)
                }
                if (fallbackDetails.firstName.isBlank()) {
                    errors.add(RegistrationSt.FirstName)
                }
                if (fallbackDetails.lastName.isBlank()) {
                    errors.add(RegistrationSt.LastName)
                }
                val normalizedEmail = fallbackDetails.email
                val emailPart = normalizedEmail.substringAfterLast('@', normalizedEmail)
                if (normalizedEmail.isBlank()) {
                    errors.add(RegistrationSt.Email)
                } else if (validator.allowedEmailDomains.isNotEmpty() &&
                    EmailPatterns.EMAIL_ADDRESS.matcher(normalizedEmail).matches()
                ) {
                    // A matching address passes only if its domain, upper-cased with the root
                    // locale, is in allowedEmailDomains, so the list's entries must be in upper
                    // case to match.
                    if (!validator.allowedEmailDomains.contains(emailPart.uppercase(Locale.ROOT))) {
                        errors.add(RegistrationSt.EmailNotValid)
                    }
                } else {
                    errors.add(RegistrationSt.EmailNotValid)
                }
                if (fallbackDetails.phoneValid.not()) {
                    errors.add(RegistrationSt.PhoneNumber)
                }
                // An empty or non-numeric birth year fails toIntOrNull and counts as an incorrect
                // year.
                val birthYear = fallbackDetails.birthYear.toIntOrNull()
                if (birthYear == null) {
                    errors.add(RegistrationSt.BirthYearIncorrectYear)
                } else {
                    // get(1) reads Calendar.YEAR, so the latest allowed birth year is thirteen
                    // years before the current year. A year above it gives BirthYearIncorrectAge,
                    // and a year below 1900, such as 1899, gives BirthYearIncorrectYear.
                    val latestAllowedYear = Calendar.getInstance().get(1) - 13
                    if (!(1900..latestAllowedYear).contains(birthYear)) {
                        if (latestAllowedYear < birthYear) {
                            errors.add(RegistrationSt.BirthYearIncorrectAge)
                        } else {
                            errors.add(RegistrationSt.BirthYearIncorrectYear)
                        }
                    }
                }
                val loyaltyId = fallbackDetails.loyaltyId
                // An empty loyalty id passes, because any() is false on an empty string; a single
                // space or symbol fails it.
                val hasInvalidLoyaltyChar = loyaltyId.any { !it.isLetterOrDigit() }
                if (hasInvalidLoyaltyChar) {
                    errors.add(RegistrationSt.LoyaltyId)
                }
                // The policy error is added only when every other check passed, so an unticked
                // policy box is reported on its own, after the rest of the form is correct.
                if (errors.isEmpty()) {
                    val policyErrors = fallbackDetails.policyAccepted.not()
                    if (policyErrors) {
                        errors.add(RegistrationSt.Policy)
                    }
                }
                val validation = if (errors.isEmpty()) ValidationPassed else ValidationFailed(errors)
                val stateEvent = viewModel.state
                // On failure the error list is posted for display; on success Idle is posted
                // first, then the registration is submitted.
                if (validation is ValidationFailed) {
                    stateEvent.postValue(PulseState.Errors(errors = validation.errors))
                } else {
                    stateEvent.postValue(PulseState.Idle)
                    // Weekend 1 reads the plain Pulse keys, and weekend n reads keys that contain
                    // n; for example, weekend 2 reads PulseEventIDWeekend2 and
                    // Weekend2PulseoAuthClientID. A missing value becomes an empty string. The
                    // number comes from the validated form, so a single-weekend item always takes
                    // this branch.
                    val ids = if (weekendNumber == 1) {
                        RegistrationIds(
                            ItemUtils.findValue(itemValue, PulseSharedKey, null) ?: "",
                            ItemUtils.findValue(itemValue, PulseEventIdKey, null) ?: "",
                            ItemUtils.findValue(itemValue, PulseClientIdKey, null) ?: "",
                            ItemUtils.findValue(itemValue, PulseClientSecretKey, null) ?: "",
                            ItemUtils.findValue(itemValue, PulseApiUsernameKey, null) ?: "",
                            ItemUtils.findValue(itemValue, PulseApiPasswordKey, null) ?: "",
                        )
                    } else {
                        RegistrationIds(
                            ItemUtils.findValue(itemValue, PulseSharedKey, null) ?: "",
                            ItemUtils.findValue(
                                itemValue,
                                CustomConfigKey("PulseEventIDWeekend" + weekendNumber),
                                null,
                            ) ?: "",
                            ItemUtils.findValue(
                                itemValue,
                                CustomConfigKey("Weekend" + weekendNumber + "PulseoAuthClientID"),
                                null,
                            ) ?: "",
                            ItemUtils.findValue(
                                itemValue,
                                CustomConfigKey("Weekend" + weekendNumber + "PulseoAuthClientSecret"),
                                null,
                            ) ?: "",
                            ItemUtils.findValue(
                                itemValue,
                                CustomConfigKey("Weekend" + weekendNumber + "PulseAPIUsername"),
                                null,
                            ) ?: "",
                            ItemUtils.findValue(
                                itemValue,
                                CustomConfigKey("Weekend" + weekendNumber + "PulseAPIPassword"),
                                null,
                            ) ?: "",
                        )
                    }
                    val coroutineScope = viewModel.viewModelScope
                    coroutineScope.launch(Dispatchers.IO) {
                        // Submits the same form that was validated, whose weekend number may have
                        // been forced to 1.
                        viewModel.submitRegistration(fallbackDetails, ids, itemValue)
                    }
                }
            }

            3 -> {
                val banner = this.target as BannerView
                // The banner is hidden at once, before its dismissal is stored in the background.
                banner.visibility = View.GONE
                val config = payloadValue as BannerConfig
                val bannerId = config.id
                val bannerHost = extraValue as BannerHost
                val bannerViewModel = bannerHost.viewModel
                // The dismissal is stored on Dispatchers.IO in the banner view model's scope, so
                // it runs after this click returns, for as long as that scope is active.
                bannerViewModel.viewModelScope.launch(Dispatchers.IO) {
                    bannerViewModel.dismissBanner(bannerId)
                }
            }

            4 -> {
                val dropdown = this.target as WeekendBarDropdown
                // The open listener is told first, and any popup already showing is dismissed
                // before it is shown again.
                dropdown.openListener?.onDropdownOpened(dropdown)
                dropdown.popupWindow?.dismiss()
                // The popup is built only once and kept on the dropdown; later clicks reuse it,
                // with the colors from the first config.
                if (dropdown.popupWindow == null) {
                    val config = extraValue as DropdownConfig
                    // -2 is LayoutParams.WRAP_CONTENT, so the height follows the content; the
                    // width starts at the dropdown's width and is reset below.
                    PopupWindow(dropdown.width, -2).also { popup ->
                        popup.isOutsideTouchable = true
                        popup.animationStyle = 0
                        (dropdown.smallCornerBackground.apply {
                            setColor(config.backgroundColor)
                            // The stroke width comes from a dimension resource and its color from
                            // the config.
                            setStroke(
                                dropdown.resources.getDimensionPixelSize(2131166138),
                                config.strokeColor,
                            )
                        }).also(popup::setBackgroundDrawable)
                        popup.contentView = dropdown.binding.root
                    }.also { dropdown.popupWindow = it }
                }
                // The header inside the popup gets the dropdown's height; together with the
                // -height offset below, this lays the popup over the dropdown so that the header
                // covers it.
                dropdown.binding.headerView.layoutParams.height = dropdown.height
                dropdown.popupWindow?.apply {
                    // payload is an optional minimum width, and the popup takes the larger of it
                    // and the dropdown's width; for example, 300 and 240 give 300, and null keeps
                    // the dropdown's width.
                    val minWidth = payloadValue as Int?
                    width = if (minWidth != null) {
                        if (minWidth > dropdown.width) minWidth else dropdown.width
                    } else {
                        dropdown.width
                    }
                }
                dropdown.popupWindow?.showAsDropDown(dropdown, 0, -dropdown.height)
            }

            else -> {
                val videoId = this.target as String
                val player = extraValue as VideoPlayerView
                // The URL carries the video id and a #t= fragment set to the seek bar's raw
                // progress value.
                val i = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("http://www.youtube.com/watch?v=$videoId#t=${player.controls.seekBar.progress}"),
                )
                try {
                    // A failure to start the activity, such as no app handling the intent, is
                    // caught and logged, so the click doesn't crash.
                    player.container.context.startActivity(i)
                } catch (error: Exception) {
                    Log.e(VideoOpener::class.java.simpleName, error.message ?: "Can't open url to YouTube")
                }
            }
        }
    }
}
