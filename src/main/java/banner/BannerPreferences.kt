package banner

/** `CompositeHandler`'s kind-12 delegate, as its constructor names it. */
class BannerPreferences
