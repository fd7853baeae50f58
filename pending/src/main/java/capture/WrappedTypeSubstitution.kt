/*
 * Forwards every query to another substitution, and with variant 0 it also wraps each returned
 * projection with the key's type parameter and claims contravariant approximation.
 */
package capture

import annotations.Annotations
import descriptors.TypeParameterDescriptor
import types.KotlinType
import types.TypeProjection
import types.TypeSubstitution
import types.Variance
import utils.ClampUtils

/**
 * Forwards to [delegate]; with [variant] 0 it also wraps the projections it returns.
 */
class WrappedTypeSubstitution(
    val delegate: TypeSubstitution,
    val variant: Int
) : TypeSubstitution() {

    override fun isEmpty(): Boolean = delegate.isEmpty()

    /**
     * Variants other than 0 fall back to the base class defaults instead of the delegate.
     */
    override fun approximatesInvariant(): Boolean =
        when (variant) {
            0 -> delegate.approximatesInvariant()
            else -> super.approximatesInvariant()
        }

    override fun approximatesContravariant(): Boolean =
        when (variant) {
            0 -> true
            else -> super.approximatesContravariant()
        }

    override fun get(key: KotlinType): TypeProjection? =
        when (variant) {
            // A missing projection stays null; a key whose descriptor is not a type parameter is
            // wrapped with null.
            0 -> delegate[key]?.let {
                ClampUtils.wrap(it, key.constructor.declarationDescriptor as? TypeParameterDescriptor)
            }
            else -> delegate[key]
        }

    override fun prepareTopLevelType(
        topLevelType: KotlinType,
        position: Variance
    ): KotlinType =
        delegate.prepareTopLevelType(topLevelType, position)

    override fun filterAnnotations(annotations: Annotations): Annotations =
        delegate.filterAnnotations(annotations)

}
