package app.measurement

// The request types MeasurementClient's register calls take (ads-adservices' registration requests). The calls
// read nothing from them, so they carry no fields.
class AppSourceRequest
class WebSourceRequest
class WebTriggerRequest

internal object RequestBuilders {
    fun appSource() = AppSourceRequest()
    fun webSource() = WebSourceRequest()
    fun webTrigger() = WebTriggerRequest()
}
