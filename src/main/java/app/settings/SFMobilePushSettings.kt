/*
 * Declares the push settings as text keys, each key equal to its object's name; having no default,
 * each read needs one from the caller.
 */
package app.settings

/** The app-domain settings that configure Marketing Cloud push. */
object SfMobilePushEnable : StringKey("SfMobilePushEnable")
object SFMobilePushAppID : StringKey("SFMobilePushAppID")
object SFMobilePushAccessToken : StringKey("SFMobilePushAccessToken")
object SFMobilePushMId : StringKey("SFMobilePushMId")
object SFMobilePushSenderId : StringKey("SFMobilePushSenderId")
object SFMobilePushAppEndpoint : StringKey("SFMobilePushAppEndpoint")
