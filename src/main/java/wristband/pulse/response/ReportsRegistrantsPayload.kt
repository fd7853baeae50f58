/*
 * Serializable report response with a success flag, a name, the list of registrants and a CSV
 * string read from the key csv_element.
 */
package wristband.pulse.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import wristband.pulse.model.Registrant

@Serializable
@SerialName("com.synotec.source.feature.wristband.pulse.api.response.ReportsRegistrantsPayload")
data class ReportsRegistrantsPayload(
  @SerialName("success")
  val isSuccess: Boolean,
  val name: String,
  val registrants: List<Registrant>,
  @SerialName("csv_element")
  val csvElement: String
)
