package app.resource.model

/** Where a resource (a style sheet) is: a web address, a file on the device or a bundled asset. */
enum class ResourceType { URL, FILE, RESOURCE }

/** A resource's location ([path]) and what kind of location it is. */
data class ResourceEntry(val path: String, val type: ResourceType)
