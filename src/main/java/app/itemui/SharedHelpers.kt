/*
 * Gathers stateless helpers in one companion object: bounds and null checks with formatted
 * messages, a lenient template formatter, reflective view model creation, recursive directory
 * clearing, byte escaping, text width constraint math, resource lookups that prefer a resource id,
 * small Compose pieces, a section header installer for lists, a database column probe and a
 * suggestion cache watcher. The index checks share one message builder, which they call only after
 * a bound has already failed. Only observeFlowUntilReady touches shared mutable state, the
 * SuggestionCache fields, and it reads or replaces them under SuggestionCache.lock. The file-level
 * suppression lets these calls reach library members that Kotlin visibility rules would otherwise
 * hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.itemui

import app.adapters.FunctionAdapter
import app.rows.RowMapper
import app.sources.Source
import app.factories.FactoryAdapter
import app.controls.ChipCheckedListener
import app.controls.PixelMath
import app.treenodes.TreeNodes
import app.publishing.Publisher
import app.publishing.PublisherAdapter
import app.sync.ScheduleRemoteSyncContinuation
import app.files.FileStore
import app.files.FilePath
import app.settings.HasAlphabeticalSections
import app.settings.IsLineUpSetting
import app.settings.MenuKeys
import app.settings.SectionHeaderColorSetting
import app.settings.CellSpacingSetting
import app.locations.ImageSpec
import app.map.LocationCategory
import app.map.LocationCategoryItem
import app.logging.Log
import app.palette.AegColorPalette
import app.palette.AegColorRole
import app.text.EventMapper
import app.decoration.SectionHeaderDecoration
import app.database.queries.DatabaseHost
import app.database.queries.MultiCaseLambda
import app.database.queries.ScheduleRemoteItem
import app.database.runtime.QueryFactory
import app.dispatch.ResourceType
import app.db.entity.Attributes
import app.theme.LocalAegColors
import app.theme.LocalAegTypography
import app.theme.subtitleStyle
import app.util.AppHelpers
import app.config.BranchConfig
import app.cache.CacheComponent
import app.tree.Branch
import app.tree.Node
import app.tree.TreeApplier
import app.navigation.Screen
import app.widgets.Leaf
import app.widgets.NodeFactory
import app.kinds.KnownKinds
import app.components.ComponentSpec
import app.components.ComponentDependency
import app.layout.ConstraintBits
import app.fonts.FontsProvider
import app.tasks.CompletionSource
import app.mappers.FixedMapper
import app.declarations.DeclarationNode
import app.checks.DeclarationChecks
import app.search.SuggestionsFlow
import app.callbacks.Callback1
import app.callbacks.Callback2
import app.providers.Provider
import app.suggestions.SuggestionCache
import app.resources.ColorResources
import androidx.compose.ui.unit.Constraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.protobuf.ByteString
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.synotec.presents.data.model.Item
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import org.xmlpull.v1.XmlPullParserException

/**
 * Subclasses get two overridable hooks with permissive defaults; all other helpers sit in the
 * companion object and need no instance.
 */
abstract class SharedHelpers {
    /**
     * The default does nothing with the message, so subclasses that ignore messages need not
     * override it.
     */
    open fun handleMessage(msg: String) = Unit
    /**
     * By default every screen is shown; a subclass narrows this by returning false for some
     * screens.
     */
    open fun shouldShow(screen: Screen) = true

