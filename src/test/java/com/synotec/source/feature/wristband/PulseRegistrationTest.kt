/*
 * Starts MainActivity with a launch intent pointing at the bundled pulse item, fills the wristband
 * registration form and submits it against a registration stub that accepts one wristband code. It
 * checks the field errors, the API's error dialog, the congratulation screen, the stored topic
 * subscriptions and the way back out. run starts both stubs, launches the activity, waits until
 * the form fragment is primary and hands the activity, host and registration stub to the test
 * body. fill types every field and presses register.
 */
package com.synotec.source.feature.wristband

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.synotec.source.MainActivity
import com.synotec.source.R
import com.synotec.source.databinding.FragmentTalneTroBinding
import com.synotec.source.feature.wristband.pulse.TalneTroFragment
import com.synotec.source.feature.wristband.pulse.congrats.PulseCongratsFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pulse.FieldError
import stubs.ContentApiStub
import stubs.PulseApiStub

/**
 * The bundled `pulse` item (1430), opened from a launch link, registers a wristband with the stand-in API through the
 * form's submit (ActionClickListener kind 2) and its states (LambdaDispatcher kind 11).
 */
@RunWith(RobolectricTestRunner::class)
class PulseRegistrationTest {
    /**
     * The extra carries the internal item URL, so the activity opens that item at start.
     */
    private val launch = Intent(Intent.ACTION_MAIN).putExtra("INTERNAL_ITEM_URL_KEY", "internal://1430")

    /**
     * The registration stub closes before the content stub, and the test body runs while both are
     * up.
     */
    private fun run(test: (MainActivity, NavHostFragment, PulseApiStub) -> Unit) =
        ContentApiStub(File("stubs/content-api/data")).use { PulseApiStub(setOf("RW12345678")).use { api ->
            val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            // Waits for the form to be primary, so host.form() can cast the primary fragment.
            waitFor { host.childFragmentManager.primaryNavigationFragment is TalneTroFragment }
            test(activity, host, api)
        } }

    /**
     * Breaks out once done() holds, or after 150 rounds of looper idling and 100 ms sleeps. It
     * raises no error on timeout, so the assertions decide.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 1..150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(100)
        }
    }

    /**
     * Binds a new binding to the form fragment's existing view on each call, so the test reaches
     * the fields without the fragment's own binding.
     */
    private fun NavHostFragment.form() = FragmentTalneTroBinding.bind((childFragmentManager.primaryNavigationFragment as TalneTroFragment).requireView())

    /**
     * Fills every field, sets the GB country code, ticks the policy box and presses register; only
     * the e-mail and wristband code differ between calls.
     */
    private fun FragmentTalneTroBinding.fill(email: String, wristband: String) {
        registrationCodeInput.setText(wristband); firstNameInput.setText("Ada"); lastNameInput.setText("Lovelace")
        emailInput.setText(email); birthYearInput.setText("1990"); phoneCodePicker.setCountryForNameCode("GB")
        phoneInput.setText("07911 123456"); policyCheckBox.isChecked = true
        registerButton.performClick()
    }

    @Test
    fun wrongFieldsShowTheirErrorsWithoutARequestAndTheApisErrorShowsItsMessage() = run { _, host, api ->
        val form = host.form()
        form.registerButton.performClick()
        // Pressing register on the empty form sets field errors, and the later request count of 0
        // shows no request was sent.
        waitFor { form.firstName.error != null }
        assertEquals(FieldError.FirstName.errorMessage, form.firstName.error.toString())
        assertEquals(FieldError.RegistrationCode.errorMessage, form.accessCode.error.toString())
        // Typing in a field clears its error.
        form.firstNameInput.setText("A")
        // Typing into firstNameInput clears firstName's error at once, with no looper round in
        // between.
        assertEquals(null, form.firstName.error)
        form.fill("ada.example.org", "RW12345678")
        waitFor { form.email.error != null }
        assertEquals(FieldError.EmailNotValid.errorMessage, form.email.error.toString())
        // No request reached the stub across the empty submission or the one with the malformed
        // e-mail.
        assertEquals(0, api.requests)

        form.fill("ada@example.org", "RW99999999")
        // A code outside the stub's accepted set gets an error from the API, which the app shows
        // in a dialog.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals("Wristband number RW99999999 is not recognised", message)
        // After the failure the register button is enabled again.
        assertEquals(true, form.registerButton.isEnabled)
    }

    @Test
    fun validDetailsRegisterAndOpenTheCongratulationWhoseTapClosesIt() = run { activity, host, api ->
        host.form().fill("ada@example.org", "rw12345678")
        waitFor { host.childFragmentManager.primaryNavigationFragment is PulseCongratsFragment }
        // single() fails unless exactly one registration was stored under that key. The value's
        // string form carries quotes, which trim removes before comparing.
        assertEquals("Ada", api.registrations["riverside-2024"]?.single()?.get("first_name")?.toString()?.trim('"'))
        assertEquals("1990", api.registrations["riverside-2024"]?.single()?.get("birth_year")?.toString()?.trim('"'))
        val congrats = host.childFragmentManager.primaryNavigationFragment as PulseCongratsFragment
        waitFor { congrats.binding.title.text.isNotEmpty() }
        assertEquals("You're registered!", congrats.binding.title.text.toString())
        waitFor { congrats.binding.lottieAnimation.composition != null }
        // The animation's end frame is compared with a tolerance of 0.1.
        assertEquals(60f, congrats.binding.lottieAnimation.composition!!.endFrame, 0.1f)
        assertEquals("Register your wristband", congrats.requireView().findViewById<TextView>(R.id.titleText).text.toString())
        // The consent topics of the PulseSubscriptions setting follow the registration.
        SQLiteDatabase.openDatabase(activity.getDatabasePath("user_database").path, null, 0).use { db ->
            db.rawQuery("SELECT topicId, enabled FROM TopicSubscriptions ORDER BY topicId", null).use { c ->
                assertEquals(listOf("wristband-holders" to 1, "wristband-reminders" to 0), List(c.count) { c.moveToNext(); c.getString(0) to c.getInt(1) })
            }
        }

        // The congratulation's tap closes it, back to the form.
        congrats.binding.animationLayout.performClick()
        // The tap pops back to the form rather than leaving it, as the next assertion checks.
        waitFor { host.childFragmentManager.primaryNavigationFragment !is PulseCongratsFragment }
        assertEquals(R.id.talneTroFragment, host.navController.currentDestination?.id)
        // Back leaves the form.
        activity.onBackPressedDispatcher.onBackPressed()
        // System back from the form moves to some other destination.
        waitFor { host.navController.currentDestination?.id != R.id.talneTroFragment }
        assertNotEquals(R.id.talneTroFragment, host.navController.currentDestination?.id)
    }
}
