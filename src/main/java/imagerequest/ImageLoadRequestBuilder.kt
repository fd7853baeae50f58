package imagerequest

/** The Coil request builder, under the name the banner imports. */
typealias ImageLoadRequestBuilder = ImageRequestBuilder
