package app.measurement

// The request types MeasurementClient's register calls take (ads-adservices' registration requests). The
// decompiled calls read nothing from them: R8 left a NullPointerException where the conversion to the platform
// request was, so they carry no fields here.
class AppSourceRequest
class WebSourceRequest
class WebTriggerRequest

internal object RequestBuilders {
    fun appSource() = AppSourceRequest()
    fun webSource() = WebSourceRequest()
    fun webTrigger() = WebTriggerRequest()
}
