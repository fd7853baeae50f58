// These lines of the first commit's shape/ShapeAppearance.kt can't compile; the rest of the file is built at
// src/main/java/shape/ShapeAppearance.kt (material's shape builder role merged with an item ads filter). They wait here:
// - build(): it assembles material's ShapeAppearanceModel (`ShapeModel`) field by field after a one-argument
//   constructor that material's model lacks (its constructors: a public one with no argument, a private one from its
//   Builder); those fields are package-private in material, and no public class serves them.
package shape

class ShapeAppearance {
    /**
     * Each field is cast on copy, so a field holding the wrong type throws ClassCastException here
     * rather than when it was set.
     */
    fun build(): ShapeModel {
        val model = ShapeModel(0)
        model.topLeftCorner = topLeftCorner as CornerTreatment?
        model.topRightCorner = topRightCorner as CornerTreatment?
        model.bottomLeftCorner = bottomLeftCorner as CornerTreatment?
        model.bottomRightCorner = bottomRightCorner as CornerTreatment?
        model.topLeftCornerSize = topLeftSize as CornerSize?
        model.topRightCornerSize = topRightSize as CornerSize?
        model.bottomLeftCornerSize = bottomLeftSize as CornerSize?
        model.bottomRightCornerSize = bottomRightSize as CornerSize?
        model.topEdge = topEdge as Utils?
        model.leftEdge = leftEdge as Utils?
        model.rightEdge = rightEdge as Utils?
        model.bottomEdge = bottomEdge as Utils?
        return model
    }
}
