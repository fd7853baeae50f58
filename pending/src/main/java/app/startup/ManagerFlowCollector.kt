// This line of the first commit's app/startup/ManagerFlowCollector.kt can't compile; the rest of the file is built at
// src/main/java/app/startup/ManagerFlowCollector.kt, where `owner` holds the state owner as it is. It waits here:
// - the cast of the owner to `androidx.lifecycle.v0_2`, a class R8 renamed in lifecycle that no published jar names
//   and no caller identifies.
package app.startup

import androidx.lifecycle.v0_2

class ManagerFlowCollector {

    /**
     * stateOwner must also be a v0_2, or construction throws ClassCastException.
     */
    val owner: v0_2 = stateOwner as v0_2
}
