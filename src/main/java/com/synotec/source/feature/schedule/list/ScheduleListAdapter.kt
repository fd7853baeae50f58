package com.synotec.source.feature.schedule.list

/** The first commit's other name for the schedule's list adapter ([schedule.ScheduleListAdapter]). */
typealias ScheduleListAdapter = schedule.ScheduleListAdapter
