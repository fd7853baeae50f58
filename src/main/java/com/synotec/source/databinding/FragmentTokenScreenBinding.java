/*
 * Holds typed references to the token screen: inflate builds R.layout.fragment_token_screen and
 * calls bind. bind looks up every child id once and passes the results to the constructor in its
 * parameter order. The constructor only stores them in final fields, and getRoot returns the
 * LinearLayout that the lookups searched. Each field comes from its own id, with no field aliasing
 * another.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.synotec.source.R;
import com.synotec.source.core.ui.toolbar.AEGToolbar;
import com.synotec.source.feature.settings.SettingsRedirectButton;

/** View binding of fragment_token_screen.xml, in the shape the view-binding generator gives. */
public final class FragmentTokenScreenBinding implements ViewBinding {
  /**
   * Set once from bind's cast of the inflated root.
   */
  @NonNull private final LinearLayout rootView;
  /**
   * The first nine parameters are all TextView, and twelve fields share that type in all. Their
   * positions in bind must line up exactly with the constructor, since the compiler cannot catch a
   * swap among them.
   */
  @NonNull public final TextView buildText;
  @NonNull public final TextView crudText;
  @NonNull public final TextView emailText;
  @NonNull public final TextView reactUrlText;
  @NonNull public final TextView shippingText;
  @NonNull public final TextView dataLossText;
  @NonNull public final TextView shardingText;
  @NonNull public final TextView deviceIdText;
  @NonNull public final TextView domainText;
  @NonNull public final SettingsRedirectButton helpButton;
  @NonNull public final View helpDivider;
  /**
   * Same id name as the settings screen's header. The app's R class holds one id per name, but
   * findViewById searches only this root's subtree, so the two layouts do not clash.
   */
  @NonNull public final AEGToolbar imageHeader;
  @NonNull public final ProgressBar loadingView;
  @NonNull public final TextView localeText;
  /**
   * Declared as SwitchCompat, so the view under notificationsSwitch must be a SwitchCompat or a
   * subclass; a framework Switch would fail bind's cast.
   */
  @NonNull public final SwitchCompat notificationsSwitch;
  @NonNull public final SettingsRedirectButton resetTokenButton;
  @NonNull public final View resetTokenDivider;
  @NonNull public final Button tokenActionButton;
  @NonNull public final TextView tokenText;
  @NonNull public final TextView versionText;

  private FragmentTokenScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buildText,
      @NonNull TextView crudText,
      @NonNull TextView emailText,
      @NonNull TextView reactUrlText,
      @NonNull TextView shippingText,
      @NonNull TextView dataLossText,
      @NonNull TextView shardingText,
      @NonNull TextView deviceIdText,
      @NonNull TextView domainText,
      @NonNull SettingsRedirectButton helpButton,
      @NonNull View helpDivider,
      @NonNull AEGToolbar imageHeader,
      @NonNull ProgressBar loadingView,
      @NonNull TextView localeText,
      @NonNull SwitchCompat notificationsSwitch,
      @NonNull SettingsRedirectButton resetTokenButton,
      @NonNull View resetTokenDivider,
      @NonNull Button tokenActionButton,
      @NonNull TextView tokenText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.buildText = buildText;
    this.crudText = crudText;
    this.emailText = emailText;
    this.reactUrlText = reactUrlText;
    this.shippingText = shippingText;
    this.dataLossText = dataLossText;
    this.shardingText = shardingText;
    this.deviceIdText = deviceIdText;
    this.domainText = domainText;
    this.helpButton = helpButton;
    this.helpDivider = helpDivider;
    this.imageHeader = imageHeader;
    this.loadingView = loadingView;
    this.localeText = localeText;
    this.notificationsSwitch = notificationsSwitch;
    this.resetTokenButton = resetTokenButton;
    this.resetTokenDivider = resetTokenDivider;
    this.tokenActionButton = tokenActionButton;
    this.tokenText = tokenText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTokenScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only sets the root's layout params at this point.
    View root = inflater.inflate(R.layout.fragment_token_screen, parent, false);
    // A null parent with attachToParent true ends in NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTokenScreenBinding bind(@NonNull View rootView) {
    // Lookups return null for an absent id and pass it on as is. A wrong view class raises
    // ClassCastException here, at the call site of each inferred cast.
    return new FragmentTokenScreenBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.buildText),
        rootView.findViewById(R.id.crudText),
        rootView.findViewById(R.id.emailText),
        rootView.findViewById(R.id.reactUrlText),
        rootView.findViewById(R.id.shippingText),
        rootView.findViewById(R.id.dataLossText),
        rootView.findViewById(R.id.shardingText),
        rootView.findViewById(R.id.deviceIdText),
        rootView.findViewById(R.id.domainText),
        rootView.findViewById(R.id.helpButton),
        rootView.findViewById(R.id.helpDivider),
        rootView.findViewById(R.id.imageHeader),
        rootView.findViewById(R.id.loadingView),
        rootView.findViewById(R.id.localeText),
        rootView.findViewById(R.id.notificationsSwitch),
        rootView.findViewById(R.id.resetTokenButton),
        rootView.findViewById(R.id.resetTokenDivider),
        rootView.findViewById(R.id.tokenActionButton),
        rootView.findViewById(R.id.tokenText),
        rootView.findViewById(R.id.versionText));
  }
}
