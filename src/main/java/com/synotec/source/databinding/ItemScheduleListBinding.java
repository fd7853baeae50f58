/*
 * Binds one schedule list row under a LinearLayout root: an image, a title, a subtitle, a
 * description, date info, a calendar button image and a divider line. The one-argument inflate
 * builds an unattached row with no parent. The three-argument form builds the row and attaches it
 * on request. Both reach bind, which looks each child up by id.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of item_schedule_list.xml, in the shape the view-binding generator gives. */
public final class ItemScheduleListBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView image;
  @NonNull public final TextView title;
  @NonNull public final TextView subtitle;
  @NonNull public final TextView description;
  @NonNull public final TextView dateInfo;
  @NonNull public final ImageView calendarButton;
  /**
   * Typed as plain View, so any view class in the layout fits here without a cast.
   */
  @NonNull public final View dividerLine;

  private ItemScheduleListBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView description, @NonNull TextView dateInfo,
      @NonNull ImageView calendarButton, @NonNull View dividerLine) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.dateInfo = dateInfo;
    this.calendarButton = calendarButton;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching; the row gets no parent layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent has no nullness annotation; it may be null only when attachToParent is false, since
    // addView below is called on it.
    View root = inflater.inflate(R.layout.item_schedule_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleListBinding bind(@NonNull View rootView) {
    // Title, subtitle, description and dateInfo are all TextViews, and image and calendarButton
    // are both ImageViews, passed by position. They must stay in constructor order, or the wrong
    // views are bound without a compile error.
    return new ItemScheduleListBinding((LinearLayout) rootView, rootView.findViewById(R.id.image), rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.subtitle), rootView.findViewById(R.id.description), rootView.findViewById(R.id.dateInfo),
        rootView.findViewById(R.id.calendarButton), rootView.findViewById(R.id.dividerLine));
  }
}
