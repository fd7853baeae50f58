// ViewModelInitializer exposes its class and its factory only as internal members.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import app.accessors.ComponentEntryPoint
import app.checks.CollectionPreconditions
import app.collect.ProviderMapBuilder
import app.component.ViewModelFactoryComponent
import app.entrypoint.ComponentEntryPointFactory
import app.entrypoint.ViewModelEntryPoint
import app.helpers.ViewModelEntryPointHelper
import app.host.ComponentHost
import app.inject.InstanceProvider
import app.injection.AppComponent
import app.injection.ComponentDependencies
import app.injection.ProviderRegistry
import app.params.ViewModelFactoryParams
import app.registry.ViewModelClassMap
import java.io.Closeable
import java.util.Arrays

/**
 * Creates view models in one of three ways, chosen by [variant]: from the injected provider map (0),
 * through the host's entry point (1), or from the given initializers (2).
 */
class ViewModelFactory(val variant: Int, val source: Any) : ViewModelProvider.Factory {

    /**
     * Fixes the variant at 2, so create searches this array of initializers and ignores the
     * provider-map and entry-point branches.
     */
    constructor(viewModelInitializerArr: Array<ViewModelInitializer<*>>) : this(2, viewModelInitializerArr)

    /**
     * Each branch casts its result to T without a runtime check, because the generic type is
     * erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(cls: Class<T>, creationExtras: CreationExtras): T {

        // Any variant other than 0 or 1, not only 2, takes the initializer branch.
        when (variant) {
            0 -> {
                val viewModelCleanup = ViewModelCleanup()
                // With variant 0 the source must be a ViewModelFactoryParams, or this cast throws
                // ClassCastException.
                val viewModelFactoryParams = source as ViewModelFactoryParams
                // createSavedStateHandle throws if the extras lack the owner keys it reads, so
                // variant 0 only works with extras from a saved-state-aware owner.
                val handle = creationExtras.createSavedStateHandle()
                val provider = ProviderRegistry(
                    viewModelFactoryParams.appComponent as AppComponent,
                    viewModelFactoryParams.dependencies as ComponentDependencies,
                    handle
                )
                // The component built from the registry supplies the thirty providers that fill
                // the map below.
                val factoryInterface = ViewModelFactoryComponent.create(ViewModelMapEntryPoint::class.java, provider) as ViewModelMapEntryPoint as ProviderRegistry

                // Maps view model class names to their providers.
                CollectionPreconditions.checkNonNegative(30, "expectedSize")
                // Each key must equal the requested class's name exactly, because the map is
                // looked up with cls.name.
                val mapBuilder = ProviderMapBuilder(30)
                mapBuilder.put("J7.l", factoryInterface.provider0)
                mapBuilder.put("j4.a", factoryInterface.provider1)
                mapBuilder.put("u5.p", factoryInterface.provider2)
                mapBuilder.put("F5.c", factoryInterface.provider3)
                mapBuilder.put("v8.e", factoryInterface.provider4)
                mapBuilder.put("c8.b", factoryInterface.provider5)
                mapBuilder.put("H6.g", factoryInterface.provider6)
                mapBuilder.put("M3.d", factoryInterface.provider7)
                mapBuilder.put("K6.g", factoryInterface.provider8)
                mapBuilder.put("J6.w", factoryInterface.provider9)
                mapBuilder.put("U4.h0", factoryInterface.provider10)
                mapBuilder.put("Y6.o", factoryInterface.provider11)
                mapBuilder.put("t5.w", factoryInterface.provider12)
                mapBuilder.put("T4.d", factoryInterface.provider13)
                mapBuilder.put("i7.z", factoryInterface.provider14)
                mapBuilder.put("E7.s", factoryInterface.provider15)
                mapBuilder.put("v7.G", factoryInterface.provider16)
                mapBuilder.put("w7.j", factoryInterface.provider17)
                mapBuilder.put("v8.o", factoryInterface.provider18)
                mapBuilder.put("W7.v", factoryInterface.provider19)
                mapBuilder.put("x7.n", factoryInterface.provider20)
                mapBuilder.put("H4.b", factoryInterface.provider21)
                mapBuilder.put("H7.l", factoryInterface.provider22)
                mapBuilder.put("n7.B", factoryInterface.provider23)
                mapBuilder.put("t7.o", factoryInterface.provider24)
                mapBuilder.put("I7.A", factoryInterface.provider25)
                mapBuilder.put("i6.s", factoryInterface.provider26)
                mapBuilder.put("K7.k", factoryInterface.provider27)
                mapBuilder.put("u7.s", factoryInterface.provider28)
                mapBuilder.put("L8.f", factoryInterface.provider29)

                // This is null when the requested class is not among the keys, and the checks
                // below rely on that null.
                val provider3 = mapBuilder.build()[cls.name] as InstanceProvider<*>?

                val callback2 = creationExtras[FontsProvider.key] as ((Any) -> Any)?

                ViewModelFactoryComponent.create(ViewModelMapEntryPoint::class.java, provider) as ViewModelMapEntryPoint
                // A non-null value means the class is built through an assisted factory instead of
                // the provider map.
                val assisted = ViewModelClassMap.assistedFactories[cls]

                val viewModel: ViewModel

                // The four cases: with no assisted factory, a creation callback or a missing
                // provider is an error; with an assisted factory, a map entry too is an
                // AssertionError and a missing callback is an error.
                if (assisted == null) {
                    if (callback2 != null) {
                        throw IllegalStateException("Found creation callback but class " + cls.name + " does not have an assisted factory specified in @HiltViewModel.")
                    }

                    if (provider3 == null) {
                        throw IllegalStateException("Expected the @HiltViewModel-annotated class " + cls.name + " to be available in the multi-binding of @HiltViewModelMap but none was found.")
                    }
                    viewModel = provider3.get() as ViewModel
                } else {
                    if (provider3 != null) {
                        throw AssertionError("Found the @HiltViewModel-annotated class " + cls.name + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.")
                    }
                    if (callback2 == null) {
                        throw IllegalStateException("Found @HiltViewModel-annotated class " + cls.name + " using @AssistedInject but no creation callback was provided in CreationExtras.")
                    }
                    // The callback receives the assisted factory and must return the view model.
                    viewModel = callback2(assisted) as ViewModel
                }
                // A fresh cleanup object is made on each create call, so each view model
                // dispatches only its own cleared event when it closes this on clearing.
                val closeable = Closeable { viewModelCleanup.dispatchOnCleared() }
                viewModel.addCloseable(closeable)
                return viewModel as T
            }
            1 -> {
                // The helper is built with these fixed arguments and then gets the extras before
                // the factory is made from it.
                val viewModelEntryPointHelper = ViewModelEntryPointHelper(18, false)
                viewModelEntryPointHelper.extras = creationExtras
                // The host's entry point yields the app component, which is wrapped in new
                // dependencies for the factory.
                val appComponent = (ComponentEntryPoint.get(source as ComponentHost, ViewModelEntryPoint::class.java) as ViewModelEntryPoint as AppComponent).appComponent
                val componentDependencies = ComponentDependencies(appComponent)
                val componentEntryPointFactory = ComponentEntryPointFactory(componentDependencies, viewModelEntryPointHelper)
                // Whatever class is requested, the caller receives this ComponentEntryPointFactory
                // cast to T.
                return componentEntryPointFactory as T
            }
            else -> {
                val classWrapper = ComponentEntryPoint.of(cls)
                val initializers = source as Array<ViewModelInitializer<*>>
                // The search runs over a copy, so the stored array is never modified here.
                val viewModelInitializerArr = Arrays.copyOf(initializers, initializers.size)
                val length = viewModelInitializerArr.size
                var initializer: ViewModelInitializer<*>? = null
                var i = 0
                while (i < length) {
                    // Classes are compared with equals, and the first matching initializer wins
                    // when several name the same class.
                    if (viewModelInitializerArr[i].clazz == classWrapper) {
                        initializer = viewModelInitializerArr[i]
                        break
                    }
                    i++
                }

                // The result is null both when no initializer matched and when the matched one
                // returned null, and each case ends in the exception below.
                val viewModel = initializer?.initializer?.invoke(creationExtras)
                if (viewModel == null) {
                    val s = "No initializer set for given class " + classWrapper.name()
                    throw IllegalArgumentException(s.toString())
                }
                return viewModel as T
            }
        }
    }

}
