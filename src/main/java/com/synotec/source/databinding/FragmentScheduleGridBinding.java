/*
 * Binds the schedule grid layout, whose root is a NestedScrollableHost holding a ScheduleGridView.
 * bind casts the root and finds the grid by id, and the constructor stores it under two names.
 * inflate(inflater) inflates with no parent and no attaching, while the three-argument inflate
 * passes its root to bind.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import com.synotec.source.feature.schedule.grid.view.NestedScrollableHost;
import com.synotec.source.feature.schedule.grid.view.ScheduleGridView;

/** View binding of fragment_schedule_grid.xml, in the shape the view-binding generator gives. */
public final class FragmentScheduleGridBinding implements ViewBinding {
  /**
   * The root's type is fixed by the cast in bind, so a layout whose top element is another class
   * fails with ClassCastException.
   */
  @NonNull private final NestedScrollableHost rootView;
  @NonNull public final ScheduleGridView scheduleGridView;
  /** Another name for scheduleGridView (my schedule's grid). */
  @NonNull public final ScheduleGridView fragmentScheduleGridScheduleGridView;

  private FragmentScheduleGridBinding(@NonNull NestedScrollableHost rootView, @NonNull ScheduleGridView scheduleGridView) {
    this.rootView = rootView;
    this.scheduleGridView = scheduleGridView;
    // Same object as scheduleGridView, not a second lookup.
    this.fragmentScheduleGridScheduleGridView = scheduleGridView;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachment false keeps addView from being called, so this form
    // never attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleGridBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_schedule_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleGridBinding bind(@NonNull View rootView) {
    return new FragmentScheduleGridBinding((NestedScrollableHost) rootView, rootView.findViewById(R.id.scheduleGridView));
  }
}
