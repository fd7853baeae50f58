package com.synotec.presents.data.model

/** A tag attached to items. Keywords stored as "{tag}" are private: shown without the braces. */
data class Keyword(
    val keyword: String,
    val isPrivate: Boolean,
)
