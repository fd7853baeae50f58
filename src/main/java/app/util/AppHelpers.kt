/*
 * Collects static helpers on an abstract base class whose `kind` field changes `toString` and
 * `hashCode` for kind 6. The serialization helpers work as a chain: `typeArgumentSerializers`
 * resolves one serializer per type argument, and `createSerializer` wraps them in a collection,
 * map, tuple or array serializer, or else asks the class for a generated one.
 * `parseQueryParameters` scans a query string for `&` and `=` and hands each span to
 * `appendQueryParameter`, which trims it with `trimStartIndex` and `trimEndIndex`. `PromptScreen`
 * drives `rememberResultLauncher` and `PromptDialog` from view-model state. `buildValidationLink`
 * and `openInChrome` build and open links, and `openInChrome` reads the shared
 * `activityReference`, which has to be assigned first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.synotec.presents.data.model.Item
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.MalformedJsonException
import dismisscallbacks.ViewModelActionCallback
import display.DisplaySettings
import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder
import items.ItemActions
import items.ItemStyle
import items.ItemsViewModel
import itemview.ItemViewFactory
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.Collections
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.modules.SerializersModule
import launchcallbacks.LaunchCallback
import org.json.JSONObject
import prompt.PromptDialogContent
import prompt.PromptStartEffect
import resultcallbacks.ViewModelResultCallback
import app.theme.LocalAppColors
import viewcallbacks.ViewUpdateCallbacks
import viewmodel.PromptViewModel
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerLayoutInfo
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.util.packInts
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.work.Logger
import io.ktor.utils.io.readRemaining
import java.util.UUID
import kotlin.collections.builders.SetBuilder
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.types.DescriptorKType
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.builtinSerializerOrNull
import kotlinx.serialization.internal.constructSerializerForGivenTypeArgs
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.internal.notRegisteredMessage
import kotlinx.serialization.serializerOrNull

/**
 * Base type whose integer `kind` decides identity behaviour; only kind 6 overrides the defaults,
 * and every other kind keeps `Any`'s identity hash and `toString`.
 */
abstract class AppHelpers(@JvmField val kind: Int) {

    /**
     * For kind 6 the hash comes from the simple class name, so all kind-6 instances of one
     * subclass hash alike, which matches `toString` below.
     */
    override fun hashCode(): Int {
        return when (kind) {
            6 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            // `simpleName` is null for anonymous classes, so `!!` throws for an anonymous subclass
            // with kind 6.
            6 -> this::class.simpleName!!
            else -> super.toString()
        }
    }

