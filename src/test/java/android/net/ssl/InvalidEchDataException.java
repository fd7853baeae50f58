package android.net.ssl;

/**
 * Test-runtime shim: the API 37 exception OkHttp 5's Android platform names in a catch clause.
 * Robolectric's SDK 35 jar lacks it, so OkHttp's platform class would fail verification.
 */
public class InvalidEchDataException extends java.io.IOException {
}
