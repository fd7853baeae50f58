package timeformat

import time.DateTimePattern

/** A time of day as shown. */
object TimePattern : DateTimePattern("HH:mm")
