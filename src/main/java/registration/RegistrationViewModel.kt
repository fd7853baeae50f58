package registration

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pulse.sync.TalneTroSync
import app.settings.ElevateWristbandActivationFormSubHeadlineSetting
import app.settings.ElevateWristbandActivationSmsOptInPrivacyPolicyUrlSetting
import app.settings.ElevateWristbandActivationSmsOptInTermsOfUseUrlSetting
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.wristband.pulse.TalneTroException
import dagger.hilt.android.lifecycle.HiltViewModel
import datastore.NotificationFlagKey
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pulse.FieldError
import pulse.PulseState

/**
 * The wristband registration form: checks the details, registers them with [api] for the chosen
 * weekend's event, then marks the user registered and updates the consent topics ([talneTroSync]).
 * Weekend 1 reads the item settings `PulseEventID`/`PulseoAuthClientID`, weekend N
 * `PulseEventIDWeekendN`/`WeekendNPulseoAuthClientID`; an item has as many weekends as it names events.
 */
@HiltViewModel
class RegistrationViewModel @Inject constructor(
    private val api: PulseApi,
    private val registrationFlag: NotificationFlagKey,
    private val talneTroSync: TalneTroSync,
) : ViewModel() {
    val formFields = MutableLiveData<FormFields>()
    /** The API's (or the network's) error message for a failed registration. */
    val errorMessage = MutableLiveData<String>()
    val registrationResult = MutableLiveData<PulseState>()

    fun buildFormFields(item: Item) = FormFields(
        subHeadline = item.extraProperties[ElevateWristbandActivationFormSubHeadlineSetting.KEY.key],
        termsOfUseUrl = item.extraProperties[ElevateWristbandActivationSmsOptInTermsOfUseUrlSetting.KEY.key],
        privacyPolicyUrl = item.extraProperties[ElevateWristbandActivationSmsOptInPrivacyPolicyUrlSetting.KEY.key],
        weekendCount = weekendCount(item),
    )

    private fun weekendCount(item: Item) = 1 + generateSequence(2) { it + 1 }.takeWhile { "PulseEventIDWeekend$it" in item.extraProperties }.count()

    private fun setting(item: Item, weekend: Int, name: String) = item.extraProperties[
        if (weekend == 1) "Pulse$name" else if (name == "EventID") "PulseEventIDWeekend$weekend" else "Weekend${weekend}Pulse$name"].orEmpty()

    /** Validates [form] (no request while a field is wrong), then registers it in the background. */
    fun register(item: Item, form: RegistrationForm) {
        // With a single weekend there is nothing to choose: weekend 1.
        val weekend = if (weekendCount(item) == 1) 1 else form.weekendNumber
        val errors = validate(form, weekend)
        if (errors.isNotEmpty()) {
            registrationResult.value = PulseState.Errors(errors)
            return
        }
        registrationResult.value = PulseState.Idle
        viewModelScope.launch(Dispatchers.IO) {
            try {
                api.register(form, setting(item, weekend, "EventID"), setting(item, weekend, "oAuthClientID"))
                registrationFlag.set(true)
                talneTroSync.syncPulseRegistrations()
                registrationResult.postValue(PulseState.Done)
            } catch (e: TalneTroException) {
                errorMessage.postValue(e.message ?: "Registration failed (${e.errorCode}).")
            } catch (e: IOException) {
                errorMessage.postValue("Registration failed: ${e.message}")
            }
        }
    }

    private fun validate(form: RegistrationForm, weekend: Int) = buildList {
        if (weekend == -1) add(FieldError.WeekendNumber)
        if (form.firstName.isBlank()) add(FieldError.FirstName)
        if (form.lastName.isBlank()) add(FieldError.LastName)
        if (form.email.isBlank()) add(FieldError.Email)
        else if (!Patterns.EMAIL_ADDRESS.matcher(form.email.trim()).matches()) add(FieldError.EmailNotValid)
        birthDateError(form.dateOfBirth.trim())?.let(::add)
        if (!form.phoneValid) add(FieldError.PhoneNumber)
        if (form.wristbandNumber.isBlank() || form.wristbandNumber.trim().any { !it.isLetterOrDigit() }) add(FieldError.WristbandNumber)
        if (form.postalCode.isBlank()) add(FieldError.PostalCode)
    }

    /** A date of birth is DD/MM/YYYY from 1900 on, and the registrant at least 13 years old. */
    private fun birthDateError(text: String): FieldError? {
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).apply { isLenient = false }
        val date = try { format.parse(text) } catch (e: ParseException) { null } ?: return FieldError.DateOfBirth
        val born = Calendar.getInstance().apply { time = date }
        if (born.get(Calendar.YEAR) < 1900 || !text.matches(Regex("\\d{2}/\\d{2}/\\d{4}"))) return FieldError.DateOfBirth
        val latest = Calendar.getInstance().apply { add(Calendar.YEAR, -13) }
        return if (born.after(latest)) FieldError.DateOfBirthIncorrectAge else null
    }
}
