package splash

import android.content.Intent
import app.di.Dependencies

/** Passes the intent to the intent handler. */
internal class HandleIntentJob(
    private val dependencies: Dependencies,
    private val intent: Intent,
) {
    private val handleIntent = suspend { dependencies.intentHandler.handle(intent) }

    /**
     * Returns the handler's result unchanged, including null.
     */
    suspend fun run(): IntentPayload? = handleIntent()
}
