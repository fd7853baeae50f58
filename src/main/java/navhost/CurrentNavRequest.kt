package navhost

import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/** The activity's current back stack entry, shared by the view models of one activity. */
@ActivityRetainedScoped
class CurrentNavRequest @Inject constructor() {
    val request = MutableStateFlow<NavRequest?>(null)
}
