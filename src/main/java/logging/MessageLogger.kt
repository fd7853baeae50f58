package logging

typealias MessageLogger = app.logging.MessageLogger
