package redirect

import android.view.View
import app.theme.AegColorRole
import com.synotec.source.feature.settings.SettingsRedirectButton
import theme.AegColorPalette

/** Shows [button] with its [label] (and [icon] when given) in the palette's colours and its [divider]; a click runs [onClick]. */
fun setupRedirectButton(button: SettingsRedirectButton, palette: AegColorPalette, label: Int, divider: View?, icon: Int?, onClick: () -> Any?) {
    button.setLabel(label)
    button.setColor(palette)
    icon?.let { button.findViewById<android.widget.ImageView>(com.synotec.source.R.id.icon).setImageResource(it) }
    divider?.setBackgroundColor(palette.getColor(AegColorRole.Font))
    divider?.visibility = View.VISIBLE
    button.visibility = View.VISIBLE
    button.setOnClickListener { onClick() }
}
