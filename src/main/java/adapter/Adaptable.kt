package adapter

/** A value a list adapter can show as one row. */
interface Adaptable
