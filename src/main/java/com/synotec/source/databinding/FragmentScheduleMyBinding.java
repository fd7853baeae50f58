/*
 * Binds the my-schedule screen under a LinearLayout root: top bar, back button, weekend bar,
 * switch button, a container for the schedule and a no-result message view named content. bind
 * finds six views by id and passes them to the private constructor, which stores each in a final
 * field. inflate(inflater) inflates with no parent, and the three-argument form optionally
 * attaches the root to a given parent before binding.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.synotec.source.core.ui.noresult.NoResultMessageView;
import com.synotec.source.core.ui.toolbar.AEGToolbar;
import com.synotec.source.core.ui.weekendBar.WeekendBar;
import com.synotec.source.feature.schedule.ScheduleSwitchButton;

/** View binding of fragment_schedule_my.xml, in the shape the view-binding generator gives. */
public final class FragmentScheduleMyBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final AEGToolbar fragmentScheduleMyTopBar;
  @NonNull public final ImageButton fragmentScheduleMyBackButton;
  /**
   * Field name fragmentScheduleWeekendBar maps to the snake-case id fragment_schedule_weekend_bar,
   * while the other ids here are camel case.
   */
  @NonNull public final WeekendBar fragmentScheduleWeekendBar;
  @NonNull public final ScheduleSwitchButton fragmentScheduleMySwitchButton;
  @NonNull public final FrameLayout scheduleContainer;
  /**
   * Typed as NoResultMessageView and looked up by the id content.
   */
  @NonNull public final NoResultMessageView content;

  private FragmentScheduleMyBinding(@NonNull LinearLayout rootView, @NonNull AEGToolbar fragmentScheduleMyTopBar, @NonNull ImageButton fragmentScheduleMyBackButton, @NonNull WeekendBar fragmentScheduleWeekendBar, @NonNull ScheduleSwitchButton fragmentScheduleMySwitchButton, @NonNull FrameLayout scheduleContainer, @NonNull NoResultMessageView content) {
    this.rootView = rootView;
    this.fragmentScheduleMyTopBar = fragmentScheduleMyTopBar;
    this.fragmentScheduleMyBackButton = fragmentScheduleMyBackButton;
    this.fragmentScheduleWeekendBar = fragmentScheduleWeekendBar;
    this.fragmentScheduleMySwitchButton = fragmentScheduleMySwitchButton;
    this.scheduleContainer = scheduleContainer;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleMyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_schedule_my, parent, false);
    if (attachToParent) {
      // addView runs only when attachToParent is true, and then parent must be non-null; the
      // one-argument inflate never reaches it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleMyBinding bind(@NonNull View rootView) {
    // Arguments are in constructor order, and each result is cast to that parameter's type, so a
    // wrongly typed view with one of these ids throws ClassCastException.
    return new FragmentScheduleMyBinding((LinearLayout) rootView, rootView.findViewById(R.id.fragmentScheduleMyTopBar), rootView.findViewById(R.id.fragmentScheduleMyBackButton), rootView.findViewById(R.id.fragment_schedule_weekend_bar), rootView.findViewById(R.id.fragmentScheduleMySwitchButton), rootView.findViewById(R.id.scheduleContainer), rootView.findViewById(R.id.content));
  }
}
