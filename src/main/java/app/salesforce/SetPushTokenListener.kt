/*
 * Hands the given push token to the Marketing Cloud push message manager once the SDK reports it
 * is ready.
 */
package app.salesforce

import com.salesforce.marketingcloud.MarketingCloudSdk

class SetPushTokenListener(
    private val pushToken: String
) : MarketingCloudSdk.WhenReadyListener {
    override fun ready(marketingCloudSdk: MarketingCloudSdk) {
        marketingCloudSdk.pushMessageManager
            .setPushToken(pushToken)
    }
}
