/*
 * Holds typed references to the views of the settings screen so callers need no repeated lookups.
 * inflate builds the view tree from R.layout.fragment_settings and hands its root to bind. bind
 * looks up each child by id once and passes the results, in parameter order, to the private
 * constructor, which stores them in final fields. getRoot gives back the LinearLayout the lookups
 * started from. Nothing changes after construction, so one instance stays tied to one inflated
 * tree.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import com.synotec.source.core.ui.toolbar.AEGToolbar;
import com.synotec.source.feature.settings.SettingsRedirectButton;

/** View binding of fragment_settings.xml, in the shape the view-binding generator gives. */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The tree's top view, kept private and reachable only through getRoot. bind casts the given
   * root to LinearLayout, so a layout whose top element is another type fails there with a
   * ClassCastException.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final AEGToolbar imageHeader;
  @NonNull public final SettingsRedirectButton privacyButton;
  @NonNull public final SettingsRedirectButton termsButton;
  @NonNull public final SettingsRedirectButton festivalTermsButton;
  @NonNull public final SettingsRedirectButton privacyChoicesButton;
  @NonNull public final SettingsRedirectButton itemButton;
  @NonNull public final SettingsRedirectButton permissionModeButton;
  @NonNull public final SettingsRedirectButton extraButton;
  @NonNull public final SettingsRedirectButton listButton;
  @NonNull public final SettingsRedirectButton shardingButton;
  @NonNull public final SettingsRedirectButton refreshButton;
  @NonNull public final View privacyDivider;
  @NonNull public final View termsDivider;
  @NonNull public final View festivalTermsDivider;
  @NonNull public final View privacyChoicesDivider;
  @NonNull public final View itemDivider;
  @NonNull public final View permissionModeDivider;
  @NonNull public final View extraDivider;
  @NonNull public final TextView infoBanner;
  @NonNull public final TextView errorMessage;
  @NonNull public final TextView versionText;

  /**
   * Only bind calls this constructor, so the argument order in bind must match this list exactly.
   * Ten parameters share the SettingsRedirectButton type and seven share View, so swapping two of
   * them still compiles but wires each field to the wrong view.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull AEGToolbar imageHeader, @NonNull SettingsRedirectButton privacyButton, @NonNull SettingsRedirectButton termsButton, @NonNull SettingsRedirectButton festivalTermsButton, @NonNull SettingsRedirectButton privacyChoicesButton, @NonNull SettingsRedirectButton itemButton, @NonNull SettingsRedirectButton permissionModeButton, @NonNull SettingsRedirectButton extraButton, @NonNull SettingsRedirectButton listButton, @NonNull SettingsRedirectButton shardingButton, @NonNull SettingsRedirectButton refreshButton, @NonNull View privacyDivider, @NonNull View termsDivider, @NonNull View festivalTermsDivider, @NonNull View privacyChoicesDivider, @NonNull View itemDivider, @NonNull View permissionModeDivider, @NonNull View extraDivider, @NonNull TextView infoBanner, @NonNull TextView errorMessage, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.imageHeader = imageHeader;
    this.privacyButton = privacyButton;
    this.termsButton = termsButton;
    this.festivalTermsButton = festivalTermsButton;
    this.privacyChoicesButton = privacyChoicesButton;
    this.itemButton = itemButton;
    this.permissionModeButton = permissionModeButton;
    this.extraButton = extraButton;
    this.listButton = listButton;
    this.shardingButton = shardingButton;
    this.refreshButton = refreshButton;
    this.privacyDivider = privacyDivider;
    this.termsDivider = termsDivider;
    this.festivalTermsDivider = festivalTermsDivider;
    this.privacyChoicesDivider = privacyChoicesDivider;
    this.itemDivider = itemDivider;
    this.permissionModeDivider = permissionModeDivider;
    this.extraDivider = extraDivider;
    this.infoBanner = infoBanner;
    this.errorMessage = errorMessage;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build the root's layout
    // params from the parent's type without adding the root to it; the add, when wanted, is done
    // by hand below. With a null parent the root gets no parent-derived layout params.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each findViewById searches the whole subtree under rootView and returns the first view with
    // that id, or null when none matches; the result goes to the constructor unchecked. The target
    // type is inferred from the constructor parameter, so a view of another class under that id
    // throws ClassCastException here.
    return new FragmentSettingsBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.imageHeader),
        rootView.findViewById(R.id.privacyButton),
        rootView.findViewById(R.id.termsButton),
        rootView.findViewById(R.id.festivalTermsButton),
        rootView.findViewById(R.id.privacyChoicesButton),
        rootView.findViewById(R.id.itemButton),
        rootView.findViewById(R.id.permissionModeButton),
        rootView.findViewById(R.id.extraButton),
        rootView.findViewById(R.id.listButton),
        rootView.findViewById(R.id.shardingButton),
        rootView.findViewById(R.id.refreshButton),
        rootView.findViewById(R.id.privacyDivider),
        rootView.findViewById(R.id.termsDivider),
        rootView.findViewById(R.id.festivalTermsDivider),
        rootView.findViewById(R.id.privacyChoicesDivider),
        rootView.findViewById(R.id.itemDivider),
        rootView.findViewById(R.id.permissionModeDivider),
        rootView.findViewById(R.id.extraDivider),
        rootView.findViewById(R.id.infoBanner),
        rootView.findViewById(R.id.errorMessage),
        rootView.findViewById(R.id.versionText));
  }
}
