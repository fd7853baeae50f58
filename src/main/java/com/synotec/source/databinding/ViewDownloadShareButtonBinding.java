/*
 * Binds a share icon whose layout is inflated into a given parent; that parent, not a view of the
 * layout, becomes the root.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import android.view.View;
import android.widget.ImageView;

/** View binding of view_download_share_button.xml, in the shape the view-binding generator gives. */
public final class ViewDownloadShareButtonBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView shareIcon;

  private ViewDownloadShareButtonBinding(@NonNull View rootView, @NonNull ImageView shareIcon) {
    this.rootView = rootView;
    this.shareIcon = shareIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDownloadShareButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout's views to parent, and parent is then searched
    // for shareIcon.
    inflater.inflate(R.layout.view_download_share_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDownloadShareButtonBinding bind(@NonNull View rootView) {
    // The cast to View changes nothing; any view may serve as the root here.
    return new ViewDownloadShareButtonBinding((View) rootView, rootView.findViewById(R.id.shareIcon));
  }
}
