package app.logging

/** The app's logger under the name `SharedHelpers.validateSchema` imports. */
typealias Log = Logger
