package features

import locator.FeatureLocator

/** Typed look-ups of the optional features registered with the [FeatureLocator]. */
object FeatureLookup {
    /** The location SDK feature, or null when it is not registered. */
    fun crowdConnected(locator: FeatureLocator): CrowdConnectedFeature? = locator.getFeature(CrowdConnectedFeature::class.java)
}
