/*
 * Bundles many small roles behind one class whose behavior depends on which constructor built it,
 * since each constructor picks an integer kind and an untyped delegate. Each method casts the
 * delegate to the type it needs, such as a consent EnumMap, a session manager, a container
 * descriptor, a StringBuilder or an API client, so a method works only on an instance built with
 * the matching delegate. Consent codes flow from putConsent or setConsentFromCode into the map
 * that toString encodes for kind 11. Session methods run on a worker thread and share a
 * pending-start flag that foreground checks set and startSession clears. The visitor, walker and
 * converter overrides let the same object serve as symbol visitor, markup text collector and
 * response converter.
 */
@file:Suppress("INVISIBLE_REFERENCE")
package com.google.firebase.messaging

import androidx.compose.runtime.mutableStateOf
import state.PendingResult
import state.SettablePendingResult

import android.app.ActivityManager
import android.app.Service
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Looper
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View

import androidx.collection.MutableLongList as A_2
import androidx.fragment.app.Fragment as J_2

import com.synotec.core.features.navigation.types.NavigationType

import reflection.DescriptorAdapter
import reflection.PropertyDescriptorImplA
import reflection.PropertyDescriptorImplB
import reflection.PropertyDescriptorImplC
import reflection.MemberDescriptorImplA
import reflection.MemberDescriptorImplC
import reflection.MemberDescriptorImplB
import reflection.ContainerDescriptor

import app.flags.ConsentStatus
import app.flags.ClientSessionHandler
import app.flags.ConsentSource
import app.flags.SessionLogger
import app.flags.LogLevelWriter
import app.flags.SessionPreferences
import app.flags.EventDispatcher
import app.flags.AppMeasurementContext
import app.flags.SessionManager
import app.flags.ConsentType
import app.flags.ConsentStatusParser
import app.flags.ConsentValue

import app.data.ApiHost
import applog.AppLogger
import applog.LogLevel
import arrays.ArrayCopies
import bodies.ResponseBodies
import calls.ResponseCall
import charsets.Encodings
import checks.Preconditions
import clicks.FragmentClickListener
import client.ApiClient
import conversion.ResponseConverter
import deferred.Deferreds
import descriptors.ClassSymbol
import descriptors.FunctionSymbol
import descriptors.SymbolVisitor
import emoji.GlyphLoader
import execution.Response
import execution.Statement
import execution.StatementBlock
import failures.UnsupportedDescriptorError
import fonts.ConstantResult
import fonts.LoadCallback
import graph.NeighborProvider
import handlers.HandlerFactory
import http.MimeType
import http.MimeTypeMatcher
import http.ParameterStore
import http.RequestMethod
import http.UrlEncoding
import initializers.DefaultInitializer
import logging.MessageLogger
import logs.LogSink
import logs.LogSinks
import mapping.ClassMapper
import markup.MarkupCData
import markup.MarkupElement
import markup.MarkupNode
import markup.MarkupText
import markuptext.WhitespaceText
import model.ContentData
import parsing.ContentParser
import providers.ValueProvider
import reflectutil.JavaTypes
import request.RequestBuilder
import sessions.SessionEvent
import symbols.ConstructorSymbol
import symbols.GetterSymbol
import symbols.ModuleSymbol
import symbols.PackageFragmentSymbol
import symbols.PackageViewSymbol
import symbols.PropertySymbol
import symbols.ScriptSymbol
import symbols.SetterSymbol
import symbols.TypeAliasSymbol
import symbols.TypeParameterSymbol
import symbols.ValueParameterSymbol
import symbols.VariableSymbol
import transforms.EventTransformer
import transport.EventPriority
import transport.PayloadEncoding
import transport.TransportEvent
import transport.TransportSource
import transportruntime.TransportSourceImpl
import traversal.NodeWalker
import typeinfo.TypeInfoFactory
import urls.UrlFactory

import okhttp3.ResponseBody

import java.lang.reflect.Type
import java.util.Arrays
import java.util.EnumMap
import java.util.Optional

import kotlin.reflect.typeOf

/**
 * Methods cast delegate with `as`, so calling one on an instance whose delegate has another type
 * throws ClassCastException; kind only changes toString (11) and the constructor's default
 * delegate choice.
 */
open class g_2(val kind: Int, var delegate: Any?) : SymbolVisitor, NodeWalker, ConsentSource, MimeTypeMatcher, MessageLogger, NeighborProvider, ResponseConverter {
    private fun ignoreView(view: View) {}

    private fun ignoreViewTouch(view: View) {}

    fun ignoreClick(view: View) {
        kind
    }

