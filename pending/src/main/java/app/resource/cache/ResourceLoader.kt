// These lines of the first commit's app/resource/cache/ResourceLoader.kt wait here; the rest of the file (the caching
// loader, kind 0, and the direct lookup's fetch) is built at src/main/java/app/resource/cache/ResourceLoader.kt.
// The direct lookup's constructor (kind 1) takes com.google.android.gms.internal.measurement.Z1_2, an R8-merged class
// in a library package that no jar holds and no first-commit file defines (with app.navigation.NavGraph).
package app.resource.cache

class ResourceLoader {
    constructor(resourceLoader: NavGraph, resourceFinder: Z1_2) {
        kind = 1
        this.source = resourceLoader
        this.store = resourceFinder
    }
}
