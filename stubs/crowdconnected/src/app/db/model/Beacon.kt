// Stand-in for the CrowdConnected SDK's beacon entity: a sighting of an Eddystone
// or iBeacon, as its insert adapter (app.db.entity.EntityInsertAdapter) binds it.
package app.db.model

enum class BeaconType { EDDYSTONE, IBEACON }

class Beacon(
    @JvmField val id: String?,
    @JvmField val namespace: String?,
    @JvmField val instanceId: String?,
    @JvmField val reading: Int,
    @JvmField val battery: String?,
    @JvmField val type: BeaconType?,
)
