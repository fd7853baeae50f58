package app.map.event

import app.map.MapAction

/** The place [poiId] (in the cluster [clusterId], if any) picked on the map screen; [source] says where. */
data class SelectionChangedEvent(val poiId: Int, val clusterId: Int?, val source: Int) : MapAction()
