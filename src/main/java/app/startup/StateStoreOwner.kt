package app.startup

import app.state.StateStore

/** Something that holds a screen's [StateStore] (`ManagerFlowCollector` collects its state). */
interface StateStoreOwner {
    fun store(): StateStore
}
