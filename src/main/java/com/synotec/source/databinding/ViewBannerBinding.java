/*
 * Binds a banner merge layout: a container, an image, a content area with title and subtitle, a
 * MaterialButton and a close image. Only bind exists, so the banner's views must already sit under
 * the view passed in. That view is kept as the root, since a merge layout has none of its own.
 */
package com.synotec.source.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.synotec.source.R;

/** View binding of view_banner.xml (a merge layout), in the shape the view-binding generator gives. */
public final class ViewBannerBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final LinearLayout bannerContainer;
  @NonNull public final ImageView bannerImage;
  @NonNull public final LinearLayout bannerContent;
  @NonNull public final TextView bannerTitle;
  @NonNull public final TextView bannerSubtitle;
  @NonNull public final MaterialButton bannerButton;
  @NonNull public final ImageView bannerClose;

  private ViewBannerBinding(@NonNull View rootView, @NonNull LinearLayout bannerContainer, @NonNull ImageView bannerImage,
      @NonNull LinearLayout bannerContent, @NonNull TextView bannerTitle, @NonNull TextView bannerSubtitle,
      @NonNull MaterialButton bannerButton, @NonNull ImageView bannerClose) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerImage = bannerImage;
    this.bannerContent = bannerContent;
    this.bannerTitle = bannerTitle;
    this.bannerSubtitle = bannerSubtitle;
    this.bannerButton = bannerButton;
    this.bannerClose = bannerClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerBinding bind(@NonNull View rootView) {
    // bannerContainer and bannerContent are both LinearLayouts, bannerTitle and bannerSubtitle
    // both TextViews, and bannerImage and bannerClose both ImageViews. Each pair goes in by
    // position, so a swapped pair would compile and bind the wrong views.
    return new ViewBannerBinding(rootView, rootView.findViewById(R.id.bannerContainer), rootView.findViewById(R.id.bannerImage),
        rootView.findViewById(R.id.bannerContent), rootView.findViewById(R.id.bannerTitle), rootView.findViewById(R.id.bannerSubtitle),
        rootView.findViewById(R.id.bannerButton), rootView.findViewById(R.id.bannerClose));
  }
}
