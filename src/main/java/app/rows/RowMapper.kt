package app.rows

import mappers.StringPairMapper

/** Maps a probe's two text columns (last_mod, last_updated) to a pair. */
class RowMapper(val kind: Int, val id: Int) : StringPairMapper {
    override fun map(first: String, second: String): Any = first to second
}
