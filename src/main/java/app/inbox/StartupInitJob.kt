package app.inbox

/** Collects the messages of the push manager. */
internal class StartupInitJob(
    private val viewModel: StartupViewModel,
) {
    suspend fun run() {
        // Suspends as long as the flow emits; each result is forwarded in order.
        viewModel.pushManager.observeMessages().collect { result ->
            viewModel.notificationHelper.onMessagePushReceived(result.payErrors())
        }
    }
}
