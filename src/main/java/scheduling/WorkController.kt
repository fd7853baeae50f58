package scheduling

import workmodel.WorkLauncher

/** Schedules work through [launcher]. */
class WorkController(val launcher: WorkLauncher)
