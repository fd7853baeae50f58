package resources

import android.content.Context

/** Finds the app's resources by name (`app.subscription.DispatchLambda` kind 14). */
object ContextResources {
    /** The id of the resource [name], written "type/entry" (or "package:type/entry"); 0 when there is none. */
    fun resolve(context: Context, name: String): Int = context.resources.getIdentifier(name, null, context.packageName)
}
