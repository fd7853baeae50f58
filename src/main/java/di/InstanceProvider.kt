package di

import javax.inject.Provider

/**
 * Gives an instance on demand ([Provider.get]), so a dependency is looked up when used rather
 * than when its user is built.
 */
typealias InstanceProvider<T> = Provider<T>
