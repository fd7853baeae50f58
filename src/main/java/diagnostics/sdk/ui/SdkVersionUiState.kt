/*
 * Holds the SDK versions screen's loading flag and its version list.
 */
package diagnostics.sdk.ui

data class SdkVersionUIState (
  val loading : Boolean = false,
  val sdkVersions: List<Any> = emptyList(),
)
