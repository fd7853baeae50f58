package app.subscription

/** The user's subscription tier: free (0), the two standard tiers and premium (P). */
enum class SubscriptionTier { TIER_0, TIER_1, TIER_2, TIER_P }
