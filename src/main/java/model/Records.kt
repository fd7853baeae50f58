package model

import app.model.PlaceEntry

/** The location SDK's places, replacing those it stored. */
class RecordBatch(val records: List<PlaceEntry>)

/** One location sample of the location SDK. */
class SingleRecord(val latitude: Double, val longitude: Double, val accuracy: Double?, val time: Long)
