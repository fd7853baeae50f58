package clicks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.firebase.messaging.g_2

/** The top bar's up button of [fragment] ([owner] holds its navigation type): it leaves the screen, unless disabled. */
class FragmentClickListener(private val owner: g_2, private val fragment: Fragment, private val disableClick: Boolean,
    private val disabled: Boolean) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (disableClick || disabled) return
        if (!fragment.findNavController().navigateUp()) fragment.requireActivity().finish()
    }
}
