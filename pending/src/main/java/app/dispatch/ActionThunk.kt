// ActionThunk kind 26 (resolving a link id to a file, a bundled resource or a URL), out of the built
// src/main/java/app/dispatch/ActionThunk.kt: it joins the store's directory and file name through
// androidx.constraintlayout.widget.l.D, a shrunk name no constraintlayout jar holds and no one has
// identified, and reads the store through members (x, F, v) of the R8-merged Z1_2 that nothing else names.
// Without it, kind 25's lookup fails safely and the link stays a plain URL resource.
import androidx.constraintlayout.widget.l
import com.google.android.gms.internal.measurement.Z1_2

        26 -> {
            val resolver = arg0 as ResourceResolver
            val id = arg1 as String
            val store = resolver.store as Z1_2
            val fileName = Z1_2.x(id)
            Logger.debug("Unique name for $id is $fileName")
            val candidate = l.D(store.F(), fileName)
            // A file on disk wins, then a bundled resource by name, and last the id itself as a
            // URL.
            val path = if (File(candidate).exists()) candidate else null
            val resource: ResolvedResource
            if (path != null) {
                resource = ResolvedResource(path, ResourceType.FILE)
            } else {
                val resourceName = store.v(fileName)
                resource = if (resourceName != null) {
                    ResolvedResource(resourceName, ResourceType.RESOURCE)
                } else {
                    ResolvedResource(id, ResourceType.URL)
                }
            }
            Logger.log(LogLevel.DEBUG, null, "Found ${resource.type} resource for $id")
            resource
        }
