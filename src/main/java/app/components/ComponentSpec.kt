package app.components

/** A component: its class, [type] (1: one of a set), how it is made and what it needs. */
class ComponentSpec(val componentClass: Class<*>, val type: Int, val factory: Any?, val dependencies: List<ComponentDependency>) {
    class Builder(private val componentClass: Class<*>) {
        var type = 0
        var factory: Any? = null
        private val dependencies = mutableListOf<ComponentDependency>()

        fun add(dependency: ComponentDependency) {
            dependencies += dependency
        }

        fun build() = ComponentSpec(componentClass, type, factory, dependencies.toList())
    }

    companion object {
        fun builder(componentClass: Class<*>) = Builder(componentClass)
    }
}

/** A class a component needs to be made. */
class ComponentDependency(val dependencyClass: Class<*>, val required: Boolean) {
    companion object {
        fun required(dependencyClass: Class<*>) = ComponentDependency(dependencyClass, true)
    }
}