    companion object {
        const val FLAG_NONE = 0

        /**
         * Status codes of zero or below complete the source with the result. Any other code fails
         * the task, with ResolvableApiException when the status carries a resolution the caller
         * can start, and a plain ApiException otherwise.
         */
        fun resolveCallback(status: Status, result: Any?, completionSource: CompletionSource) {
            if (status.statusCode <= 0) completionSource.setResult(result)
            else completionSource.task.setException(
                if (status.resolution != null) ResolvableApiException(status) else ApiException(status)
            )
        }

        /**
         * Searches depth first and stops at the first leaf found, because any short-circuits. A
         * branch with no children, or any node that is neither Leaf nor Branch, yields false.
         */
        fun containsLeaf(node: Node): Boolean = when (node) {
            is Leaf -> true
            is Branch -> node.children.any { containsLeaf(it) }
            else -> false
        }

        /**
         * The small and large image specs share the builder's styles and differ only in corner
         * radius, 80 against 120.
         */
        fun toItemModel(
            category: LocationCategory,
            iconName: String?,
            locations: List<*>,
            imageStyle: String?,
            largeImageStyle: String?
        ) = LocationCategoryItem(
            id = category.id,
            title = category.title,
            iconName = iconName,
            icon = category.defaultIcon,
            locations = locations as List<Any>,
            imageSpec = ImageSpec(style = imageStyle, cornerRadius = 80),
            imageSpecLarge = ImageSpec(style = largeImageStyle, cornerRadius = 120)
        )

        /** [toItemModel], under the name the map's category collector calls. */
        fun createCategoryItem(category: LocationCategory, iconName: String?, locations: List<Any>, imageStyle: String?, largeImageStyle: String?) =
            toItemModel(category, iconName, locations, imageStyle, largeImageStyle)

        // Runs one probe query per migrated column; a missing column makes the query fail.
        fun validateSchema(host: DatabaseHost) {
            Log.info("Validating schema...")
            // The host's database must be of this schema type, which holds one query field per
            // probe plus the driver that runs them.
            val schema = host.database as ScheduleRemoteItem
            // Each probe is created and executed at once, so a failure stops the method before the
            // later probes run. Single-column probes use FixedMapper, and two-column probes use
            // MultiCaseLambda over a RowMapper. LIMIT 1 keeps each result to at most one row.
            QueryFactory.create(
                893433807,
                schema.unpublishedExists,
                schema.driver,
                "migrationVerification.sq",
                "unpublishedExists",
                "SELECT unpublished FROM ItemsTable LIMIT 1",
                FixedMapper(3)
            ).execute()
            QueryFactory.create(
                367463405,
                schema.environmentExists,
                schema.driver,
                "migrationVerification.sq",
                "environmentExists",
                "SELECT environment FROM LastUpdateTable LIMIT 1",
                FixedMapper(2)
            ).execute()
            QueryFactory.create(
                -1018093805,
                schema.appDomainSettingsColumnsExists,
                schema.driver,
                "migrationVerification.sq",
                "appDomainSettingsColumnsExists",
                "SELECT last_mod, last_updated FROM AppDomainSettingsTable LIMIT 1",
                MultiCaseLambda(
                    12, RowMapper(0, 18)
                )
            ).execute()
            QueryFactory.create(
                -1617658037,
                schema.itemExtraPropertiesColumnsExists,
                schema.driver,
                "migrationVerification.sq",
                "itemExtraPropertiesColumnsExists",
                "SELECT last_mod, last_updated FROM ItemExtraPropertiesTable LIMIT 1",
                MultiCaseLambda(
                    11, RowMapper(0, 19)
                )
            ).execute()
            QueryFactory.create(
                -1869142093,
                schema.itemRelationshipsColumnsExists,
                schema.driver,
                "migrationVerification.sq",
                "itemRelationshipsColumnsExists",
                "SELECT last_mod, last_updated FROM ItemRelationshipsTable LIMIT 1",
                MultiCaseLambda(
                    10, RowMapper(0, 20)
                )
            ).execute()
            QueryFactory.create(
                -867000613,
                schema.itemsColumnsExists,
                schema.driver,
                "migrationVerification.sq",
                "itemsColumnsExists",
                "SELECT last_mod, last_updated FROM ItemsTable LIMIT 1",
                MultiCaseLambda(
                    9, RowMapper(0, 17)
                )
            ).execute()

            QueryFactory.create(
                -1278500322,
                schema.eventsColumnsExists,
                schema.driver,
                "migrationVerification.sq",
                "eventsColumnsExists",
                "SELECT last_mod, last_updated FROM EventsTable LIMIT 1",
                MultiCaseLambda(
                    8, RowMapper(0, 21)
                )
            ).execute()

            QueryFactory.create(
                -1687544067,
                schema.locationsColumnsExists,
                schema.driver,
                "migrationVerification.sq",
                "locationsColumnsExists",
                "SELECT last_mod, last_updated FROM LocationsTable LIMIT 1",
                MultiCaseLambda(
                    7, RowMapper(0, 16)
                )
            ).execute()

            QueryFactory.create(
                -1431948793,
                schema.itemRelationshipsPathExists,
                schema.driver,
                "migrationVerification.sq",
                "itemRelationshipsPathExists",
                "SELECT path FROM ItemRelationshipsTable LIMIT 1",
                FixedMapper(4)
            ).execute()
            // Reached only when none of the probes above threw.
            Log.info("Schema is valid =)")
        }

        // Fills each %s with the next argument; leftover arguments are appended in brackets.
        fun formatTemplate(
            s: String,
            vararg objects: Any?
        ): String {
            // The vararg array is overwritten in place, so after this loop each slot holds the
            // argument's text rather than the argument itself.
            @Suppress("UNCHECKED_CAST")
            val args = objects as Array<Any?>
            for (index in args.indices) {
                val arg = args[index]
                args[index] = if (arg == null) {
                    "null"
                } else {
                    // If toString throws, the argument becomes a marker such as <ClassName@1a2b
                    // threw IllegalStateException>, and a warning with the exception is logged, so
                    // formatting never fails because of one bad argument.
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectToString =
                            "${arg.javaClass.name}@${Integer.toHexString(System.identityHashCode(arg))}"
                        Logger.getLogger("com.google.common.base.Strings").logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for $objectToString",
                            e
                        )
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }
            }
            // The capacity is only a starting estimate of 16 characters per argument; the builder
            // grows as needed.
            val builder = StringBuilder(s.length + 16 * args.size)
            var templateStart = 0
            var i = 0
            // The loop stops when either the arguments or the placeholders run out. For "a=%s
            // b=%s" with one argument 1, the result is "a=1 b=%s", because the unmatched
            // placeholder is copied through as plain text.
            while (i < args.size) {
                val placeholderStart = s.indexOf("%s", templateStart)
                if (placeholderStart == -1) break
                builder.append(s, templateStart, placeholderStart)
                builder.append(args[i++])
                templateStart = placeholderStart + 2
            }
            // Copies whatever follows the last filled placeholder, or the whole template if it had
            // none.
            builder.append(s, templateStart, s.length)
            // Arguments left over after the placeholders run out are listed rather than dropped.
            // For example, "x=%s" with arguments 1, 2 and 3 becomes "x=1 [2, 3]".
            if (i < args.size) {
                builder.append(" [")
                builder.append(args[i++])
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(args[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }


        /**
         * Builds the message only and never compares index with size, so callers use it after a
         * bound has already failed. A negative index is reported first. A negative size throws
         * IllegalArgumentException instead of returning a message, and any other case gets the
         * "greater than size" template.
         */
        fun checkIndexMessage(desc: String, index: Int, size: Int) = when {
            index < 0 -> EventMapper.format("%s (%s) must not be negative", desc, index)
            size < 0 -> throw IllegalArgumentException(("negative size: $size"))
            else -> EventMapper.format(
                "%s (%s) must not be greater than size (%s)",
                desc,
                index,
                size
            )
        }

        /**
         * The valid range is 0 to size - 1, so with size 0 every index throws. For index 3 and
         * size 3 the message uses the "must be less than size" template.
         */
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    when {
                        index < 0 -> EventMapper.format("%s (%s) must not be negative", "index", index)
                        size < 0 -> throw IllegalArgumentException("negative size: $size")
                        else -> EventMapper.format(
                            "%s (%s) must be less than size (%s)",
                            "index",
                            index,
                            size
                        )
                    }
                )
            }
        }

