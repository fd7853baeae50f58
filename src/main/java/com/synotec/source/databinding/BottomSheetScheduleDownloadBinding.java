/*
 * Holds the views of the schedule-download bottom sheet: a title, a preview image and save and
 * close buttons under a LinearLayout root. Both inflate overloads end in bind, which finds each
 * child by its id under the root and builds the holder; getRoot returns that root.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of bottom_sheet_schedule_download.xml, in the shape the view-binding generator gives. */
public final class BottomSheetScheduleDownloadBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView title;
  @NonNull public final ImageView preview;
  @NonNull public final Button saveButton;
  @NonNull public final Button closeButton;

  private BottomSheetScheduleDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView preview,
      @NonNull Button saveButton, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.title = title;
    this.preview = preview;
    this.saveButton = saveButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetScheduleDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetScheduleDownloadBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_schedule_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetScheduleDownloadBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new BottomSheetScheduleDownloadBinding((LinearLayout) rootView, rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.preview), rootView.findViewById(R.id.saveButton), rootView.findViewById(R.id.closeButton));
  }
}
