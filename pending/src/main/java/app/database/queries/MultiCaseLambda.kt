// This case of the first commit's app/database/queries/MultiCaseLambda.kt can't compile; the rest of the file is built at
// src/main/java/app/database/queries/MultiCaseLambda.kt. It waits here: it reads maps-compose's internal MapApplier
// (`nc.r_2`, its node list `k`) and MarkerNode (`nc.d0_2`, its marker `b`), classes no public type serves (and
// maps-compose's POM can't be read here, see the README).
package app.database.queries

import ca.d_2
import nc.d0_2
import nc.r_2

internal class MultiCaseLambda {
    fun invoke(arg: Any?): Any? = when (caseIndex) {
        13 -> {
            // Returns the first d0_2 in k whose b equals arg, or null when none matches.
            val marker = arg as d_2
            (captured as r_2).k.firstOrNull { it is d0_2 && it.b == marker } as d0_2?
        }
    }
}
