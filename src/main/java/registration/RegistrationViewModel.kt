package registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pulse.RegistrationCheck
import app.pulse.RegistrationForm
import app.pulse.RegistrationIds
import app.pulse.RegistrationValidator
import app.pulse.sync.TalneTroSync
import app.data.KeywordNormalizer
import app.settings.PulseAllowedEmailDomains
import app.settings.ElevateWristbandActivationFormSubHeadlineSetting
import app.settings.ElevateWristbandActivationSmsOptInPrivacyPolicyUrlSetting
import app.settings.ElevateWristbandActivationSmsOptInTermsOfUseUrlSetting
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.wristband.pulse.TalneTroException
import dagger.hilt.android.lifecycle.HiltViewModel
import datastore.NotificationFlagKey
import java.io.IOException
import javax.inject.Inject
import livedata.EventLiveData
import pulse.PulseFailReason
import pulse.PulseState

/**
 * The wristband registration form (ActionClickListener kind 2 calls it `TalneTroViewModel`): its fields from the item,
 * its checks ([validator]) and its [state], each state handed on once. [submitRegistration] registers the form with
 * [api] for the chosen weekend's event, then marks the user registered and updates the consent topics
 * ([talneTroSync]). An item has as many weekends as it names events (`PulseEventID`, `PulseEventIDWeekendN`).
 */
@HiltViewModel
class RegistrationViewModel @Inject constructor(
    private val api: PulseApi,
    private val registrationFlag: NotificationFlagKey,
    private val talneTroSync: TalneTroSync,
    settings: KeywordNormalizer,
) : ViewModel() {
    val formFields = MutableLiveData<FormFields>()
    /** A message for the form; nothing posts one (a refused registration is a [PulseState.Failure]). */
    val errorMessage = MutableLiveData<String>()
    /** The form's [PulseState]s (LambdaDispatcher kind 11 shows them). */
    val registrationResult = EventLiveData(0)
    /** [registrationResult], under the name the form's submit posts to. */
    val state: EventLiveData get() = registrationResult
    val validator = RegistrationValidator(
        settings.normalize(PulseAllowedEmailDomains.key)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet().orEmpty())

    fun buildFormFields(item: Item) = FormFields(
        subHeadline = item.extraProperties[ElevateWristbandActivationFormSubHeadlineSetting.KEY.key],
        termsOfUseUrl = item.extraProperties[ElevateWristbandActivationSmsOptInTermsOfUseUrlSetting.KEY.key],
        privacyPolicyUrl = item.extraProperties[ElevateWristbandActivationSmsOptInPrivacyPolicyUrlSetting.KEY.key],
        weekendCount = checkItem(item).weekendCount,
    )

    /** The item names one weekend, plus one for each `PulseEventIDWeekendN` setting from 2 on. */
    fun checkItem(item: Item) =
        RegistrationCheck(1 + generateSequence(2) { it + 1 }.takeWhile { "PulseEventIDWeekend$it" in item.extraProperties }.count())

    suspend fun submitRegistration(form: RegistrationForm, ids: RegistrationIds, item: Item) {
        try {
            api.register(form, ids.eventId, ids.clientId)
            registrationFlag.set(true)
            talneTroSync.syncPulseRegistrations()
            state.postValue(PulseState.Done)
        } catch (e: TalneTroException) {
            val reason = when (e.errorCode) {
                401, 403 -> PulseFailReason.Credential
                409, 422 -> PulseFailReason.Wristband
                else -> PulseFailReason.Service
            }
            state.postValue(PulseState.Failure(reason, e.message ?: "Registration failed (${e.errorCode})."))
        } catch (e: IOException) {
            state.postValue(PulseState.Failure(PulseFailReason.Service, "Registration failed: ${e.message}"))
        }
    }
}
