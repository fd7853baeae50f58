/*
 * Binds the map screen's layout to typed view fields. `inflate` inflates fragment_map without
 * attaching it, adds the root to `parent` itself when asked, then hands the root to `bind`. `bind`
 * casts the root to LinearLayout and looks up the close frame, toolbar, map image view and both
 * zoom buttons by their ids. Callers take `getRoot` as the fragment's view and use the fields to
 * wire up the map and its controls.
 */
package com.synotec.maps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.synotec.source.R;
import com.synotec.source.core.ui.toolbar.AEGToolbar;

/** View binding of fragment_map.xml, in the shape the view-binding generator gives. */
public final class FragmentMapBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout close;
  @NonNull public final AEGToolbar item;
  @NonNull public final SubsamplingScaleImageView map;
  @NonNull public final ImageButton zoomIn;
  @NonNull public final ImageButton zoomOut;

  private FragmentMapBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout close,
      @NonNull AEGToolbar item, @NonNull SubsamplingScaleImageView map,
      @NonNull ImageButton zoomIn, @NonNull ImageButton zoomOut) {
    this.rootView = rootView;
    this.close = close;
    this.item = item;
    this.map = map;
    this.zoomIn = zoomIn;
    this.zoomOut = zoomOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand. With `attachToParent` true, `parent`
    // must be non-null or `addView` throws.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new FragmentMapBinding((LinearLayout) rootView, rootView.findViewById(R.id.close),
        rootView.findViewById(R.id.item), rootView.findViewById(R.id.map),
        rootView.findViewById(R.id.zoomIn), rootView.findViewById(R.id.zoomOut));
  }
}
