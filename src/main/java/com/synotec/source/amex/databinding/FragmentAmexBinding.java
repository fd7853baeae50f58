/*
 * Holds the views of the fragment_amex layout: a toolbar, a progress bar and a web view under a
 * LinearLayout root. inflate creates the layout and hands its root to bind, which finds each child
 * by its id and builds the holder; getRoot returns that root.
 */
package com.synotec.source.amex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import com.synotec.source.core.ui.toolbar.AEGToolbar;

/** View binding of fragment_amex.xml, in the shape the view-binding generator gives. */
public final class FragmentAmexBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final AEGToolbar toolbar;
  @NonNull public final ContentLoadingProgressBar progressBar;
  @NonNull public final WebView webView;

  private FragmentAmexBinding(@NonNull LinearLayout rootView, @NonNull AEGToolbar toolbar,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAmexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null, since the root is then added to it.
    View root = inflater.inflate(R.layout.fragment_amex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmexBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new FragmentAmexBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.progressBar), rootView.findViewById(R.id.webView));
  }
}
