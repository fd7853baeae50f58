/*
 * Holds the title text, the web view and the close text of one HTML header row, so callers can
 * reach them without looking them up again. A binding comes from inflate, which builds the layout
 * and then calls bind, or from bind alone on a view that is already inflated. Both paths end in
 * the private constructor, which stores the root and the three children.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of item_header_html.xml, in the shape the view-binding generator gives. */
public final class ItemHeaderHtmlBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final TextView tvTitle;
  @NonNull public final WebView webView;
  @NonNull public final TextView tvClose;

  private ItemHeaderHtmlBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull WebView webView, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.webView = webView;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderHtmlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // the row. Attaching, when asked, is done by addView just after, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_header_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderHtmlBinding bind(@NonNull View rootView) {
    return new ItemHeaderHtmlBinding((FrameLayout) rootView, rootView.findViewById(R.id.tvTitle), rootView.findViewById(R.id.webView), rootView.findViewById(R.id.tvClose));
  }
}
