/*
 * Seeds the app's database directly, before any activity exists, with one item, a sync row for
 * domain 1 and six Marketing Cloud settings. It then starts MainActivity and waits for the SDK to
 * report that it is ready. The test reads the SDK's configuration through requestSdk and checks
 * the application id and MID against the seeded values. resetSdk clears the SDK after each test so
 * its state does not carry into the next one.
 */
package app.startup

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.synotec.source.MainActivity
import core.DriverFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Marketing Cloud starts from the application once the content is in, configured from the app's settings. */
@RunWith(RobolectricTestRunner::class)
class SalesforceInitializerTest {

    @After
    fun resetSdk() = MarketingCloudSdk.reset()

    @Test
    fun afterTheContentLoadsMarketingCloudIsConfiguredFromTheSettings() {
        // The stored content: one item, the configured domain's sync mark, and the Marketing Cloud settings.
        val driver = DriverFactory(ApplicationProvider.getApplicationContext()).driver()
        // INSERT OR REPLACE keeps the seeding from failing on an existing primary key.
        driver.execute(null, "INSERT OR REPLACE INTO ItemsTable(id, itemType, name, title, content, imageUrl) VALUES (1, 'page', 'home', 'Home', '', '')", 0)
        driver.execute(null, "INSERT OR REPLACE INTO LastUpdateTable(id, domainId, environment, lastUpdateAt) VALUES (0, 1, 'production', '2024-01-01T00:00:00.000Z')", 0)
        val appId = "0f3b2a1c-1d2e-4f5a-8b9c-0a1b2c3d4e5f"
        // Rows get ids 9001 to 9006 by their index. The trailing 3 is the statement's parameter
        // count, matching the three bindings.
        listOf("SfMobilePushEnable" to "true", "SFMobilePushAppID" to appId, "SFMobilePushAccessToken" to "token",
            "SFMobilePushMId" to "100", "SFMobilePushSenderId" to "sender", "SFMobilePushAppEndpoint" to "https://127.0.0.1:9/")
            .forEachIndexed { i, (name, value) ->
                driver.execute(null, "INSERT OR REPLACE INTO AppDomainSettingsTable(id, name, value, last_mod, last_updated) VALUES (?, ?, ?, '2024-01-01T00:00:00.000Z', '2024-01-01T00:00:00.000Z')", 3) {
                    bindLong(1, 9001L + i); bindString(2, name); bindString(3, value)
                }
            }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Up to 600 rounds of 50 ms, about 30 seconds in all.
        for (i in 0 until 600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (MarketingCloudSdk.isReady()) break
            Thread.sleep(50)
        }
        var configured = ""
        // Once the SDK is ready, the callback sets configured to the application id, a space and
        // the MID.
        MarketingCloudSdk.requestSdk { configured = it.config.applicationId + " " + it.config.mid }
        assertEquals("$appId 100", configured)
    }
}
