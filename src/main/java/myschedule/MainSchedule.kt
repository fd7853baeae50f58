package myschedule

import androidx.fragment.app.Fragment
import com.synotec.source.R

/** Base of the my-schedule screen: its layout (the screen's Hilt parts come from @AndroidEntryPoint). */
abstract class MainSchedule : Fragment(R.layout.fragment_schedule_my)
