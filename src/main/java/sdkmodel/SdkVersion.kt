package sdkmodel

import com.amazonaws.util.VersionInfoUtils

/** An SDK the app holds, and its version. */
data class SdkVersion(val name: String, val version: String) {
    companion object {
        /** SDKs whose libraries carry a version file `META-INF/<group>_<artifact>.version`. */
        private val versionFiles = listOf(
            "Jetpack Compose" to "androidx.compose.runtime_runtime",
            "Hilt" to "com.google.dagger_hilt-android",
            "Navigation" to "androidx.navigation_navigation-fragment",
            "Room" to "androidx.room_room-runtime",
            "WorkManager" to "androidx.work_work-runtime",
            "Material Components" to "com.google.android.material_material",
        )

        /** The versions of the SDKs in the app's class path; an SDK without its version file is left out. */
        fun installed(loader: ClassLoader): List<SdkVersion> = listOf(
            SdkVersion("Firebase Cloud Messaging", com.google.firebase.messaging.BuildConfig.VERSION_NAME),
            SdkVersion("AWS Pinpoint", VersionInfoUtils.getVersion()),
        ) + versionFiles.mapNotNull { (name, id) ->
            loader.getResourceAsStream("META-INF/$id.version")?.use { SdkVersion(name, it.reader().readText().trim()) }
        } + SdkVersion("Kotlin", KotlinVersion.CURRENT.toString())
    }
}
