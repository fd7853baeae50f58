/*
 * Binds the weekend bar's views: a horizontal scroll row, three WeekendBarDropdown pickers
 * (weekend, event group, stage), a chip group for event groups, and a reminder button with its
 * divider. inflate attaches the layout into the given parent and then binds that parent, so
 * getRoot returns the caller's own view group. daysList is a second name for the scroll row and is
 * set to the same object in the constructor.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import com.synotec.source.core.ui.weekendBar.chips.WeekendBarChipGroup;
import com.synotec.source.core.ui.weekendBar.dropdown.WeekendBarDropdown;

/** View binding of view_weekend_bar.xml, in the shape the view-binding generator gives. */
public final class ViewWeekendBarBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final HorizontalScrollView scrollView;
  /** The day chooser's scroll row, under the name the schedule's actions read. */
  @NonNull public final HorizontalScrollView daysList;
  @NonNull public final WeekendBarDropdown weekendDropdown;
  @NonNull public final WeekendBarDropdown eventGroupDropdown;
  @NonNull public final WeekendBarDropdown stageDropdown;
  @NonNull public final WeekendBarChipGroup eventGroupChips;
  @NonNull public final View reminderDivider;
  @NonNull public final ImageButton reminderButton;

  private ViewWeekendBarBinding(@NonNull View rootView, @NonNull HorizontalScrollView scrollView, @NonNull WeekendBarDropdown weekendDropdown, @NonNull WeekendBarDropdown eventGroupDropdown, @NonNull WeekendBarDropdown stageDropdown, @NonNull WeekendBarChipGroup eventGroupChips, @NonNull View reminderDivider, @NonNull ImageButton reminderButton) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    // Both fields point at one HorizontalScrollView, because bind looks up only the scrollView id,
    // so scrolling or filling daysList acts on scrollView.
    this.daysList = scrollView;
    this.weekendDropdown = weekendDropdown;
    this.eventGroupDropdown = eventGroupDropdown;
    this.stageDropdown = stageDropdown;
    this.eventGroupChips = eventGroupChips;
    this.reminderDivider = reminderDivider;
    this.reminderButton = reminderButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeekendBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // inflate(layout, parent) attaches the layout to parent and returns parent, not the layout's
    // top view. Binding parent means the lookups in bind search the whole parent, so these ids
    // need to be unique within it.
    inflater.inflate(R.layout.view_weekend_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWeekendBarBinding bind(@NonNull View rootView) {
    return new ViewWeekendBarBinding((View) rootView, rootView.findViewById(R.id.scrollView), rootView.findViewById(R.id.weekendDropdown), rootView.findViewById(R.id.eventGroupDropdown), rootView.findViewById(R.id.stageDropdown), rootView.findViewById(R.id.eventGroupChips), rootView.findViewById(R.id.reminderDivider), rootView.findViewById(R.id.reminderButton));
  }
}
