package app.map

import app.logging.ErrorReporter
import app.markers.NearbyPoisFlow
import app.nearby.RadiusResolver
import com.synotec.core.cms.exceptions.AegInvalidPropertyException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/** Nearby loader within the NearMeRadius. Emits an empty list if nearby mode is off or the radius is invalid. */
class NearMeRadiusCoroutine(
	private val mode: Int,
	private val viewModel: PoiMapViewModel
) {
	/** Mode 0 loads for the given location categories; any other mode switches on the nearby-mode flag. */
	suspend operator fun invoke(flow: FlowCollector<Any?>, value: Any?) {
		if (mode != 0) {
			// value is Boolean: whether nearby mode is active
			val active: Boolean = value as Boolean
			val result: Flow<Any?> =
				if (!active) {
					flowOf(emptyList<Nothing>())
				} else {
					// transformLatest cancels the load for old groups when categoryGroups emits
					// again.
					viewModel.categoryGroups.transformLatest { groups ->
						NearMeRadiusCoroutine(0, viewModel).invoke(this, groups)
					}
				}
			flow.emitAll(result)
		} else {
			// value is List<String>: the location categories
			val groupNames: List<String> = value as List<String>
			val radiusFeetValue: Int = RadiusResolver.resolve(viewModel.args.item, null)
			// Feet to meters, e.g. 3281 feet gives 1000.0 meters.
			val radiusMeters: Double = radiusFeetValue / 3.281
			val result: Flow<Any?> =
				if (radiusMeters <= 0.0) {
					ErrorReporter.report(
						AegInvalidPropertyException(
							"Invalid value for NearMeRadius ADS: $radiusFeetValue"
						)
					)
					flowOf(emptyList<Nothing>())
				} else {
					val locations = viewModel.resultFactory.locationProvider.locationUpdates()
					NearbyPoisFlow(locations, groupNames, radiusMeters)
				}
			flow.emitAll(result)
		}
	}
}
