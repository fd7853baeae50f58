@file:JvmName("ComposeCalls")

package app.favorite

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon as MaterialIcon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.theme.AppColors

// Compose's members that take or give the value classes Dp and Color compile to mangled JVM names (size-3ABfNKs,
// Icon-ww6aTOc, Color's box-impl/unbox-impl) that Java can't call: the Java content calls them here, a Color passed
// as its packed Long.

/** `Modifier.size(size.dp)`. */
fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

/** Material's `Icon(painter, contentDescription, modifier, tint)`. */
@Composable
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Long) =
    MaterialIcon(painter, contentDescription, modifier, Color(tint.toULong()))

/** [AppColors.onSurface]. */
fun onSurface(colors: AppColors): Long = colors.onSurface.value.toLong()

/** The colour [value] boxed, as `remember` keeps it. */
fun color(value: Long): Any = Color(value.toULong())

/** A boxed colour's value. */
fun colorValue(color: Any): Long = (color as Color).value.toLong()
