package registry

/** `CompositeHandler`'s kind-13 delegate; it holds nothing. */
class DefinitionRegistry
