package media

/** The kinds of media the content database keeps a store for (`K0.f0_2`'s kind-4 constructor builds one of each). */
enum class MediaType { OTHER, IMAGES }