        /**
         * Only the first count slots are checked, so later nulls pass. A count larger than the
         * array makes the loop read past its end, which throws ArrayIndexOutOfBoundsException.
         */
        fun checkNonNullElements(count: Int, anyArray: Array<Any?>) {
            for (index in 0 until count) {
                if (anyArray[index] == null) {
                    throw NullPointerException(("at index $index"))
                }
            }
        }

        @Throws(XmlPullParserException::class)
        fun resolveType(
            value: TypedValue,
            type: ResourceType?,
            expectedType: ResourceType?,
            typeName: String?,
            foundTypeName: String?
        ) = when {
            // A null type falls back to expectedType. A non-null type must be the very same
            // instance as expectedType (=== is used), or parsing stops with a message naming both
            // type names and the value's raw data.
            type == null || type === expectedType -> type ?: expectedType
            else ->
                throw XmlPullParserException(
                    buildString {
                        append("Type is ")
                        append(typeName)
                        append(" but found ")
                        append(foundTypeName)
                        append(": ")
                        append(value.data)
                    }
                )
        }

        /**
         * A position may equal size, as when inserting at the end, so for size 3 the positions 0
         * through 3 pass and 4 throws.
         */
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) throw IndexOutOfBoundsException(checkIndexMessage("index", index, size))
        }

        fun checkRangeIndexes(start: Int, end: Int, size: Int) {
            // The valid range is 0 <= start <= end <= size.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    when {
                        // The message reports the first offending part in a fixed order: start,
                        // then end, then their order. For size 5, start 0 and end 7 gives the
                        // end-index message, while start 2 and end 1 gives the "less than start
                        // index" message.
                        start < 0 || start > size -> checkIndexMessage("start index", start, size)
                        end < 0 || end > size -> checkIndexMessage("end index", end, size)
                        else -> EventMapper.format("end index (%s) must not be less than start index (%s)", end, start)
                    }
                )
            }
        }

        /**
         * The CacheComponent is constructed right away from the key and device id, and the spec's
         * factory wraps that ready instance.
         */
        fun buildCacheComponent(appKey: String, deviceId: String) = CacheComponent(appKey, deviceId).let {
            val builder = ComponentSpec.builder(CacheComponent::class.java)
            builder.type = 1
            builder.factory = FactoryAdapter(22, it)
            builder.build()
        }

        /**
         * Unlike buildCacheComponent, no instance is built here. The spec declares a required
         * Context dependency and leaves creation to a factory holding the name and provider.
         */
        fun buildContextCacheComponent(name: String, provider: Provider): ComponentSpec {
            val builder = ComponentSpec.builder(CacheComponent::class.java)
            builder.type = 1
            builder.add(ComponentDependency.required(Context::class.java))
            builder.factory = ChipCheckedListener(1, name, provider)
            return builder.build()
        }

        /**
         * Needs a public no-argument constructor. The three reflective failures are wrapped in
         * RuntimeException with the class in the message. An exception thrown inside the
         * constructor is not caught here, so it propagates. A class that is not a ViewModel fails
         * at the cast.
         */
        fun createViewModel(modelClass: Class<*>): ViewModel =
            try {
                (modelClass.getDeclaredConstructor().newInstance()) as ViewModel
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }

        // Every child is attempted; the first failure is rethrown at the end.
        fun deleteRecursively(fs: FileStore, path: FilePath) {
            // A path that cannot be listed because it is missing counts as already empty, so the
            // method returns quietly. Only the contents are removed; the path itself is left in
            // place.
            val children = when {
                else ->
                    try {
                        fs.list(path)
                    } catch (e: FileNotFoundException) {
                        return
                    }
            }
            var firstException: IOException? = null
            for (checkedPath in children) {
                try {
                    // A subdirectory is emptied before it is deleted. If emptying it throws, the
                    // delete of that subdirectory is skipped but its siblings are still tried.
                    if (fs.metadata(checkedPath).isDirectory) deleteRecursively(fs, checkedPath)
                    fs.delete(checkedPath)
                } catch (e: IOException) {
                    if (firstException == null) firstException = e
                }
            }
            // Only the first IOException reaches the caller; later failures are dropped once one
            // has been kept.
            if (firstException != null) throw firstException
        }

        // Non-printable bytes are written as three-digit octal escapes.
        fun escapeBytes(bytes: ByteString): String {
            // Each byte is converted with toInt, which keeps the sign, so bytes of 128 and above
            // arrive negative and take the non-printable branch through value < 32.
            val builder = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                val value = bytes.byteAt(i).toInt()
                when (value) {
                    39 -> builder.append("\\\'")
                    34 -> builder.append("\\\"")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> {
                        // The three digits come from the low eight bits, so the sign does not
                        // matter. Byte 1 becomes \001 and byte 0xC8 becomes \310, since 200 is
                        // 3*64 + 1*8 + 0.
                        if (value < 32 || value > 126) {
                            builder
                                .append('\\')
                                .append(((value ushr 6 and 0x3) + 48).toChar())
                                .append(((value ushr 3 and 0x7) + 48).toChar())
                                .append(((value and 0x7) + 48).toChar())
                        } else {
                            builder.append(value.toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        fun calculateWidth(constraints: Long, softWrap: Boolean, overflow: Int, width: Float): Long {
            // The width limit is lifted to Int.MAX_VALUE when the constraints are unbounded, or
            // when soft wrapping is off and the overflow value has none of flags 2, 4 and 5.
            // Otherwise the constraints' own maximum applies.
            val maxWidth = when {
                (!softWrap && !BranchConfig.hasFlag(overflow, 2) && !BranchConfig.hasFlag(overflow, 4) && !BranchConfig.hasFlag(
                    overflow,
                    5
                )) ||
                        !ConstraintBits.isBounded(constraints) -> Int.MAX_VALUE

                else -> ConstraintBits.maxWidth(constraints)
            }
            // When minimum and maximum differ, the requested width in pixels is clamped into that
            // range. For a minimum of 100 and a maximum of 400, a request of 600 px becomes 400.
            // When they are equal, the width is fixed at that value and the request is ignored.
            val finalWidth = when {
                ConstraintBits.minWidth(constraints) != maxWidth ->
                    BranchConfig.clamp(
                        PixelMath.toPx(
                            width
                        ), ConstraintBits.minWidth(constraints), maxWidth
                    )

                else -> maxWidth
            }

            // The result keeps the incoming maximum height, allows widths from 0 to the computed
            // width, and is returned as the packed Long form of Constraints.
            return Constraints.fitPrioritizingWidth(
                0,
                finalWidth,
                0,
                Constraints(constraints).maxHeight
            ).value
        }

        fun getColorStateList(
            context: Context,
            attributes: Attributes,
            index: Int
        ): ColorStateList? {
            // A resource id is preferred because ColorResources can load the full state list. The
            // attribute's own lookup is the fallback when there is no value, the id is 0 (as for
            // an inline color literal), or the loader returns null.
            val typedArray = attributes.typedArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val list = ColorResources.loadColorStateList(context, resourceId)
                    if (list != null) {
                        return list
                    }
                }
            }
            return attributes.getColorStateList(index)
        }

        /**
         * Same order of lookups as getColorStateList, working on a raw TypedArray instead of the
         * Attributes wrapper.
         */
        fun getColorStateListFromArray(
            context: Context,
            array: TypedArray,
            index: Int
        ): ColorStateList? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val list = ColorResources.loadColorStateList(context, resourceId)
                    if (list != null) {
                        return list
                    }
                }
            }
            return array.getColorStateList(index)
        }



        /**
         * The same id-first lookup for drawables: AppHelpers.getDrawable is tried when the id is
         * non-zero, and the array's own getDrawable is the fallback.
         */
        fun getDrawableFromArray(
            context: Context,
            array: TypedArray,
            index: Int
        ): Drawable? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val drawable = AppHelpers.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return array.getDrawable(index)
        }


        @Composable
        fun previewContent() {
            // Emits one childless node. ComposeNode requires the current applier to be a
            // TreeApplier, and because update is empty, the node is never changed after it is
            // created.
            ComposeNode<Node, TreeApplier>(
                factory = NodeFactory(0, 2),
                update = {}
            )
        }


        @Composable
        fun showTextBlock(text: String, modifier: Modifier) {
            // RoundedCornerShape(16) with an integer means corners of 16 percent of the shorter
            // side. Setting contentColor makes the Text inherit onSecondary without being given
            // its own color.
            Surface(
                modifier = modifier,
                shape = RoundedCornerShape(16),
                color = LocalAegColors.current.secondary,
                contentColor = LocalAegColors.current.onSecondary,
                shadowElevation = 6.dp
            ) {
                Text(text = text)
            }
        }
        @Composable
        fun showSubtitle(subtitle: String) {
            val colors = LocalAegColors.current
            val typography = LocalAegTypography.current
            // Chained padding adds up, giving 35.dp on each side and 15.dp below the full-width
            // text.
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 35.dp)
                    .padding(bottom = 15.dp),
                color = colors.onSurface,
                style = typography.subtitleStyle
            )
        }
        fun addAlphaDividers(
            recyclerView: RecyclerView,
            item: Item,
            args: ArrayList<String>,
            palette: AegColorPalette,
            fontsProvider: FontsProvider,
        ) {
            // A list gets at most one section header decoration.
            for (i in 0 until recyclerView.getItemDecorationCount()) {
                val itemDecoration = recyclerView.getItemDecorationAt(i)
                if (itemDecoration is SectionHeaderDecoration) {
                    return
                }
            }

            val context = recyclerView.getContext()
            // The text color depends on the lowercased item type. Menu and favorites types go
            // through a setting keyed "SectionHeaderFontColor" with the section header role;
            // schedule, map and location category types read the palette role directly. Any other
            // type throws IllegalStateException while the arguments are being built, so no
            // decoration is added. The flag passed to HasAlphabeticalSections is true when the
            // line-up setting is on or the item matches any of those four types; the short-circuit
            // skips the type checks when the setting is on.
            val sectionHeaderDecoration = SectionHeaderDecoration(
                context = context,
                labels = args,
                dividerColor = SectionHeaderColorSetting.resolveColor(SectionHeaderColorSetting(palette),item),
                itemSpacing = CellSpacingSetting.INSTANCE.resolve(item, null),
                textColor = when (item.itemType.lowercase()) {
                    "menu",
                    MenuKeys.myFavoritesKey -> SectionHeaderColorSetting.resolveColor(SectionHeaderColorSetting(palette, "SectionHeaderFontColor", AegColorRole.SECTION_HEADER_FONT),item)
                    "schedule", MenuKeys.myScheduleKey,
                    MenuKeys.locationCategoryKey, "map" -> palette.resolve(AegColorRole.SECTION_HEADER_FONT)
                    else -> throw IllegalStateException("Unsupported ${item.itemType} for alpha dividers")
                },
                fontsProvider = fontsProvider,
                distinctLabels = HasAlphabeticalSections.resolve(item,
                    IsLineUpSetting.INSTANCE.resolve(item, null) ||
                            listOf("schedule", MenuKeys.myScheduleKey, MenuKeys.locationCategoryKey, "map")
                                .any { AppHelpers.hasItemType(item, it) }
                )
            )

            // Added only after the scan above found no SectionHeaderDecoration already on the
            // list.
            recyclerView.addItemDecoration(sectionHeaderDecoration)
        }

        /**
         * A source that already is a Publisher is returned as is, so wrapping never nests.
         */
        fun asPublisher(source: Source): Publisher = when (source) {
            is Publisher -> source
            else -> PublisherAdapter(source)
        }
        // Registers an observer, then refreshes the cache for each event while pending changes exist.
        suspend fun observeFlowUntilReady() {
            // Capacity 1 lets one event wait in the buffer while the previous one is being
            // handled.
            val events = Channel<Unit>(1)
            val shouldRefresh = AtomicBoolean(false)
            // The callback shares shouldRefresh and the channel with the loop below; it is the
            // only thing given the channel, so events come from it.
            val keyChangeCallback = ScheduleRemoteSyncContinuation(24, shouldRefresh, events)
            // A new observer collection is assigned under the lock rather than the old one being
            // changed.
            synchronized(SuggestionCache.lock) {
                SuggestionCache.observers = SuggestionCache.observers + keyChangeCallback
            }
            // The first refresh runs right after registering, before any event arrives.
            SuggestionCache.refresh()
            // Runs before the try, so the finally block can always dispose this handle around the
            // callback.
            val handle = FactoryAdapter(25, keyChangeCallback)

            try {
                // The loop suspends until the channel is closed or the coroutine is cancelled;
                // without either, the function does not return.
                events.consumeEach {
                    // The flag is cleared before the pending check, so a change signalled after
                    // this point is seen as new.
                    shouldRefresh.set(false)
                    // A null pending collection counts as nothing pending, and the refresh is
                    // skipped.
                    val hasPending = synchronized(SuggestionCache.lock) {
                        SuggestionCache.state.pending?.isNotEmpty() == true
                    }
                    if (hasPending) SuggestionCache.refresh()
                }
            } finally {
                // Runs on normal end, failure and cancellation alike, so the observer handle is
                // disposed in every case.
                handle.dispose()
            }
        }

        /**
         * The threshold is inclusive, so a font scale of 1.3 counts as large and 1.15 does not.
         */
        fun isLargeFontScale(context: Context) = (context.resources.configuration.fontScale >= LARGE_FONT_THRESHOLD)
        private val LARGE_FONT_THRESHOLD = 1.3f
        const val MODE_BASIC = 0
        const val MODE_COMPACT = 0
        const val MODE_EXTENDED = 0
        const val MODE_FULL = 0

        /**
         * Both checks must pass. When no parent is found, null is passed to contains, so the
         * result then depends on whether the known kinds include null.
         */
        fun isRecognizedDeclaration(declaration: DeclarationNode) =
            DeclarationChecks.isDeclaration(declaration)
                    && KnownKinds.kinds.contains(TreeNodes.findParent(declaration)?.kind())

        /**
         * The block is wrapped in FunctionAdapter before it reaches SuggestionsFlow, while
         * transform is passed through unchanged.
         */
        fun createSearchSuggestions(block: Callback2, transform: Callback1) =
            SuggestionsFlow(12, FunctionAdapter(block), transform)

    }
}