    /**
     * The Boolean is ignored and delegate stays null, so every delegate-casting method fails until
     * delegate is assigned.
     */
    constructor(kind: Int, unused: Boolean) : this(kind, null)

    /**
     * Kinds 20, 21 and 29 get a log sink, a main-looper handler or a deferred value; every other
     * kind gets an empty consent EnumMap, which is what putConsent, setConsentFromCode and the
     * kind-11 toString expect.
     */
    constructor(kind: Int) : this(kind, when(kind) {
        20 -> LogSinks.forClass(ApiClient::class.java)
        21 -> HandlerFactory.forLooper(Looper.getMainLooper())
        29 -> Deferreds.of(DefaultInitializer(27))
        else -> EnumMap<ConsentType, ConsentValue>(ConsentType::class.java)
    })

    constructor(jsonParser: ContentParser) : this(8, jsonParser)

    constructor(container: ContainerDescriptor) : this(5, container)

    constructor(navigationType: NavigationType) : this(22, navigationType)

    /**
     * The entries are copied into a fresh EnumMap, so later puts through this object leave the
     * caller's map unchanged.
     */
    constructor(delegate: EnumMap<ConsentType, ConsentValue>) : this(11, EnumMap<ConsentType, ConsentValue>(ConsentType::class.java)){
        (this.delegate as EnumMap<ConsentType, ConsentValue>).putAll(delegate)
    }

    /**
     * Replaces any earlier value for the same consent type, since EnumMap keeps one entry per key.
     */
    fun putConsent(consentType: ConsentType, consentValue: ConsentValue){
        (delegate as EnumMap<ConsentType, ConsentValue>).put(consentType, consentValue)
    }

    // Copies the given values into a new long list, or starts an empty one with room for 16 values.
    constructor(initialValues: LongArray?) : this(27, null) {
        val list: A_2
        if (initialValues != null) {
            // The input is copied first, so later changes to the caller's array don't reach the
            // list.
            val copy = Arrays.copyOf(initialValues, initialValues.size)
            list = A_2(copy.size)
            val start = list._size
            // A negative start would be an invalid insertion index for the copies below.
            if (start < 0) {
                Preconditions.fail("")
            }
            if (copy.size != 0) {
                val required = copy.size + start
                val content = list.content
                // Growth takes the larger of the needed size and 1.5 times the current size, for
                // example a content length of 4 needing 5 grows to max(5, 6) = 6.
                if (content.size < required) {
                    list.content = Arrays.copyOf(content, Math.max(required, content.size * 3 / 2))
                }
                val target = list.content
                val size = list._size
                // For a freshly made list start equals size, so no existing values need shifting
                // before the copy.
                if (start != size) {
                    ArrayCopies.copyInto(target, target, copy.size + start, start, size)
                }
                ArrayCopies.copyInto(copy, target, start, 0, copy.size)
                // Size grows only after the values are written, so it never counts unfilled slots.
                list._size += copy.size
            }
        } else {
            // A null array gives an empty list rather than failing.
            list = A_2(16)
        }
        delegate = list
    }

    fun getLogger(): SessionLogger{
        // The delegate must be a Service; the shared measurement context is looked up for it and
        // checked as initialized before its logger is returned.
        val logger = AppMeasurementContext.getInstance(delegate as Service, null, null).logger
        AppMeasurementContext.ensureInitialized(logger)
        return logger
    }

    /**
     * Codes map as -30 to TCF, -20 or 0 to API, -10 to MANIFEST and 30 to INITIALIZATION; any
     * other code, for example 10, stores UNSET.
     */
    fun setConsentFromCode(type: ConsentType, code: Int){
        var source = ConsentValue.UNSET
        if(code == -30){
            source = ConsentValue.TCF
        }else if(code == -20 || code == 0){
            source = ConsentValue.API
        }else if(code == -10){
            source = ConsentValue.MANIFEST
        }else if(code == 30){
            source = ConsentValue.INITIALIZATION
        }
        (delegate as EnumMap<ConsentType, ConsentValue>).put(type, source)
    }

    override fun toString(): String {
       return when(kind){
            11 -> {
                // Version prefix followed by one code per consent type.
                var message = "1"
                // Types are walked in declaration order and a missing entry counts as UNSET, so
                // the string is always one character longer than the number of consent types.
                for (consent in ConsentType.values()){
                    var `val` = (delegate as EnumMap<ConsentType, ConsentValue>)[consent]
                    if (`val` == null) {
                        `val` = ConsentValue.UNSET
                    }
                    message += ConsentValue.codeOf(`val`)
                }
                message
            }
            else -> super.toString()
        }
    }

