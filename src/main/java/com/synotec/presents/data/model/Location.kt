package com.synotec.presents.data.model

/** Where an event takes place (a stage, tent, ...). */
data class Location(
    val id: Int,
    val title: String,
)
