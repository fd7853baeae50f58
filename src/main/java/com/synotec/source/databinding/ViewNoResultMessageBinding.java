/*
 * Gives typed access to the title, message and description text views of a no-result message with
 * a LinearLayout root. It is used alone through inflate, and nested: the lineup and mixed menu
 * content bindings call bind on their included child.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of view_no_result_message.xml, in the shape the view-binding generator gives. */
public final class ViewNoResultMessageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView title;
  @NonNull public final TextView message;
  @NonNull public final TextView description;

  private ViewNoResultMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView message, @NonNull TextView description) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoResultMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the message with no parent and leaves it unattached, so the layout_ attributes on its
    // root get no parent params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoResultMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent may be null only while attachToParent is false, since addView below is called on it.
    View root = inflater.inflate(R.layout.view_no_result_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoResultMessageBinding bind(@NonNull View rootView) {
    // All three children are TextViews passed by position; their order must match the
    // constructor's, or texts land in the wrong views.
    return new ViewNoResultMessageBinding((LinearLayout) rootView, rootView.findViewById(R.id.title), rootView.findViewById(R.id.message), rootView.findViewById(R.id.description));
  }
}
