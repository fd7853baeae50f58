package support

import app.push.PushRepository
import javax.inject.Inject

/** Where [pushhandling.PushMessageHandler] keeps the Pinpoint messages. */
class PushHandlerDependency @Inject constructor(val pushRepository: PushRepository)
