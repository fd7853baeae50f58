/*
 * Holds one calendar's name, id and primary flag, with value equality over all three fields.
 */
package app.ui.handlers

/**
 * Calendar data class
 */
class CalendarData(
    val name: String,
    val id: Int,
    val isPrimary: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarData) return false
        if (id != other.id) return false
        if (name != other.name) return false
        return isPrimary == other.isPrimary
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier scheme: for id 2 it starts at 62, adds the name's hash,
        // multiplies by 31, then adds 1231 for true or 1237 for false.
        val idHash = id.hashCode() * 31
        val nameHash = (idHash + name.hashCode()) * 31
        return isPrimary.hashCode() + nameHash
    }

    override fun toString(): String =
        "CalendarData(id=$id, name=$name, isPrimary=$isPrimary)"
}
