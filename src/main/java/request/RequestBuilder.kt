/*
 * Gives Ktor's HTTP request builder a shorter name in this package.
 */
package request

typealias RequestBuilder = io.ktor.client.request.HttpRequestBuilder
