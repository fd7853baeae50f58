/*
 * Holds the views of the pulse congratulations screen under a LinearLayout root: a toolbar, an
 * animation container with its Lottie animation view, a title and an image. inflate inflates the
 * layout and passes the root to bind. bind finds each view by id and stores it through the private
 * constructor, so the fields are set once and never change.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.synotec.source.R;
import com.synotec.source.core.ui.toolbar.AEGToolbar;

/** View binding of fragment_pulse_congrats.xml, in the shape the view-binding generator gives. */
public final class FragmentPulseCongratsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final AEGToolbar toolbar;
  @NonNull public final LinearLayout animationLayout;
  /**
   * Looked up by its own id from the root rather than from animationLayout, so the search covers
   * the whole tree.
   */
  @NonNull public final LottieAnimationView lottieAnimation;
  @NonNull public final TextView title;
  @NonNull public final ImageView image;

  private FragmentPulseCongratsBinding(@NonNull LinearLayout rootView, @NonNull AEGToolbar toolbar,
      @NonNull LinearLayout animationLayout, @NonNull LottieAnimationView lottieAnimation, @NonNull TextView title,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.animationLayout = animationLayout;
    this.lottieAnimation = lottieAnimation;
    this.title = title;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPulseCongratsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pulse_congrats, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPulseCongratsBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor's order; each lookup result is cast to the matching
    // parameter type, so a view of another class under one of these ids throws ClassCastException.
    return new FragmentPulseCongratsBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.animationLayout), rootView.findViewById(R.id.lottieAnimation),
        rootView.findViewById(R.id.title), rootView.findViewById(R.id.image));
  }
}
