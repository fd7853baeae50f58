package app.richcontent2

import app.subscription.SubscriptionTier

/**
 * A node that holds a value and the next node: the value chain of [RichContentMapper]'s kind 8 (a class name and its
 * values, printed by its toString), and for kind 18 the holder of the user's subscription tier.
 */
class ValueNode(val kind: Int) {
    @JvmField var value: Any? = null
    @JvmField var next: Any? = null

    /** The tier this node holds; free (TIER_0) while it holds none. */
    fun currentTier(): SubscriptionTier = value as? SubscriptionTier ?: SubscriptionTier.TIER_0
}
