package com.synotec.source.feature.schedule.list

/** Another name for the schedule's list adapter ([schedule.ScheduleListAdapter]). */
typealias ScheduleListAdapter = schedule.ScheduleListAdapter
