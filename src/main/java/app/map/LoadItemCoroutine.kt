/*
 * Loads marker clusters for the current item and emits the result once into the collector.
 */
package app.map

import kotlinx.coroutines.flow.FlowCollector

class LoadItemCoroutine(
	private val viewModel: PoiMapViewModel
) {
	suspend fun invoke(flowCollector: FlowCollector<Any?>) {
		val markers = viewModel.nearbyPoiSource.loadClusters(viewModel.args.item)
		flowCollector.emit(markers)
	}
}
