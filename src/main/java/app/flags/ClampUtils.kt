package app.flags

/** The stage titles' sorter (`CompositeHandler.buildStageTitles`), under the name its file uses. */
typealias ClampUtils = CrashReporter