    /**
     * The writer is picked by the level's ordinal, so any enum works: 0 debug, 1 error, 3 verbose,
     * 4 warning, anything else such as 2 info; for 1 and 4 a remote flag wins over the reported
     * flag.
     */
    fun logEvent(level: Enum<*>, tag: String?, args: List<*>, isRemote: Boolean, isReported: Boolean) {
        val delegate = delegate as EventDispatcher
        val logLevelWriter: LogLevelWriter = when (level.ordinal) {
            0 -> delegate.logger().debugWriter
            1 -> if (isRemote) delegate.logger().remoteErrorWriter
                else if (!isReported) delegate.logger().unreportedErrorWriter
                else delegate.logger().errorWriter

            4 -> if (isRemote) delegate.logger().remoteWarningWriter
                else if (!isReported) delegate.logger().unreportedWarningWriter
                else delegate.logger().warningWriter

            3 -> delegate.logger().verboseWriter
            else -> delegate.logger().infoWriter
        }
        // With no arguments or more than three, only the tag is logged and the arguments are
        // dropped.
        when (args.size) {
            1 -> logLevelWriter.logValue(args[0], tag)
            2 -> logLevelWriter.logTwoValues(tag, args[0], args[1])
            3 -> logLevelWriter.logThreeValues(tag, args[0], args[1], args[2])
            else -> logLevelWriter.log(tag)
        }
    }

    /**
     * Only a null or empty package name is accepted, and it records an "_err" event with origin
     * "auto" at the current wall-clock time; any real package name throws.
     */
    override fun onLog(packageName: String?, className: String?, string: Bundle?){
        val delegate = delegate as ClientSessionHandler
        if(TextUtils.isEmpty(packageName)) {
            delegate.logEventInternal("auto", "_err", string, true, true, System.currentTimeMillis())
        }else{
            throw IllegalStateException("Unexpected call on client side")
        }
    }

    /**
     * When the loader's state is 1 an already-true result comes back at once; otherwise a false
     * state is returned and handed to a callback with this object, to be set once loading reports
     * back.
     */
    fun getPendingResult() : PendingResult{
        val loader = GlyphLoader.instance()
        return if (loader.loadState() == 1) {
            ConstantResult(true)
        } else {
            val result: SettablePendingResult = mutableStateOf(false)
            loader.registerCallback(LoadCallback(result, this))
            result
        }
    }

