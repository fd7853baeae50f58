package buildinfo

/** The build's own facts: its version code, as the manifest's android:versionCode. */
object AppInfo {
    const val versionCode = 1
}
