package permission

/** The runtime permissions the app asks for at its start; all of them granted is what its start needs. */
object Permissions {
    val required: List<String> get() = permissions.StartupPermissions.REQUESTED.toList()
}
