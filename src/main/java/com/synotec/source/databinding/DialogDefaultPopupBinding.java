/*
 * Holds the views of dialog_default_popup: a close button, title, description, image and yes
 * button under a LinearLayout root. It is built only through bind, over a root that is already
 * inflated; PopupBindingSetup then fills its title, description, image and yes-button text.
 */
package com.synotec.source.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.synotec.source.R;

/** View binding of layout/dialog_default_popup.xml, in the shape the view-binding generator writes. */
public final class DialogDefaultPopupBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageButton closeButton;
  @NonNull public final TextView description;
  @NonNull public final ImageView image;
  @NonNull public final TextView title;
  @NonNull public final MaterialButton yesButton;

  private DialogDefaultPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView title,
      @NonNull MaterialButton yesButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.image = image;
    this.title = title;
    this.yesButton = yesButton;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultPopupBinding bind(@NonNull View rootView) {
    // Each child is found by its id under the root; the root must be a LinearLayout, or the cast
    // throws ClassCastException.
    return new DialogDefaultPopupBinding((LinearLayout) rootView, rootView.findViewById(R.id.closeButton),
        rootView.findViewById(R.id.description), rootView.findViewById(R.id.image),
        rootView.findViewById(R.id.title), rootView.findViewById(R.id.yesButton));
  }
}
