package app.files

/** okio's file system and path under the names `SharedHelpers.deleteRecursively` imports. */
typealias FileStore = okio.FileSystem
typealias FilePath = okio.Path
