package app.context

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The application's context, for classes that read it outside a screen (the favourites' calendar sync). */
class ContextProvider @Inject constructor(@ApplicationContext val context: Context)
