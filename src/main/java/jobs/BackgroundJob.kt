package jobs

/** Work run in a coroutine; `app.subscription.DispatchLambda` kind 21 launches it in the scope it is given. */
fun interface BackgroundJob {
    suspend fun execute()
}
