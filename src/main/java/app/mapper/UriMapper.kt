/*
 * Converts a request input into another form chosen by kind: byte arrays become ByteBuffers, local
 * file Uris become Files, HttpUrls become strings, resource ids and name-based resource Uris
 * become id-based android.resource Uris, and any other kind parses a String as a Uri. A null
 * result means the input is not handled, and an input of the wrong type for its kind throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mapper

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl
import coil.request.Options
import coil.util.isAssetUri

class UriMapper(private val kind: Int) : coil.map.Mapper<Any, Any> {
    override fun map(input: Any, options: Options): Any? {
      when (kind) {
        0 -> {
          return ByteBuffer.wrap((input as ByteArray))
        }

        1 -> {
          input as Uri
          if (!isAssetUri(input)) {
            if (input.scheme == null || input.scheme == "file") {
              val path = input.path ?: ""
              if (path.startsWith('/')) {
                if (input.pathSegments.firstOrNull() != null) {
                  return if (input.scheme == "file") {
                    input.path?.let { File(it) }
                  } else File(input.toString())
                }
              }
            }
          }
          return null
        }

        2 -> {
          val value = (input as HttpUrl).toString()

          return value
        }

        3 -> {
          val context = options.context

          val resourceId = (input as Number).toInt()
          // An id with no entry name in this app's resources gives null instead of a Uri.
          try {
            val name = context.resources.getResourceEntryName(resourceId)
              ?: return null
          } catch (e: Resources.NotFoundException) {
            return null
          }

          return Uri.parse("android.resource://${context.packageName}/$resourceId")
        }

        4 -> {
          input as Uri

          // Resolve resource URIs that use it's name instead of it's identifier.
          return if (
            input.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !input.authority.isNullOrBlank() &&
            input.pathSegments.size == 2) {
            val authority = input.authority ?: ""
            val resources =
              options.context.packageManager
                .getResourcesForApplication(authority)

            val type = input.pathSegments[0]
            val name = input.pathSegments[1]
            // Pass 'authority' as the package name.
            when (val id = resources.getIdentifier(name, type, authority)) {
              0 -> {
                error("Invalid android.resource URI: $input")
              }
              else -> {
                Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id")
              }
            }

          } else null
        }

        else -> {
          return Uri.parse((input as String))
        }
      }
    }
}
