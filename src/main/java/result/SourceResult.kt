package result

/** A result a [holder.SourceHolder]'s source gives; `SwitchLambda` kind 4 hands on its current one or a captured one. */
interface SourceResult
