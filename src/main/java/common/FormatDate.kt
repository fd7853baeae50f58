package common

import app.time.ServerDateTimeUtil
import java.util.Date

/** [date] as the inbox shows a message's send time. */
fun formatDate(dateTimeUtil: ServerDateTimeUtil, date: Date): String = dateTimeUtil.format(date)
