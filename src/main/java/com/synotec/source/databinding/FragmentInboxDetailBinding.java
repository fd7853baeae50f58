/*
 * Binds the inbox message detail screen under a LinearLayout root: title, subtitle, send time,
 * body text, a link button, an action button and the toolbar. bind looks each one up by id and
 * hands them to the private constructor, which stores them in final fields. inflate is the entry
 * point when no view exists yet.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import com.synotec.source.core.ui.toolbar.AEGToolbar;

/** View binding of fragment_inbox_detail.xml, in the shape the view-binding generator gives. */
public final class FragmentInboxDetailBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView bodyText;
  @NonNull public final Button linkButton;
  @NonNull public final Button actionButton;
  @NonNull public final TextView sendTimeText;
  @NonNull public final TextView subtitleText;
  @NonNull public final TextView titleText;
  @NonNull public final AEGToolbar toolbar;

  /**
   * The parameter order differs from the field order: actionButton comes seventh, after titleText,
   * so any caller must pass arguments in this signature's order, as bind does.
   */
  private FragmentInboxDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView bodyText, @NonNull Button linkButton, @NonNull TextView sendTimeText, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull Button actionButton, @NonNull AEGToolbar toolbar) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.linkButton = linkButton;
    this.actionButton = actionButton;
    this.sendTimeText = sendTimeText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_inbox_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxDetailBinding bind(@NonNull View rootView) {
    // Swapping the linkButton and actionButton arguments here would still compile, because both
    // are Buttons, and each field would then hold the other button.
    return new FragmentInboxDetailBinding((LinearLayout) rootView, rootView.findViewById(R.id.bodyText), rootView.findViewById(R.id.linkButton), rootView.findViewById(R.id.sendTimeText), rootView.findViewById(R.id.subtitleText), rootView.findViewById(R.id.titleText), rootView.findViewById(R.id.actionButton), rootView.findViewById(R.id.toolbar));
  }
}
