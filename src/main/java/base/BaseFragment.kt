package base

import androidx.fragment.app.Fragment
import com.synotec.source.R

/** The screens' plain base (the merged Hilt base's index names the screen): 6 is the topic choice. */
abstract class BaseFragment(variant: Int) : Fragment(
    when (variant) {
        6 -> R.layout.fragment_topic_subscription
        else -> 0
    }
)
