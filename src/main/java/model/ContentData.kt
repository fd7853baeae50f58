/*
 * Makes app.remote.ContentData usable under the model package's name.
 */
package model

typealias ContentData = app.remote.ContentData
