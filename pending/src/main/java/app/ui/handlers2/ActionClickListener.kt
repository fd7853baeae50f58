// These kinds of the first commit's app/ui/handlers2/ActionClickListener.kt wait here; the rest of the file (the
// schedule share's save, the weekend bar dropdown's popup, the video link) is built at
// src/main/java/app/ui/handlers2/ActionClickListener.kt.
// Kinds 1 (a topic switch), 2 (a wristband registration form) and 3 (a tile banner's dismissal) belong to the topic,
// registration and tile-menu screens, other issues' files: the form kind 2 validates is not the built TalneTroFragment's
// (its binding has no registrationCodeInput, loyaltyIdInput, policyCheckBox...), and TopicSubscriptionViewModel,
// app.topic.FavoriteItem, app.pulse.* and BannerHost are not in the build.
package app.ui.handlers2

class ActionClickListener {
    fun onClick(view: View) {
        when (kind) {
            1 -> {
                val fragment = this.target as TopicSubscriptionFragment
                val viewModel = fragment.subscriptionViewModel.value as TopicSubscriptionViewModel
                val item = extraValue as FavoriteItem
                val binding = payloadValue as ItemSubscriptionTopicBinding
                // The switch has already toggled, so the item's new state is submitted.
                val eventValue = SubscriptionItemToggled(item.id, binding.topicSwitch.isChecked)
                viewModel.submit(eventValue)
            }

            2 -> {
                val binding = this.target as FragmentTalneTroBinding
                KeyboardUtils.hideKeyboard(binding.root)
                val fragment = extraValue as TalneTroFragment
                val viewModel = fragment.registrationViewModel.value as TalneTroViewModel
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
                val phoneValid = fullBinding.phoneCodePicker.isValidNumber()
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
                // With a single weekend, the dropdown is ignored and weekend 1 is used, so an
                // unselected dropdown (-1) does not fail validation.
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
                // The validator's list is cleared on each click, so errors from a previous attempt
                // do not carry over.
                errors.clear()
                val weekendNumber = fallbackDetails.weekendNumber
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
                val emailPart = kf.l.D0(normalizedEmail, normalizedEmail)
                if (normalizedEmail.isBlank()) {
                    errors.add(RegistrationSt.Email)
                } else if (validator.allowedEmailDomains.isNotEmpty() &&
                    EmailPatterns.EMAIL_ADDRESS.matcher(normalizedEmail).matches()
                ) {
                    // The value is upper-cased with Locale.ROOT, so entries in allowedEmailDomains
                    // only match when they are stored in upper case.
                    if (!validator.allowedEmailDomains.contains(emailPart.uppercase(Locale.ROOT))) {
                        errors.add(RegistrationSt.EmailNotValid)
                    }
                } else {
                    errors.add(RegistrationSt.EmailNotValid)
                }
                // Phone validity comes from the picker at click time, not from the typed text.
                if (fallbackDetails.phoneValid.not()) {
                    errors.add(RegistrationSt.PhoneNumber)
                }
                val birthYear = fallbackDetails.birthYear.toIntOrNull()
                if (birthYear == null) {
                    errors.add(RegistrationSt.BirthYearIncorrectYear)
                } else {
                    // Calendar field 1 is YEAR. Accepted years run from 1900 to the current year
                    // minus 13. With current year Y, Y-13 passes, Y-12 reports IncorrectAge, and
                    // 1899 or a non-number reports IncorrectYear.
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
                // An empty loyalty ID passes. Any character other than a letter or digit,
                // including a space, fails.
                val hasInvalidLoyaltyChar = loyaltyId.any { !it.isLetterOrDigit() }
                if (hasInvalidLoyaltyChar) {
                    errors.add(RegistrationSt.LoyaltyId)
                }
                // The policy check runs only when everything else has passed, so the policy error
                // only ever appears alone.
                if (errors.isEmpty()) {
                    val policyErrors = fallbackDetails.policyAccepted.not()
                    if (policyErrors) {
                        errors.add(RegistrationSt.Policy)
                    }
                }
                val validation = if (errors.isEmpty()) ValidationPassed else ValidationFailed(errors)
                val stateEvent = viewModel.state
                if (validation is ValidationFailed) {
                    stateEvent.postValue(RegistrationState.Errors(errors = validation.errors))
                } else {
                    // Submitting is posted before the request starts on the IO dispatcher.
                    stateEvent.postValue(RegistrationState.Submitting)
                    // Weekend 1 uses the base keys. Weekend N reads per-weekend keys; for example,
                    // weekend 2 reads "PulseEventIDWeekend2" and "Weekend2PulseoAuthClientID". The
                    // shared key is common to all weekends, and any missing value becomes an empty
                    // string.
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
                        viewModel.submitRegistration(fallbackDetails, ids, itemValue)
                    }
                }
            }

            3 -> {
                val banner = this.target as BannerView
                // 8 is View.GONE. The banner is hidden at once, before its dismissal is stored in
                // the background.
                banner.visibility = 8
                val config = payloadValue as BannerConfig
                val bannerId = config.id
                val bannerHost = extraValue as BannerHost
                val bannerViewModel = bannerHost.viewModel
                bannerViewModel.viewModelScope.launch(Dispatchers.IO) {
                    bannerViewModel.dismissBanner(bannerId)
                }
            }

        }
    }
}
