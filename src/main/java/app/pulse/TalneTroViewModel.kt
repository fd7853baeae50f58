package app.pulse

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pulse.sync.TalneTroSync
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.wristband.pulse.TalneTroException
import dagger.hilt.android.lifecycle.HiltViewModel
import datastore.NotificationFlagKey
import java.io.IOException
import javax.inject.Inject
import registration.PulseApi

/** What the registration reads of its item: how many weekends it names events for. */
data class RegistrationCheck(val weekendCount: Int)

/**
 * The registration form's checks: the [errors] of the last check (the form's click clears and fills them), and the
 * email domains a registrant may use (upper case; none means any).
 */
class RegistrationValidator(val allowedEmailDomains: Set<String> = emptySet()) {
    val errors = mutableListOf<RegistrationSt>()
}

/**
 * The registration of ActionClickListener kind 2's form: the click validates it and posts the outcome to [state], then
 * [submitRegistration] registers it with the Pulse API for the chosen weekend's event, marks the user registered and
 * updates the consent topics.
 */
@HiltViewModel
class TalneTroViewModel @Inject constructor(
    private val api: PulseApi,
    private val registrationFlag: NotificationFlagKey,
    private val talneTroSync: TalneTroSync,
) : ViewModel() {
    val validator = RegistrationValidator()
    val state = MutableLiveData<RegistrationState>()

    /** The item names one weekend, plus one for each `PulseEventIDWeekendN` setting from 2 on. */
    fun checkItem(item: Item) =
        RegistrationCheck(1 + generateSequence(2) { it + 1 }.takeWhile { "PulseEventIDWeekend$it" in item.extraProperties }.count())

    suspend fun submitRegistration(form: RegistrationForm, ids: RegistrationIds, item: Item) {
        try {
            // The wristband's registration code is its number; the birth year stands for the date of birth.
            api.register(
                registration.RegistrationForm(form.firstName, form.lastName, form.email, form.birthYear, form.phone,
                    form.phoneValid, form.registrationCode, "", form.weekendNumber),
                ids.eventId,
                ids.clientId,
            )
            registrationFlag.set(true)
            talneTroSync.syncPulseRegistrations()
            state.postValue(RegistrationState.Registered)
        } catch (e: TalneTroException) {
            state.postValue(RegistrationState.Failed(e.message ?: "Registration failed (${e.errorCode})."))
        } catch (e: IOException) {
            state.postValue(RegistrationState.Failed("Registration failed: ${e.message}"))
        }
    }
}
