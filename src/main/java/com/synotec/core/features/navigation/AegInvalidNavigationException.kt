package com.synotec.core.features.navigation

/** A navigation that can't be carried out (bad URL, no app for the intent). It is logged, not thrown. */
class AegInvalidNavigationException(message: String) : Exception(message)
