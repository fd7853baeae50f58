/*
 * Binds the schedule list layout, whose root is itself a RecyclerView. bind casts the root, looks
 * up scheduleListView by id beneath it, and the constructor stores that one result under three
 * names. inflate creates the layout, with or without a parent, and then calls bind.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of fragment_schedule_list.xml, in the shape the view-binding generator gives. */
public final class FragmentScheduleListBinding implements ViewBinding {
  @NonNull private final RecyclerView rootView;
  @NonNull public final RecyclerView scheduleListView;
  /** Other names for scheduleListView (my schedule's list, the schedule collectors). */
  @NonNull public final RecyclerView fragmentScheduleListRecycler;
  @NonNull public final RecyclerView recyclerView;

  private FragmentScheduleListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView scheduleListView) {
    this.rootView = rootView;
    this.scheduleListView = scheduleListView;
    this.fragmentScheduleListRecycler = scheduleListView;
    // Third name for the same list.
    this.recyclerView = scheduleListView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_schedule_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleListBinding bind(@NonNull View rootView) {
    // findViewById checks the view itself first, so if the root carries the id scheduleListView
    // the lookup returns the root; otherwise it searches the root's children.
    return new FragmentScheduleListBinding((RecyclerView) rootView, rootView.findViewById(R.id.scheduleListView));
  }
}
