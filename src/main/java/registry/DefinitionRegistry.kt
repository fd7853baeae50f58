package registry

/** `CompositeHandler`'s kind-13 delegate (its lookup, `unlinkDefinition`, waits in pending). */
class DefinitionRegistry
