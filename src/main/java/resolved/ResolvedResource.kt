package resolved

/** Where a resource is: a file [path], a bundled resource name or a URL, as [type] tells. */
data class ResolvedResource(val path: String, val type: ResourceType)

enum class ResourceType { URL, FILE, RESOURCE }
