/* Stand-in for the SFMCSdk's push module (see SFMCSdk): wraps the MarketingCloudSdk stand-in. */
package com.salesforce.marketingcloud.sfmcsdk.modules.push

import com.salesforce.marketingcloud.MarketingCloudSdk

class ModuleIdentity(val profileId: String?)

class PushModuleInterface(val sdk: MarketingCloudSdk) {
    /** The profile is the contact key; this stand-in has the push token's. */
    val moduleIdentity get() = ModuleIdentity(sdk.pushMessageManager.pushToken)
}

fun interface PushModuleReadyListener {
    fun ready(pushModuleInterface: PushModuleInterface)
}
