/*
 * Binds a LinearLayout with a title and a subtitle text view. There is no inflate, so bind must be
 * given a view already built from this layout.
 */
package com.synotec.source.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of view_no_results_message.xml, in the shape the view-binding generator gives. */
public final class ViewNoResultsMessageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView subtitle;
  @NonNull public final TextView title;

  private ViewNoResultsMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoResultsMessageBinding bind(@NonNull View rootView) {
    // Subtitle comes before title here, as in the constructor; both are TextViews, so swapping
    // them would compile and bind them the wrong way round.
    return new ViewNoResultsMessageBinding((LinearLayout) rootView, rootView.findViewById(R.id.subtitle), rootView.findViewById(R.id.title));
  }
}
