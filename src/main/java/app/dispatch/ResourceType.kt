package app.dispatch

/** A resource's type, compared by identity in `SharedHelpers.resolveType`. */
class ResourceType(val name: String)