    companion object {
        const val ZERO = 0
        /**
         * Tag that carries the WorkManager logger's prefix; every message from
         * `migrateWorkDatabase` uses it.
         */
        private val WORK_DB_TAG = Logger.tagWithPrefix("WrkDbPathHelper")

        /**
         * Must be assigned before `openInChrome` runs, or reading it throws
         * `UninitializedPropertyAccessException`. Because the reference is weak, the activity can
         * be collected, and then `get()` returns null.
         */
        lateinit var activityReference: WeakReference<Activity>

        const val NONE = 0

        /**
         * `serializers` must hold one element serializer per type argument, in order: index 0 for
         * lists and sets, 0 and 1 for maps, entries and pairs, and 0 to 2 for triples. A shorter
         * list throws `IndexOutOfBoundsException`. For example, `List<String>` gives
         * `ArrayListSerializer(serializers[0])`. Arrays take their element class from
         * `getKClassFromExpression`.
         */
        @JvmStatic
        fun KClass<Any>.createSerializer(
            serializers: ArrayList<KSerializer<Any?>>,
            getKClassFromExpression: () -> KClassifier?
        ): KSerializer<out Any?>? {
            var serializer: KSerializer<out Any?>? = when (this) {
                Collection::class, List::class, MutableList::class, ArrayList::class -> ArrayListSerializer(serializers[0])
                HashSet::class -> HashSetSerializer(serializers[0])
                Set::class, MutableSet::class, LinkedHashSet::class -> LinkedHashSetSerializer(serializers[0])
                HashMap::class -> HashMapSerializer(serializers[0], serializers[1])
                Map::class, MutableMap::class, LinkedHashMap::class -> LinkedHashMapSerializer(serializers[0], serializers[1])
                Map.Entry::class -> MapEntrySerializer(serializers[0], serializers[1])
                Pair::class -> PairSerializer(serializers[0], serializers[1])
                Triple::class -> TripleSerializer(serializers[0], serializers[1], serializers[2])
                else -> if (this.java.isArray) {
                    @Suppress("UNCHECKED_CAST")
                    ArraySerializer(getKClassFromExpression() as KClass<Any>, serializers[0])
                } else {
                    null
                }
            }
            // Reached only when no built-in container matched; the class's own serializer is then
            // built with the given arguments, and the result may still be null.
            if (serializer == null) {
                serializer = this.constructSerializerForGivenTypeArgs(*serializers.toTypedArray())
            }
            return serializer
        }

        @JvmStatic
        fun parseJsonElement(reader: JsonReader): JsonElement {
            // Stays true until `peek` succeeds, so an `EOFException` can show whether the input
            // had no token at all or ended partway through.
            var isEmpty = true
            try {
                reader.peek()
                isEmpty = false
                return TypeAdapters.JSON_ELEMENT.read(reader)
            } catch (e: EOFException) {
                // An empty document yields JsonNull instead of an error.
                if (isEmpty) {
                    return JsonNull.INSTANCE
                }
                // End of input after at least one token means a truncated document, which is
                // reported as a syntax error.
                throw JsonSyntaxException(e)
            } catch (e: MalformedJsonException) {
                // `EOFException` and `MalformedJsonException` are subclasses of `IOException`, so
                // they have to be caught before the general `IOException` case. Only other I/O
                // failures become `JsonIOException`.
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        /**
         * Example: `"a=1&b&c= 2 "` yields a=[1], b=[] and c=[2]. Only the first `=` in each
         * segment splits it, so `"k=a=b"` yields k=[a=b]. No percent-decoding happens here.
         */
        @JvmStatic
        fun parseQueryParameters(query: String): Parameters {
            if (query.lastIndex < 0) {
                return Parameters.Empty
            }
            val builder = ParametersBuilder()
            val lastIndex = query.lastIndex
            var count = 0
            var nameIndex = 0
            var equalIndex = -1
            // At most 1000 parameters are parsed.
            for (index in 0..lastIndex) {
                // After 1000 ampersands the check at the start of the next character returns, so
                // the text after the 1000th `&` is dropped.
                if (count == 1000) {
                    return builder.build()
                }
                val char = query[index]
                if (char == '&') {
                    appendQueryParameter(builder, query, nameIndex, equalIndex, index)
                    nameIndex = index + 1
                    count++
                    equalIndex = -1
                } else if (char == '=' && equalIndex == -1) {
                    equalIndex = index
                }
            }
            // Skips the trailing segment when the limit was reached on the last character, so at
            // most 1000 segments are appended.
            if (count != 1000) {
                appendQueryParameter(builder, query, nameIndex, equalIndex, query.length)
            }
            return builder.build()
        }

        /**
         * Gives a `Context` property delegate for a preferences store with no migrations. The
         * store's scope runs on the IO dispatcher with a `SupervisorJob`, so a failing child job
         * does not cancel the scope.
         */
        @JvmStatic
        fun preferencesStoreDelegate(
            name: String,
            corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null
        ): ReadOnlyProperty<Context, DataStore<Preferences>> =
            preferencesDataStore(
                name,
                corruptionHandler,
                { listOf() },
                CoroutineScope(Dispatchers.IO + SupervisorJob())
            )

        /**
         * Reads until the channel is closed, with no size limit, and returns the collected packet
         * typed as `Any?`.
         */
        @JvmStatic
        suspend fun readUnlimited(channel: io.ktor.utils.io.ByteReadChannel): Any? =
            channel.readRemaining(Long.MAX_VALUE)

        /**
         * `rememberUpdatedState` keeps the newest contract and callback visible to the launcher
         * and the registered callback. The saveable key keeps the same registry entry across
         * recreation. The function throws when no `ActivityResultRegistryOwner` is provided.
         */
        @Suppress("UNCHECKED_CAST")
        @Composable
        @JvmStatic
        fun <I, O> rememberResultLauncher(
            contract: ActivityResultContract<I, O>,
            onResult: (O) -> Unit
        ): ManagedActivityResultLauncher<I, O> {
            val currentContract = rememberUpdatedState(contract)
            val currentOnResult = rememberUpdatedState(onResult)
            // Saved so that the same registry key is reused after recreation.
            val key = rememberSaveable(init = { UUID.randomUUID().toString() })
            val registryOwner = LocalActivityResultRegistryOwner.current
                ?: throw IllegalStateException(
                    "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
                )
            val activityResultRegistry = registryOwner.activityResultRegistry
            // The holder and launcher are remembered once; the launcher reaches the registry only
            // through the holder, which is filled inside the effect.
            val launcherHolder = remember { ActivityResultLauncherHolder<I>() }
            val launcher = remember { ManagedActivityResultLauncher(launcherHolder, currentContract) }
            // The effect block is rebuilt when the registry, key, contract or state holder
            // changes. Because `DisposableEffect` is keyed on that block, each change unregisters
            // the old entry and registers again under the same key.
            val effect = remember(launcherHolder, activityResultRegistry, key, contract, currentOnResult) {
                // The callback reads `currentOnResult.value` at delivery time, so a result always
                // reaches the newest lambda without registering again. Disposal unregisters
                // through the holder.
                val register: DisposableEffectScope.() -> DisposableEffectResult = { launcherHolder.launcher = activityResultRegistry.register(key, contract) { currentOnResult.value(it) }; onDispose { launcherHolder.unregister() } }; register
            }
            DisposableEffect(activityResultRegistry, key, contract, effect)
            return launcher
        }

        /**
         * Resolves a serializer for a reflective Java `Type` in this module, and throws
         * `SerializationException` naming the type when there is none.
         */
        @JvmStatic
        fun SerializersModule.serializerForJavaType(type: Type): KSerializer<Any> =
            serializerOrNull(type)
                ?: throw SerializationException("Serializer for class '$type' is not found.")

        /**
         * Throws the library's "not registered" message when neither a generated nor a built-in
         * serializer exists.
         */
        @JvmStatic
        fun KClass<*>.serializerOrThrow(): KSerializer<*> =
            serializerOrNull() ?: throw SerializationException(notRegisteredMessage())

        @JvmStatic
        fun SerializersModule.serializerOrNullForType(type: KType): KSerializer<Any?>? =
            serializerOrNull(type)

        /**
         * First looks for the class's own serializer with no type arguments, then falls back to
         * built-in serializers such as those for primitives.
         */
        @JvmStatic
        fun KClass<*>.serializerOrNull(): KSerializer<*>? =
            this.java.constructSerializerForGivenTypeArgs() ?: builtinSerializerOrNull()

        /**
         * The two modes differ only on failure. When the flag is false, one unresolvable argument
         * makes the whole result null. When it is true, the first missing one throws
         * `SerializationException` naming its class. Order follows `typeArguments`, as
         * `createSerializer`'s indexing needs, and an empty list gives an empty result.
         */
        @JvmStatic
        fun SerializersModule.typeArgumentSerializers(
            typeArguments: List<KType>,
            elementClassifierIsNullable: Boolean
        ): ArrayList<KSerializer<Any?>>? {
            if (!elementClassifierIsNullable) {
                val serializers = ArrayList<KSerializer<Any?>>(typeArguments.size)
                for (type in typeArguments) {
                    val serializer = serializerOrNullForType(type) ?: return null
                    serializers.add(serializer)
                }
                return serializers
            }
            val serializers = ArrayList<KSerializer<Any?>>(typeArguments.size)
            for (type in typeArguments) {
                val serializer = serializerOrNull(type)
                    ?: throw SerializationException(type.kclass().notRegisteredMessage())
                serializers.add(serializer)
            }
            return serializers
        }

        /**
         * Returns an immutable one-element set; adding to it throws
         * `UnsupportedOperationException`.
         */
        @JvmStatic
        fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)

        /** Shrinks both packed float components by [amount], clamped at zero. */
        @JvmStatic
        fun shrinkPacked(amount: Float, packed: Long): Long {
            // The high 32 bits hold the first float and the low 32 bits the second. Example: (10f,
            // 3f) shrunk by 4 gives (6f, 0f), because the second value is clamped at zero.
            val first = max(0.0f, Float.fromBits((packed shr 32).toInt()) - amount)
            val second = max(0.0f, Float.fromBits((packed and 0xffffffffL).toInt()) - amount)
            // The second value is masked to 32 bits so sign extension cannot overwrite the upper
            // half.
            return (first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xffffffffL)
        }

        /**
         * Returns the exclusive end after dropping trailing whitespace, never going below
         * `startIndex`. Example: `"ab  "` with range 0 to 4 returns 2.
         */
        @JvmStatic
        fun trimEndIndex(text: String, startIndex: Int, endIndex: Int): Int {
            var index = endIndex
            while (index > startIndex && text[index - 1].isWhitespace()) {
                index--
            }
            return index
        }

        /**
         * Returns the first non-whitespace index, or `endIndex` when the span is all whitespace,
         * so the trimmed span is then empty.
         */
        @JvmStatic
        fun trimStartIndex(text: String, startIndex: Int, endIndex: Int): Int {
            var index = startIndex
            while (index < endIndex && text[index].isWhitespace()) {
                index++
            }
            return index
        }

        /** Moves the packed [range] to account for the packed range [deleted] being removed. */
        @JvmStatic
        fun adjustRangeForDeletion(range: Long, deleted: Long): Long {
            // `TextRange(Long)` unpacks start and end from the packed value; the result is packed
            // back the same way by `packInts`.
            var start = TextRange(range).start
            var end = TextRange(range).end
            // The overlap test is strict, so ranges that only touch, or a collapsed range sitting
            // at the deletion start, fall through to the shift branch or stay unchanged.
            if (TextRange(deleted).start < TextRange(range).end && TextRange(range).start < TextRange(deleted).end) {
                // Range entirely deleted: it collapses to the deletion start.
                if (TextRange(deleted).start <= TextRange(range).start && TextRange(range).end <= TextRange(deleted).end) {
                    start = TextRange(deleted).start
                    end = start
                } else if (TextRange(range).start <= TextRange(deleted).start && TextRange(deleted).end <= TextRange(range).end) {
                    end -= TextRange(deleted).length
                } else if (start >= TextRange(deleted).end || TextRange(deleted).start > start) {
                    end = TextRange(deleted).start
                } else {
                    start = TextRange(deleted).start
                    end -= TextRange(deleted).length
                }
            } else if (end > TextRange(deleted).start) {
                start -= TextRange(deleted).length
                end -= TextRange(deleted).length
            }
            return packInts(start, end)
        }

        @Composable
        @JvmStatic
        fun ItemAndroidView(
            viewModel: ItemsViewModel,
            fragment: Fragment,
            painter: Any,
            eventHandler: com.google.firebase.messaging.g_2,
            itemActions: ItemActions,
            itemStyle: ItemStyle,
            displaySettings: DisplaySettings,
            item: Item? = null
        ) {
            // The factory and update objects are remembered, so `AndroidView` sees the same
            // instances until one of their keys changes. `AndroidView` calls the factory when it
            // creates the view and runs the update callback after creation and on recomposition.
            val factory = remember(
                painter, viewModel, fragment, item, eventHandler, itemActions, itemStyle, displaySettings
            ) {
                ItemViewFactory(painter, viewModel, fragment, item, eventHandler, itemActions, itemStyle, displaySettings)
            }
            val update = remember(viewModel, fragment, item, itemActions, itemStyle) {
                ViewUpdateCallbacks(viewModel, fragment, item, itemActions, itemStyle, 1)
            }
            AndroidView(
                factory = factory,
                modifier = Modifier.fillMaxWidth(),
                update = update
            )
        }

        @Composable
        @JvmStatic
        fun PromptScreen(
            onDismissDialog: () -> Unit,
            onFinishActivity: () -> Unit,
            modifier: Modifier = Modifier,
            viewModel: PromptViewModel = hiltViewModel()
        ) {
            // Keyed on `Unit`, so the start effect runs once each time the screen enters
            // composition; its block is remembered per view model.
            LaunchedEffect(Unit, remember(viewModel) { PromptStartEffect(viewModel, null) })
            val uiState = viewModel.uiState.collectAsState()
            // Checked in priority order: finish, then dismiss, then show. The callbacks are
            // invoked during composition, so they run again on every recomposition while the flag
            // stays set.
            if (uiState.value.finishActivity) {
                onFinishActivity()
            } else if (uiState.value.dismissDialog) {
                onDismissDialog()
            } else if (uiState.value.showDialog) {
                // The permission launcher exists only while the dialog is shown. When the dialog
                // leaves composition, the launcher's effect is disposed and its registry entry
                // unregistered.
                val contract = ActivityResultContracts.RequestPermission()
                val onResult = remember(viewModel) { ViewModelResultCallback(1, viewModel) }
                val launcher = rememberResultLauncher(contract, onResult)
                val secondaryMode = uiState.value.secondaryMode
                val onConfirm = remember(viewModel, launcher) { LaunchCallback(2, viewModel, launcher) }
                val onDismiss = remember(viewModel) { ViewModelActionCallback(4, viewModel) }
                PromptDialog(modifier, secondaryMode, onConfirm, onDismiss)
            }
        }

        @Composable
        @JvmStatic
        fun PromptDialog(
            modifier: Modifier = Modifier,
            secondaryMode: Boolean = false,
            onConfirm: () -> Unit = {},
            onDismiss: () -> Unit = {}
        ) {
            // `onDismiss` serves both as the dialog's dismiss request and as an argument to the
            // content. Note that the content takes the dismiss callback before the confirm
            // callback, unlike this function's parameter order.
            Dialog(
                onDismissRequest = onDismiss,
                properties = DialogProperties(),
                content = PromptDialogContent(modifier, secondaryMode, onDismiss, onConfirm)
            )
        }

        @Composable
        @JvmStatic
        fun ImageBackgroundBox(
            modifier: Modifier = Modifier,
            hideImage: Boolean = true,
            imageUrl: String? = null,
            content: @Composable BoxScope.() -> Unit
        ) {
            Box(
                modifier = modifier.background(LocalAppColors.current.background),
                contentAlignment = Alignment.TopStart
            ) {
                // The image is drawn only when not hidden and a URL is given. It is composed
                // before `content`, so the content is drawn on top of it.
                if (!hideImage && imageUrl != null) {
                    val configuration = LocalConfiguration.current
                    val screenHeightDp = configuration.screenHeightDp
                    val densityDpi = configuration.densityDpi
                    // Converts dp to pixels with integer math. Example: 360 dp at 480 dpi gives
                    // 360 × 480 / 160 = 1080 px; remainders are truncated.
                    val width = configuration.screenWidthDp * densityDpi / 160
                    val context = LocalContext.current
                    val request = ImageRequest.Builder(context)
                        .size(width, screenHeightDp * densityDpi / 160)
                        .data(imageUrl)
                        .build()
                    AsyncImage(
                        model = request,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                content()
            }
        }

        /** The product sheet's frame: a top bar with [title] when [toolbar] is set, [content] in the rest. */
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        fun ProductSheetScaffold(modifier: Modifier, toolbar: Boolean, title: String, content: @Composable () -> Unit) {
            // The Scaffold's padding is applied so the content is not placed under the top bar.
            // With `toolbar` false the top bar slot is empty.
            Scaffold(modifier, topBar = { if (toolbar) TopAppBar(title = { Text(title) }) }) { padding ->
                Box(Modifier.padding(padding)) { content() }
            }
        }

        /**
         * The interactive map's screen for [callback] (its shared and map view models, its arguments, its navigator) in
         * the app's theme ([viewPainter]'s platform and night mode). The screen collects the map's state itself.
         */
        @Composable
        @JvmStatic
        fun showContent(
            uiState: app.map.ui.InteractiveMapUIState,
            callback: com.synotec.maps.interactive.ui.InteractiveMapFragment,
            viewPainter: views.ViewPainter,
            onFontDownloadSkip: com.google.firebase.messaging.g_2,
            showListOnly: Boolean?,
            listener: app.flags.ConsentSource,
            onNavigate: (action.NavAction) -> Unit
        ) {
            // The theme takes the platform flag and personalization from `viewPainter`. The screen
            // receives the fragment's shared view model, its view model and navigator, and a bound
            // reference to the arguments' `clearParams`.
            com.synotec.maps.interactive.ui.AegTheme(viewPainter.isMobilePlatform(), viewPainter.selectedPersonalization()) {
                com.synotec.maps.interactive.ui.InteractiveMapScreen(
                    callback.sharedViewModel, callback.requireViewModel(), callback.requireArgs()::clearParams, callback.navigator
                )
            }
        }

        /**
         * Builds the referring link without its query string, then adds `validate=true`, five
         * token parameters when `token` is non-empty, and always `os=android`. If the referring
         * link is missing, the result starts with `"?validate=true"`.
         */
        @JvmStatic
        fun buildValidationLink(data: JSONObject, token: String?): String {
            var referringLink = ""
            try {
                referringLink = data.getString("~" + "referring_link")
                // Keeps only the text before the first `?`, so the query added below replaces any
                // query the link had.
                referringLink = Pattern.compile("\\?").split(referringLink)[0]
            } catch (e: Exception) {
                Log.w("BranchSDK", "Failed to get referring link")
            }
            var link = "$referringLink?validate=true"
            if (!TextUtils.isEmpty(token)) {
                try {
                    // For each of t1 to t5, the slot named by `"ct"` receives `token` and the
                    // others are copied from `data`. Example: ct=t2, token X, t1=a, t3=c, t4=d,
                    // t5=e gives `&t1=a&t2=X&t3=c&t4=d&t5=e`. A missing key stops the remaining
                    // appends, but earlier ones are kept.
                    link += if (data.getString("ct") == "t1") "&t1=$token" else "&t1=" + data.getString("t1")
                    link += if (data.getString("ct") == "t2") "&t2=$token" else "&t2=" + data.getString("t2")
                    link += if (data.getString("ct") == "t3") "&t3=$token" else "&t3=" + data.getString("t3")
                    link += if (data.getString("ct") == "t4") "&t4=$token" else "&t4=" + data.getString("t4")
                    link += if (data.getString("ct") == "t5") "&t5=$token" else "&t5=" + data.getString("t5")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return "$link&os=android"
        }

        @JvmStatic
        fun openInChrome(url: String) {
            // Does nothing when the weakly held activity is gone.
            if (activityReference.get() != null) {
                // Adds a redirect-mode query parameter, then targets one browser package first. If
                // that package has no matching activity, the package is cleared and any VIEW
                // handler is used.
                val uri = Uri.parse(url).buildUpon().appendQueryParameter("\$uri_redirect_mode", "2").build()
                val intent = Intent("android.intent.action.VIEW", uri)
                // `FLAG_ACTIVITY_NEW_TASK` starts the browser in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setPackage("com.android.chrome")
                (activityReference.get() as Activity).packageManager.queryIntentActivities(intent, 0)
                try {
                    (activityReference.get() as Activity).startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Chrome is not installed; let the system pick a browser.
                    intent.setPackage(null)
                    (activityReference.get() as Activity).startActivity(intent)
                }
            }
        }

        /**
         * Handles one segment `[nameIndex, endIndex)`, where `equalIndex` is -1 or the position of
         * its first `=`. Names and values are whitespace-trimmed. Repeated names add values rather
         * than replacing earlier ones.
         */
        @JvmStatic
        fun appendQueryParameter(
            builder: ParametersBuilder,
            query: String,
            nameIndex: Int,
            equalIndex: Int,
            endIndex: Int
        ) {
            // With no `=`, the trimmed name is added with no values. An empty or whitespace-only
            // segment, such as between `"&&"`, adds nothing.
            if (equalIndex == -1) {
                val nameStart = trimStartIndex(query, nameIndex, endIndex)
                val nameEnd = trimEndIndex(query, nameStart, endIndex)
                if (nameEnd > nameStart) {
                    builder.appendAll(query.substring(nameStart, nameEnd), emptyList())
                }
                return
            }
            val nameStart = trimStartIndex(query, nameIndex, equalIndex)
            val nameEnd = trimEndIndex(query, nameStart, equalIndex)
            // An empty name (`"=v"`) drops the whole segment, while an empty value (`"k="`) is
            // kept as `""`.
            if (nameEnd > nameStart) {
                val name = query.substring(nameStart, nameEnd)
                val valueStart = trimStartIndex(query, equalIndex + 1, endIndex)
                val value = query.substring(valueStart, trimEndIndex(query, valueStart, endIndex))
                builder.append(name, value)
            }
        }

        @JvmStatic
        fun finishSet(set: SetBuilder<*>): Set<*> {
            // Finishing the builder makes it read-only, so later changes through the builder
            // throw.
            return set.build()
        }

        @JvmStatic
        fun requireHyphenAt(index: Int, string: String) {
            // Throws `IllegalArgumentException` showing the found character. An index outside the
            // string throws `StringIndexOutOfBoundsException` before the check.
            require(string[index] == '-') {
                "Expected '-' (hyphen) at index $index, but was '${string[index]}'"
            }
        }

        @JvmStatic
        fun frozenPreferences(): Preferences = emptyPreferences()

        @JvmStatic
        fun KClass<*>.createKotlinType(
            arguments: List<KTypeProjection>,
            isMarkedNullable: Boolean,
            annotations: List<Annotation>
        ): DescriptorKType {
            // Only `KClassImpl` instances that have a descriptor are supported; anything else
            // reaches the `KotlinReflectionInternalError` below.
            val descriptor = (this as? KClassImpl<*>)?.descriptor
            if (descriptor != null) {
                val typeConstructor = descriptor.typeConstructor
                val parameters = typeConstructor.parameters
                // Argument count must equal the declared type parameter count. Example:
                // `Map::class` with one argument throws.
                if (parameters.size != arguments.size) {
                    throw IllegalArgumentException(
                        "Class declares ${parameters.size} type parameters, but ${arguments.size} were provided."
                    )
                }
                // Annotations are not carried over; both cases use the same attributes.
                val attributes = if (annotations.isEmpty()) TypeAttributes.Empty else TypeAttributes.Empty
                val typeParameters = typeConstructor.parameters
                // A projection with no variance becomes a star projection over the type parameter
                // at the same index. Any other projection needs a non-null type implemented by
                // `DescriptorKType`; a null type throws `NullPointerException`, and other `KType`
                // implementations fail the cast.
                val typeArguments = arguments.mapIndexed { index, projection ->
                    val kotlinType = (projection.type as DescriptorKType?)?.type
                    when (projection.variance) {
                        KVariance.INVARIANT -> TypeProjectionImpl(Variance.INVARIANT, kotlinType!!)
                        KVariance.IN -> TypeProjectionImpl(Variance.IN_VARIANCE, kotlinType!!)
                        KVariance.OUT -> TypeProjectionImpl(Variance.OUT_VARIANCE, kotlinType!!)
                        null -> StarProjectionImpl(typeParameters[index] as TypeParameterDescriptor)
                    }
                }
                // Nullability comes only from `isMarkedNullable`. Example: `List::class` with one
                // invariant `String` argument and the flag false gives `List<String>`.
                return DescriptorKType(KotlinTypeFactory.simpleType(attributes, typeConstructor, typeArguments, isMarkedNullable), null)
            }
            throw KotlinReflectionInternalError("Cannot create type for an unsupported classifier: $this (${(this as Any).javaClass})")
        }

        /**
         * When `imageUrl` contains the named file name (case-sensitive), `fallback` is returned
         * instead, which may be null.
         */
        @JvmStatic
        fun Item.imageUrlOrDefault(fallback: String?): String? =
            if (!imageUrl.contains("spacer.gif", false)) imageUrl else fallback

        /** Writes two hex digit bytes per selected byte of [value], most significant first. */
        @JvmStatic
        fun writeHexDigits(value: Long, destination: ByteArray, offset: Int, startByte: Int, endByte: Int) {
            // Byte 0 is the most significant, so `startByte` 0 means shift 56. The loop covers
            // `startByte` up to but not including `endByte`, writing two bytes for each. Example:
            // value 0x1234 with bytes 6 to 8 writes `"1234"`. When `endByte` is not above
            // `startByte`, nothing is written. `destination` must have room, or the write throws.
            var byteIndex = 7 - startByte
            val lastByteIndex = 8 - endByte
            var position = offset
            if (lastByteIndex <= byteIndex) {
                while (true) {
                    val byte = (value shr (byteIndex shl 3) and 0xffL).toInt()
                    // Packs the two lower-case digit characters into one Int, with the high
                    // nibble's character in bits 8 to 15.
                    val digits = "0123456789abcdef".let { (it[byte shr 4].code shl 8) or it[byte and 15].code }
                    destination[position] = (digits shr 8).toByte()
                    destination[position + 1] = digits.toByte()
                    position += 2
                    if (byteIndex == lastByteIndex) {
                        return
                    }
                    byteIndex--
                }
            }
        }

        @JvmStatic
        fun getColumnIndex(c: Cursor, name: String): Int {
            // Tries the exact name first, then the backtick-quoted name, then, on older SDKs, a
            // suffix scan. It returns -1 when nothing matches.
            val index = c.getColumnIndex(name)
            if (index >= 0) {
                return index
            }
            var quotedIndex = c.getColumnIndex("`$name`")
            if (quotedIndex < 0) {
                quotedIndex = -1
                // On API 25 and below, also match columns ending with ".name" or ".name`".
                if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
                    val columnNames = c.columnNames
                    val dotSuffix = ".$name"
                    val backtickSuffix = ".$name`"
                    for (i in columnNames.indices) {
                        val columnName = columnNames[i]
                        // The length check ensures at least one character before the dot. Example:
                        // name `"id"` matches `"user.id"` or `` "`user.id`" ``. The first match
                        // wins.
                        if (columnName.length >= name.length + 2 &&
                            (columnName.endsWith(dotSuffix, false) ||
                                columnName[0] == '`' && columnName.endsWith(backtickSuffix, false))
                        ) {
                            quotedIndex = i
                            break
                        }
                    }
                }
            }
            return quotedIndex
        }

        @JvmStatic
        fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
            val index = getColumnIndex(c, name)
            if (index >= 0) {
                return index
            }
            // Column names are gathered only for the error message; if that fails, `"unknown"` is
            // used so the original error is still thrown.
            val availableColumns = try {
                c.columnNames.joinToString()
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
        }

        /**
         * `!!` throws `NullPointerException` when the resource cannot be resolved to a drawable.
         */
        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable = AppCompatResources.getDrawable(context, resId)!!

        @JvmStatic
        fun internalResourceId(uri: String?): Int? =
            if (uri != null && uri.startsWith("internal://", false)) {
                uri.substringAfter("internal://", uri).substringBefore("?").toIntOrNull()
            } else {
                null
            }

        /**
         * Wraps the platform key code in Compose's `Key` and returns that key's `keyCode` value.
         */
        @JvmStatic
        fun keyOf(event: KeyEvent): Long = Key(event.keyCode).keyCode

        /**
         * For a vertical pager the main axis is height; otherwise it is width.
         */
        @JvmStatic
        fun mainAxisViewportSize(layoutInfo: PagerLayoutInfo): Int =
            if (layoutInfo.orientation == Orientation.Vertical) layoutInfo.viewportSize.height else layoutInfo.viewportSize.width

        @JvmStatic
        fun textDirectionAt(layoutResult: TextLayoutResult, offset: Int): ResolvedTextDirection {
            val layoutInput = layoutResult.layoutInput
            // Empty text always uses the paragraph direction.
            if (layoutInput.text.text.length != 0) {
                val paragraphs = layoutResult.multiParagraph
                val line = paragraphs.getLineForOffset(offset)
                // When a neighbouring offset on either side lies on the same line, the bidi run
                // direction at `offset` is used. Example: offset 0 in one-line `"ab"` qualifies
                // through offset 1. An offset with no same-line neighbour falls back to the
                // paragraph direction.
                if (offset != 0 && line == paragraphs.getLineForOffset(offset - 1) ||
                    offset != layoutInput.text.text.length && line == paragraphs.getLineForOffset(offset + 1)
                ) {
                    return layoutResult.getBidiRunDirection(offset)
                }
            }
            return layoutResult.getParagraphDirection(offset)
        }

        @JvmStatic
        fun keyEventType(event: KeyEvent): Int {
            // Maps `ACTION_DOWN` (0) to 2 and `ACTION_UP` (1) to 1; every other action maps to 0.
            return when (event.action) {
                0 -> 2
                1 -> 1
                else -> 0
            }
        }

        /**
         * Compares the item type ignoring case.
         */
        @JvmStatic
        fun hasItemType(item: Item, type: String): Boolean = item.itemType.equals(type, true)

        @JvmStatic
        fun throwMissingSavedState(key: String) {
            // Always throws and never returns normally.
            throw IllegalArgumentException(
                "No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
            )
        }

        @JvmStatic
        fun migrateWorkDatabase(context: Context) {
            val databasePath = context.getDatabasePath("androidx.work.workdb")
            // Runs only when the database exists in the default location; otherwise nothing is
            // moved.
            if (databasePath.exists()) {
                Logger.get().debug(WORK_DB_TAG, "Migrating WorkDatabase to the no-backup directory")
                val defaultDatabasePath = context.getDatabasePath("androidx.work.workdb")
                val noBackupFilesDir = context.noBackupFilesDir
                val targetDatabasePath = File(noBackupFilesDir, "androidx.work.workdb")
                // Maps each companion file (`-journal`, `-shm`, `-wal`) to its counterpart in the
                // no-backup directory. The main database pair is appended last, so the companions
                // are renamed before the main file.
                val paths = arrayOf("-journal", "-shm", "-wal").associate { suffix ->
                    File(defaultDatabasePath.path + suffix) to File(targetDatabasePath.path + suffix)
                }
                for ((source, destination) in paths + Pair(defaultDatabasePath, targetDatabasePath)) {
                    if (source.exists()) {
                        if (destination.exists()) {
                            Logger.get().warning(WORK_DB_TAG, "Over-writing contents of $destination")
                        }
                        // `renameTo` overwrites an existing destination where the platform allows
                        // it. A failed rename is only logged and not retried, so source and target
                        // can end up split.
                        val message = if (source.renameTo(destination)) {
                            "Migrated $source to $destination"
                        } else {
                            "Renaming $source to $destination failed"
                        }
                        Logger.get().debug(WORK_DB_TAG, message)
                    }
                }
            }
        }

        @JvmStatic
        fun entriesMapOf(vararg entries: Preferences.Pair<*>): Preferences {
            // `!!` throws `NullPointerException` for any pair with a null value.
            val pairs = ArrayList<Pair<Preferences.Key<*>, Any>>(entries.size)
            for (entry in entries) {
                pairs.add(Pair(entry.key, entry.value!!))
            }
            // `linkedMapOf` keeps insertion order; a repeated key takes the later value but keeps
            // the first position.
            return MutablePreferences(linkedMapOf(*pairs.toTypedArray()), true)
        }
    }
}
