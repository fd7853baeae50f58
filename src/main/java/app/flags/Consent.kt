package app.flags

/** The kinds of consent a measurement client keeps, in the order its consent string writes them. */
enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

/** Where a consent setting came from, with its one-character code in the consent string. */
enum class ConsentValue(val code: Char) {
    UNSET('0'), API('1'), MANIFEST('2'), TCF('3'), INITIALIZATION('4');

    companion object {
        fun codeOf(value: ConsentValue): Char = value.code
    }
}

/** A consent status as a one-character consent string states it. */
enum class ConsentStatus { UNINITIALIZED, DENIED, GRANTED }

object ConsentStatusParser {
    /** '1' is granted, '0' denied; any other code leaves the status uninitialized. */
    fun fromCode(code: Char): ConsentStatus = when (code) {
        '1' -> ConsentStatus.GRANTED
        '0' -> ConsentStatus.DENIED
        else -> ConsentStatus.UNINITIALIZED
    }
}
