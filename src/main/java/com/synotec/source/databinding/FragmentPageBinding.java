/*
 * Binds the page screen's progress bar, toolbar and web view under a FrameLayout root. The toolbar
 * is exposed twice, as toolbar and topBar, both set from the single view that bind finds by the
 * toolbar id. inflate creates the layout and hands its root to bind.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import com.synotec.source.core.ui.toolbar.AEGToolbar;

/** View binding of fragment_page.xml, in the shape the view-binding generator gives. */
public final class FragmentPageBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ProgressBar progressBar;

  @NonNull public final AEGToolbar toolbar;
  /** [toolbar], under the name the page's share action reads. */
  @NonNull public final AEGToolbar topBar;

  @NonNull public final WebView webView;

  private FragmentPageBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull AEGToolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    // topBar is not looked up; it shares the toolbar reference, so changes made through either
    // field act on the same view.
    this.topBar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageBinding bind(@NonNull View rootView) {
    // Only three ids are looked up, and casting the root to FrameLayout requires the layout's top
    // element to be one.
    return new FragmentPageBinding((FrameLayout) rootView, rootView.findViewById(R.id.progressBar),
        rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.webView));
  }
}
