/*
 * Binds the dropdown's content: a LinearLayout root holding a title, a divider and a ListView.
 * inflate builds the layout unattached and adds it to a parent only when asked. bind casts the
 * root to LinearLayout and finds the three children by id. headerView is the same TextView as
 * titleView.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/** View binding of view_weekend_bar_dropdown.xml, in the shape the view-binding generator gives. */
public final class ViewWeekendBarDropdownBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView titleView;
  /** The popup's click listener's name for titleView (the popup's header). */
  @NonNull public final TextView headerView;
  @NonNull public final View divider;
  @NonNull public final ListView listView;

  private ViewWeekendBarDropdownBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull View divider, @NonNull ListView listView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.headerView = titleView;
    this.divider = divider;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeekendBarDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeekendBarDropdownBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root LayoutParams built from the
    // parent's type, while addView does the attaching only when asked. When the one-argument
    // inflate passes a null parent, no such LayoutParams are built.
    View root = inflater.inflate(R.layout.view_weekend_bar_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeekendBarDropdownBinding bind(@NonNull View rootView) {
    return new ViewWeekendBarDropdownBinding((LinearLayout) rootView, rootView.findViewById(R.id.titleView), rootView.findViewById(R.id.divider), rootView.findViewById(R.id.listView));
  }
}
