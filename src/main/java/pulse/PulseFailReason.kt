package pulse

/** Why the registration service refused a registration. */
sealed interface PulseFailReason {
    /** The wristband's registration code: unknown, or registered already. */
    data object Wristband : PulseFailReason

    /** The event's client: not let in by the service. */
    data object Credential : PulseFailReason

    /** The service could not be reached, or failed otherwise. */
    data object Service : PulseFailReason
}