    /**
     * Nothing happens unless the session has expired; then the pending-start flag is set, and a
     * session starts at once only if the process importance is 100, the foreground level;
     * otherwise the flag waits for onForegroundTime.
     */
    fun checkForegroundSession() {
        val delegate = delegate as SessionManager
        delegate.checkOnWorkerThread()
        val preferences: SessionPreferences = delegate.preferences()
        if (preferences.isSessionExpired(System.currentTimeMillis())) {
            delegate.preferences().pendingSessionStart.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == 100) {
                delegate.logger().verboseWriter.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Expiry is checked against the old last-active time before it is overwritten, and a start
     * also follows when checkForegroundSession left the pending flag set earlier.
     */
    fun onForegroundTime(time: Long){
        val delegate = delegate as SessionManager
        delegate.checkOnWorkerThread()
        delegate.checkInitialized()
        if(delegate.preferences().isSessionExpired(time)){
            delegate.preferences().pendingSessionStart.set(true)
            (delegate.context as AppMeasurementContext).sessionController().restartSession()
        }
        delegate.preferences().lastActiveTime.set(time)
        if (delegate.preferences().pendingSessionStart.get()){
            startSession(time)
        }
    }

    /**
     * When measurement is disabled it returns before touching any state, so the pending flag stays
     * set for a later call.
     */
    fun startSession(currentTimeMillis: Long) {
        var bundle: Bundle
        val delegate = delegate as SessionManager
        delegate.checkOnWorkerThread()
        val context: AppMeasurementContext = delegate.context as AppMeasurementContext
        if (!context.isEnabled()) {
            return
        }
        delegate.preferences().lastActiveTime.set(currentTimeMillis)
        // Elapsed realtime only goes into the log line; the session itself uses the wall-clock
        // argument.
        val elapsedRealtime: Long = SystemClock.elapsedRealtime()
        delegate.logger().verboseWriter.logValue(elapsedRealtime, "Session started, time")
        // The session id is whole seconds, for example 12_345_678 ms gives 12_345.
        val sessionId: Long = currentTimeMillis / 1000
        delegate.eventLogger().setUserProperty(currentTimeMillis, sessionId, "auto", "_sid")
        delegate.preferences().sessionId.set(sessionId)
        delegate.preferences().pendingSessionStart.set(false)
        delegate.eventLogger().logEvent(currentTimeMillis, Bundle().apply { putLong("_sid", sessionId) }, "auto", "_s")
        val referrer: String? = delegate.preferences().sessionReferrer.get()
        // The "_ssr" event is logged only when a non-empty referrer is stored.
        if (TextUtils.isEmpty(referrer)) {
            return
        }
        bundle = Bundle().apply { putString("_ffr", referrer) }
        delegate.eventLogger().logEvent(currentTimeMillis, bundle, "auto", "_ssr")
    }

    /**
     * The shape depends on mutability and receiver count 0 to 2, for example a val with only a
     * dispatch receiver gets MemberDescriptorImplB, while a var with both receivers gets
     * PropertyDescriptorImplC.
     */
    override fun visitProperty(property: PropertySymbol, data: Any?): Any? {
        val size = (if (property.extensionReceiver != null) 1 else 0) + if (property.dispatchReceiver != null) 1 else 0
        val containerDescriptor = delegate as ContainerDescriptor
        return if(property.isVar) when(size) {
            0 -> PropertyDescriptorImplA(containerDescriptor, property)
            1 -> PropertyDescriptorImplB(containerDescriptor, property)
            2 -> PropertyDescriptorImplC(containerDescriptor, property)
            else -> throw UnsupportedDescriptorError("Unsupported property: $property")
        } else when(size) {
            0 -> MemberDescriptorImplA(containerDescriptor, property)
            1 -> MemberDescriptorImplB(containerDescriptor, property)
            2 -> MemberDescriptorImplC(containerDescriptor, property)
            else -> throw UnsupportedDescriptorError("Unsupported property: $property")
        }
    }

    /**
     * Visits that return null give no descriptor for that symbol, while getters, setters and
     * constructors are routed through visitFunction.
     */
    override fun visitPackageFragment(symbol: PackageFragmentSymbol, data: Any?): Any?{
        return null
    }

    /**
     * Yields the direct supertypes that resolve to class symbols, each passed through the class
     * mapper and kept unchanged when the mapper returns null; supertypes without a class
     * declaration are dropped.
     */
    override fun neighbors(current: Any?): Iterable<*> {
        return (current as ClassSymbol).typeConstructor().supertypes().asSequence().mapNotNull {
            (it.typeConstructor().declaration()?.original() as? ClassSymbol)?.let { symbol ->
                (delegate as ClassMapper).map(symbol) ?: symbol
            }
        }.toList()
    }

    override fun visitPackageView(symbol: PackageViewSymbol, data: Any?): Any? {
        return null
    }

    override fun visitVariable(symbol: VariableSymbol, data: Any?): Any? {
        return null
    }

    override fun visitGetter(symbol: GetterSymbol, data: Any?): Any? {
        return this.visitFunction(symbol, data)
    }

    override fun visitModule(data: Any?, symbol: ModuleSymbol): Any? {
        return null
    }

    /**
     * Text nodes are appended with runs of whitespace collapsed unless the parent preserves
     * whitespace or the node is CDATA; a block element or br adds a single space only if the
     * buffer already has text not ending in whitespace.
     */
    override fun enter(node: MarkupNode, depth: Int) {
        val sb = delegate as StringBuilder
        if(node is MarkupText){
            val text = node.wholeText()
            if (!MarkupElement.preservesWhitespace(node.parentNode) && node !is MarkupCData) {
                WhitespaceText.appendNormalized(text, sb, MarkupText.endsWithWhitespace(sb))
            } else {
                sb.append(text)
            }
        }else if(node is MarkupElement){
            if (sb.isNotEmpty() && (node.tag.isBlock || node.isNamed("br")) && !MarkupText.endsWithWhitespace(sb)) {
                sb.append(' ')
            }
        }
    }

    override fun visitTypeParameter(symbol: TypeParameterSymbol, data: Any?): Any? {
        return null
    }

    /**
     * A null from the wrapped converter becomes an empty Optional; the value must be a
     * ResponseBody or the cast throws.
     */
    override fun convert(value: Any?): Optional<*> {
        return Optional.ofNullable((delegate as ResponseConverter).convert(value as ResponseBody))
    }

    /**
     * Getter, setter and constructor visits also end here, so each function-like symbol gets an
     * adapter bound to the delegate container.
     */
    override fun visitFunction(symbol: FunctionSymbol, data: Any?): Any? {
        val dc = DescriptorAdapter(delegate as ContainerDescriptor, symbol)
        return dc
    }

    /**
     * The candidate type is tested against the stored delegate type, not the other way round.
     */
    override fun isMatching(contentType: MimeType): Boolean {
        return contentType.matches(delegate as MimeType)
    }

    /**
     * After a block element followed by text or a non-inline element a space is added unless one
     * is already there, so text from adjacent blocks does not run together.
     */
    override fun exit(node: MarkupNode, depth: Int) {
        if(node is MarkupElement){
            val nextOrNull = node.nextSibling();
            if (node.tag.isBlock && (nextOrNull is MarkupText || (nextOrNull is MarkupElement && !nextOrNull.tag.isInline))){
                val sb = delegate as StringBuilder
                if (!MarkupText.endsWithWhitespace(sb)) {
                    sb.append(' ')
                }
            }
        }
    }

    override fun log(message: String){
        (delegate as LogSink).write(message)
    }

    override fun visitTypeAlias(symbol: TypeAliasSymbol, data: Any?): Any? {
        return null
    }

    override fun visitValueParameter(symbol: ValueParameterSymbol, data: Any?): Any? {
        return null
    }

    override fun visitSetter(symbol: SetterSymbol, data: Any?): Any? {
        return this.visitFunction(symbol, data)
    }

    override fun visitScript(symbol: ScriptSymbol, data: Any?): Any? {
        return null
    }

    override fun visitConstructor(symbol: ConstructorSymbol, data: Any?): Any? {
        return this.visitFunction(symbol, data)
    }

    /**
     * The listener receives this object and the fragment, so its click handling can reach back to
     * the delegate.
     */
    fun createClickListener(fragment: J_2, isLeft: Boolean, isRight: Boolean): View.OnClickListener{
        return FragmentClickListener(this, fragment, isLeft, isRight)
    }

    /** The up button's click listener for [fragment] (kind 22), as the toolbar asks for it. */
    open fun v(fragment: J_2, disableClick: Boolean, disabled: Boolean): View.OnClickListener =
        createClickListener(fragment, disableClick, disabled)

    /**
     * The transport source is fetched from the provider on every call, and each event goes through
     * a JSON transport whose transformer is built with kind 24 and this object.
     */
    fun uploadSessionEvent(event: SessionEvent){
        val source = (delegate as ValueProvider).get() as TransportSource
        (source as TransportSourceImpl).createTransport(
            "FIREBASE_APPQUALITY_SESSION",
            PayloadEncoding("json"),
            EventTransformer(24, this)
        ).send(
            TransportEvent(event, EventPriority.DEFAULT, null),
            o_2(17))
    }

    /**
     * The lastmodified query parameter is added only when a timestamp is given; the name is
     * encoded with the second flag false and the value with it true.
     */
    suspend fun fetchContentChanges(number: Int, host: ApiHost, lastModified: String?): ContentData {
        val builder = UrlFactory.parse("https://sync.${host.host}.com/app/${number}/contentsync")
        if (lastModified != null) {
            val parameters = builder.queryParameters
            val name = UrlEncoding.encode("lastmodified", false)
            val value = UrlEncoding.encode(lastModified, true)
            (parameters.encodedValues as ParameterStore).append(name, value)
        }
        val address = builder.build()
        AppLogger.log(LogLevel.DEBUG, null,
            "Loading changes in domain " + number + " since " + (lastModified ?: "the domain creation") + " by " + address)
        val requestBuilder = RequestBuilder()
        UrlFactory.applyTo(requestBuilder.url, address)
        requestBuilder.method = RequestMethod.GET
        val statement = Statement(requestBuilder, delegate as ApiClient)
        // The statement runs the GET request with the delegate as the API client, and its result
        // must be a Response or the cast throws.
        val response = statement.execute(StatementBlock(2, null)) as Response
        val fileName = (lastModified ?: "0") + ".json"
        val content = ResponseBodies.readText(response, Encodings.DEFAULT) as String
        val call: ResponseCall = response.call()
        // The reified type, its Java form and the class together let the call decode the body into
        // ContentData.
        val type = typeOf<ContentData>()
        val javaType: Type = JavaTypes.of(type)
        val typeInfo = TypeInfoFactory.create(ContentData::class, type, javaType)
        return call.receive(typeInfo) as ContentData
    }

    companion object {
        @JvmStatic
        fun fromConsentString(value: String?): g_2 {
            val status = if (!TextUtils.isEmpty(value) && value!!.length <= 1) ConsentStatusParser.fromCode(value[0]) else ConsentStatus.UNINITIALIZED
            return g_2(12, status)
        }

    }

}
