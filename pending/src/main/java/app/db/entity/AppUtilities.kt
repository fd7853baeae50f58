// These lines of the first commit's app/db/entity/AppUtilities.kt can't compile; the rest of the file is built at
// src/main/java/app/db/entity/AppUtilities.kt (an R8 merge: the content database's item reads, the location SDK's
// sync state, the HTML document, Play Services' geofence call, Crashlytics settings, the storefront's GraphQL
// callback, link filtering, a cross-process lock...). They wait here:
// - the `B_2` interface and its `d` (Firebase Analytics' measurement event copy: `measurement.B_2`/`n_2` and
//   `messaging.u_2`, shrunk Play Services names in no published jar);
// - the constructor (jsoup's Parser(TreeBuilder) merged in): jsoup 1.24.1's TreeBuilder (`parser.b_2`) is a
//   package-private class and ParseErrorList's constructor (`parser.f_2(0)`) package-private.
package app.db.entity

import com.google.android.gms.internal.measurement.B_2
import com.google.android.gms.internal.measurement.n_2
import com.google.firebase.messaging.u_2
import org.jsoup.parser.b_2
import org.jsoup.parser.f_2

class AppUtilities : B_2 {

    constructor(treeBuilder: b_2) {
        primary = treeBuilder
        secondary = f_2(0)
    }

    override fun d(event: n_2): u_2 {
        val copy = (primary as u_2).x()
        copy.y(secondary as String, event)
        return copy
    }
}
