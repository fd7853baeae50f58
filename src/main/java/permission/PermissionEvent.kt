package permission

/** CHECK on a fresh start, RECHECK when the activity comes back from the background or is recreated. */
enum class PermissionEvent { CHECK, RECHECK }
