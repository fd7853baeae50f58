package schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import com.synotec.source.databinding.ItemScheduleListBinding

/** View binding inflater for schedule list items. */
internal val scheduleItemInflater: (LayoutInflater, ViewGroup?, Boolean) -> ItemScheduleListBinding =
    ItemScheduleListBinding::inflate
