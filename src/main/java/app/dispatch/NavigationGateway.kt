package app.dispatch

import q8.RemoteCartRepository

/** Whether shop screens are withheld: true while no storefront is configured. */
class NavigationGateway(private val storefront: RemoteCartRepository) {
    operator fun invoke(): Boolean = storefront.baseUrl.isNullOrBlank()
}
