/*
 * Holds the top bar and web view of the internal-URL screen under a LinearLayout root. inflate
 * builds the layout and passes its root to bind, which finds both views by id and keeps them in
 * final fields.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import com.synotec.source.core.ui.toolbar.AEGToolbar;

/** View binding of fragment_internal_url.xml, in the shape the view-binding generator gives. */
public final class FragmentInternalUrlBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final AEGToolbar topBar;

  @NonNull public final WebView webView;

  private FragmentInternalUrlBinding(@NonNull LinearLayout rootView, @NonNull AEGToolbar topBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInternalUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment false still lets the parent shape the root's layout parameters;
    // attaching is then done by hand so this method returns the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_internal_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInternalUrlBinding bind(@NonNull View rootView) {
    return new FragmentInternalUrlBinding((LinearLayout) rootView, rootView.findViewById(R.id.topBar),
        rootView.findViewById(R.id.webView));
  }
}
