/*
 * Maps an integer kind to one single-argument callback, so one class can serve as many small
 * lambdas. The callbacks cover Room-style SQL migration steps, kotlinx JSON builder settings, Ktor
 * logging and OkHttp engine setup, a Compose enter/exit transition and simple selectors over pairs
 * and holders. Each kind casts its argument to the type it expects, so a wrong argument type
 * throws ClassCastException. Kinds 11, 23 and 25 build on kinds 12, 24 and 26. Unknown kinds
 * return the argument unchanged.
 */
package app.actions

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.sqlite.db.SupportSQLiteDatabase
import com.salesforce.marketingcloud.MarketingCloudSdk
import diagnostics.AppLogger
import flags.FlagPair
import holders.ValueHolder
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.serialization.Configuration
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import app.salesforce.SetPushTokenListener
import okhttp3.OkHttpClient
import pairs.ValuePair
import values.IntValue

/**
 * Small callbacks selected by [kind]: database migrations, JSON and HTTP client
 * configuration, animation specs and simple selectors.
 */
class ActionLambda(val kind: Int) : (Any?) -> Any? {
    /**
     * Needed because kinds 11, 23 and 25 cast ActionLambda instances to specific function types,
     * and those casts are unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Only rows whose title matches this text exactly are deleted; other messages stay.
        0 -> (p1 as SupportSQLiteDatabase).execSQL("DELETE FROM AmpMessages WHERE title='Background-Sync Content Changed Notification'")
        // The empty default gives existing rows a value, so adding a NOT NULL column succeeds.
        1 -> (p1 as SupportSQLiteDatabase).execSQL("ALTER TABLE AmpMessages ADD COLUMN subtitle TEXT NOT NULL DEFAULT ''")
        2 -> Unit
        3 -> (p1 as SupportSQLiteDatabase).execSQL("ALTER TABLE TopicSubscriptions ADD COLUMN lastModified TEXT NOT NULL DEFAULT ''")
        4 -> Unit
        5 -> (p1 as SupportSQLiteDatabase).execSQL("ALTER TABLE AmpMessages ADD COLUMN ctaText TEXT NOT NULL DEFAULT ''")
        6 -> {
            // The first component is ignored. The result is true when either flag of the FlagPair
            // is set.
            val (_, state) = p1 as Pair<*, *>
            (state as FlagPair).let { it.first || it.second }
        }
        7 -> (p1 as ValuePair).second
        8 -> {
            (p1 as String?)?.let { MarketingCloudSdk.requestSdk(SetPushTokenListener(it)) }
            Unit
        }
        9 -> {
            (p1 as JsonBuilder).apply {
                allowStructuredMapKeys = true
                ignoreUnknownKeys = true
                encodeDefaults = true
                explicitNulls = false
                isLenient = true
            }
            Unit
        }
        10 -> (p1 as ValuePair).first
        // All three parts last 300 ms. Kind 12 returns the full height unchanged as the initial
        // offset, so the content slides in from below while the old content fades out.
        11 -> fadeIn(tween(300)) + slideInVertically(tween(300), ActionLambda(12) as (Int) -> Int) togetherWith fadeOut(tween(300))
        12 -> p1 as Int
        13 -> true
        14 -> IntValue(56)
        15 -> Unit
        16 -> p1 as String
        17 -> Unit
        18 -> Unit
        19 -> true
        20 -> true
        21 -> (p1 as ValueHolder).value
        22 -> {
            (p1 as LoggingConfig).apply {
                logger = AppLogger(17)
                // A logger is attached, but with LogLevel.NONE no HTTP traffic is logged.
                level = LogLevel.NONE
            }
            Unit
        }
        // Registers JSON serialization with a Json instance that kind 24 configures.
        23 -> (p1 as Configuration).json(Json(builderAction = ActionLambda(24) as JsonBuilder.() -> Unit))
        24 -> {
            (p1 as JsonBuilder).apply {
                ignoreUnknownKeys = true
                useArrayPolymorphism = false
            }
            Unit
        }
        // Kind 26 makes OkHttp retry requests after connection failures.
        25 -> (p1 as OkHttpConfig).config(ActionLambda(26) as OkHttpClient.Builder.() -> Unit)
        26 -> {
            (p1 as OkHttpClient.Builder).retryOnConnectionFailure(true)
            Unit
        }
        27 -> {
            (p1 as JsonBuilder).ignoreUnknownKeys = true
            Unit
        }
        28 -> (p1 as Sequence<*>).iterator()
        else -> p1
    }
}
