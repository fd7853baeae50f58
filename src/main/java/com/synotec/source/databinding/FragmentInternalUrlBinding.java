package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;

/** View binding of fragment_internal_url.xml, in the shape the view-binding generator gives. */
public final class FragmentInternalUrlBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final WebView webView;

  private FragmentInternalUrlBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInternalUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_internal_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInternalUrlBinding bind(@NonNull View rootView) {
    return new FragmentInternalUrlBinding((FrameLayout) rootView, rootView.findViewById(R.id.webView));
  }
}
