/*
 * Holds typed references to the registration form screen: inflate builds
 * R.layout.fragment_talne_tro and passes the root to bind, which resolves each id once and feeds
 * the constructor. The constructor stores each looked-up view, then fills a second set of fields
 * by reusing those same parameters. Several names therefore point at one object, and a change made
 * through one name, such as an error text or a style on a TextInputLayout, is seen under every
 * other. None of the alias fields has an id or a lookup of its own.
 */
package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.synotec.source.R;
import com.synotec.source.core.ui.toolbar.AEGToolbar;
import com.synotec.source.feature.wristband.pulse.TalneTroWeekendDropdown;

/**
 * View binding of fragment_talne_tro.xml, in the shape the view-binding generator gives. The fields after the layout's
 * ids are second names for the form's shown fields: the fragment styles the inputs through them, and the registration
 * content (TalneTroCallback kind 0) ties each input to its layout through them, so typing clears that field's error.
 */
public final class FragmentTalneTroBinding implements ViewBinding {
  /**
   * Root view from bind's cast; a layout whose top element is not a LinearLayout fails there.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final AEGToolbar topBar;
  @NonNull public final ScrollView scrollView;
  @NonNull public final LinearLayout formContainer;
  @NonNull public final TextView title;
  @NonNull public final TextView text;
  @NonNull public final TextView lectureWeekend;
  /**
   * weekendNumber is followed by weekendDropdown rather than an edit text. From accessCode on,
   * each TextInputLayout is declared next to its TextInputEditText, and the alias block below
   * reuses these pairs.
   */
  @NonNull public final TextInputLayout weekendNumber;
  @NonNull public final TalneTroWeekendDropdown weekendDropdown;
  @NonNull public final TextInputLayout accessCode;
  @NonNull public final TextInputEditText registrationCodeInput;
  @NonNull public final TextInputLayout firstName;
  @NonNull public final TextInputEditText firstNameInput;
  @NonNull public final TextInputLayout lastName;
  @NonNull public final TextInputEditText lastNameInput;
  @NonNull public final TextInputLayout email;
  @NonNull public final TextInputEditText emailInput;
  @NonNull public final TextInputLayout birthYear;
  @NonNull public final TextInputEditText birthYearInput;
  @NonNull public final CountryCodePicker phoneCodePicker;
  @NonNull public final TextInputLayout phoneNumber;
  @NonNull public final TextInputEditText phoneInput;
  @NonNull public final TextInputLayout loyaltyId;
  @NonNull public final TextInputEditText loyaltyIdInput;
  @NonNull public final TextInputLayout wristbandNumberTextInputLayout;
  @NonNull public final TextInputEditText wristbandNumberTextInput;
  @NonNull public final TextView ticketNumberTextInputTitle;
  @NonNull public final TextInputLayout ticketNumberTextInputLayout;
  @NonNull public final TextInputEditText ticketNumberTextInput;
  @NonNull public final TextView termsText;
  @NonNull public final TextView infoText;
  @NonNull public final TextView faqText;
  @NonNull public final ImageView companyLogoImage;
  @NonNull public final TextView termsOfUse;
  @NonNull public final TextView privacyPolicy;
  @NonNull public final CheckBox policyCheckBox;
  @NonNull public final CheckBox marketingCheckBox;
  @NonNull public final Button registerButton;

  // Second names for the form's views above.
  @NonNull public final TextInputLayout firstNameInputLayout;
  /**
   * firstNameInputLayout and firstNameEditText are the firstName pair itself, as are
   * nameTextInputLayout and nameTextInput further down. The same holds for lastName with the
   * surname names and for phoneNumber with the phoneText names.
   */
  @NonNull public final TextInputEditText firstNameEditText;
  @NonNull public final TextInputLayout lastNameInputLayout;
  @NonNull public final TextInputEditText lastNameEditText;
  /**
   * email is aliased twice, here and as emailTextInputLayout and emailTextInput below, so three
   * names reach one layout and three reach one edit text.
   */
  @NonNull public final TextInputLayout emailInputLayout;
  @NonNull public final TextInputEditText emailEditText;
  /**
   * The date-of-birth names point at birthYear and birthYearInput, the views found under those
   * ids.
   */
  @NonNull public final TextInputLayout dateOfBirthInputLayout;
  @NonNull public final TextInputEditText dateOfBirthEditText;
  /**
   * Same CountryCodePicker object as phoneCodePicker.
   */
  @NonNull public final CountryCodePicker countryCodePicker;
  @NonNull public final TextInputLayout phoneNumberInputLayout;
  @NonNull public final TextInputEditText phoneNumberEditText;
  /**
   * These wristband names point at accessCode and registrationCodeInput, not at
   * wristbandNumberTextInputLayout or wristbandNumberTextInput, which have no second name.
   * codeTextInputLayout and codeTextInput point at the same accessCode pair.
   */
  @NonNull public final TextInputLayout wristbandNumberInputLayout;
  @NonNull public final TextInputEditText wristbandNumberEditText;
  /**
   * The postal-code names point at loyaltyId and loyaltyIdInput.
   */
  @NonNull public final TextInputLayout postalCodeInputLayout;
  @NonNull public final TextInputEditText postalCodeEditText;
  @NonNull public final TextInputLayout emailTextInputLayout;
  @NonNull public final TextInputEditText emailTextInput;
  @NonNull public final TextInputLayout codeTextInputLayout;
  @NonNull public final TextInputEditText codeTextInput;
  @NonNull public final TextInputLayout nameTextInputLayout;
  @NonNull public final TextInputEditText nameTextInput;
  @NonNull public final TextInputLayout surnameTextInputLayout;
  @NonNull public final TextInputEditText surnameTextInput;
  @NonNull public final TextInputLayout phoneTextInputLayout;
  @NonNull public final TextInputEditText phoneTextInput;

  /**
   * Only bind calls this constructor, and bind's arguments must follow this parameter order. Many
   * neighbours share a type (TextInputLayout, TextInputEditText, TextView), so a swap compiles yet
   * binds the wrong view. The alias fields take no parameters of their own.
   */
  private FragmentTalneTroBinding(@NonNull LinearLayout rootView, @NonNull AEGToolbar topBar, @NonNull ScrollView scrollView, @NonNull LinearLayout formContainer, @NonNull TextView title, @NonNull TextView text, @NonNull TextView lectureWeekend, @NonNull TextInputLayout weekendNumber, @NonNull TalneTroWeekendDropdown weekendDropdown, @NonNull TextInputLayout accessCode, @NonNull TextInputEditText registrationCodeInput, @NonNull TextInputLayout firstName, @NonNull TextInputEditText firstNameInput, @NonNull TextInputLayout lastName, @NonNull TextInputEditText lastNameInput, @NonNull TextInputLayout email, @NonNull TextInputEditText emailInput, @NonNull TextInputLayout birthYear, @NonNull TextInputEditText birthYearInput, @NonNull CountryCodePicker phoneCodePicker, @NonNull TextInputLayout phoneNumber, @NonNull TextInputEditText phoneInput, @NonNull TextInputLayout loyaltyId, @NonNull TextInputEditText loyaltyIdInput, @NonNull TextInputLayout wristbandNumberTextInputLayout, @NonNull TextInputEditText wristbandNumberTextInput, @NonNull TextView ticketNumberTextInputTitle, @NonNull TextInputLayout ticketNumberTextInputLayout, @NonNull TextInputEditText ticketNumberTextInput, @NonNull TextView termsText, @NonNull TextView infoText, @NonNull TextView faqText, @NonNull ImageView companyLogoImage, @NonNull TextView termsOfUse, @NonNull TextView privacyPolicy, @NonNull CheckBox policyCheckBox, @NonNull CheckBox marketingCheckBox, @NonNull Button registerButton) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.scrollView = scrollView;
    this.formContainer = formContainer;
    this.title = title;
    this.text = text;
    this.lectureWeekend = lectureWeekend;
    this.weekendNumber = weekendNumber;
    this.weekendDropdown = weekendDropdown;
    this.accessCode = accessCode;
    this.registrationCodeInput = registrationCodeInput;
    this.firstName = firstName;
    this.firstNameInput = firstNameInput;
    this.lastName = lastName;
    this.lastNameInput = lastNameInput;
    this.email = email;
    this.emailInput = emailInput;
    this.birthYear = birthYear;
    this.birthYearInput = birthYearInput;
    this.phoneCodePicker = phoneCodePicker;
    this.phoneNumber = phoneNumber;
    this.phoneInput = phoneInput;
    this.loyaltyId = loyaltyId;
    this.loyaltyIdInput = loyaltyIdInput;
    this.wristbandNumberTextInputLayout = wristbandNumberTextInputLayout;
    this.wristbandNumberTextInput = wristbandNumberTextInput;
    this.ticketNumberTextInputTitle = ticketNumberTextInputTitle;
    this.ticketNumberTextInputLayout = ticketNumberTextInputLayout;
    this.ticketNumberTextInput = ticketNumberTextInput;
    this.termsText = termsText;
    this.infoText = infoText;
    this.faqText = faqText;
    this.companyLogoImage = companyLogoImage;
    this.termsOfUse = termsOfUse;
    this.privacyPolicy = privacyPolicy;
    this.policyCheckBox = policyCheckBox;
    this.marketingCheckBox = marketingCheckBox;
    this.registerButton = registerButton;
    // From here on no new view is read: each alias is assigned from a parameter already stored
    // above, so alias and original are always the same reference. Adding another alias needs only
    // a field and a line here, with no change to bind.
    this.firstNameInputLayout = firstName;
    this.firstNameEditText = firstNameInput;
    this.lastNameInputLayout = lastName;
    this.lastNameEditText = lastNameInput;
    this.emailInputLayout = email;
    this.emailEditText = emailInput;
    this.dateOfBirthInputLayout = birthYear;
    this.dateOfBirthEditText = birthYearInput;
    this.countryCodePicker = phoneCodePicker;
    this.phoneNumberInputLayout = phoneNumber;
    this.phoneNumberEditText = phoneInput;
    this.wristbandNumberInputLayout = accessCode;
    this.wristbandNumberEditText = registrationCodeInput;
    this.postalCodeInputLayout = loyaltyId;
    this.postalCodeEditText = loyaltyIdInput;
    this.emailTextInputLayout = email;
    this.emailTextInput = emailInput;
    this.codeTextInputLayout = accessCode;
    this.codeTextInput = registrationCodeInput;
    this.nameTextInputLayout = firstName;
    this.nameTextInput = firstNameInput;
    this.surnameTextInputLayout = lastName;
    this.surnameTextInput = lastNameInput;
    this.phoneTextInputLayout = phoneNumber;
    this.phoneTextInput = phoneInput;
  }

  /**
   * Returns the LinearLayout given to bind, the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalneTroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_talne_tro, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException, so callers
    // that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalneTroBinding bind(@NonNull View rootView) {
    // Thirty-seven lookups, one per id-backed field. A missing id passes null through to its
    // field, while a view of another class under an id throws ClassCastException here.
    return new FragmentTalneTroBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.topBar),
        rootView.findViewById(R.id.scrollView),
        rootView.findViewById(R.id.formContainer),
        rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.text),
        rootView.findViewById(R.id.lectureWeekend),
        rootView.findViewById(R.id.weekendNumber),
        rootView.findViewById(R.id.weekendDropdown),
        rootView.findViewById(R.id.accessCode),
        rootView.findViewById(R.id.registrationCodeInput),
        rootView.findViewById(R.id.firstName),
        rootView.findViewById(R.id.firstNameInput),
        rootView.findViewById(R.id.lastName),
        rootView.findViewById(R.id.lastNameInput),
        rootView.findViewById(R.id.email),
        rootView.findViewById(R.id.emailInput),
        rootView.findViewById(R.id.birthYear),
        rootView.findViewById(R.id.birthYearInput),
        rootView.findViewById(R.id.phoneCodePicker),
        rootView.findViewById(R.id.phoneNumber),
        rootView.findViewById(R.id.phoneInput),
        rootView.findViewById(R.id.loyaltyId),
        rootView.findViewById(R.id.loyaltyIdInput),
        rootView.findViewById(R.id.wristbandNumberTextInputLayout),
        rootView.findViewById(R.id.wristbandNumberTextInput),
        rootView.findViewById(R.id.ticketNumberTextInputTitle),
        rootView.findViewById(R.id.ticketNumberTextInputLayout),
        rootView.findViewById(R.id.ticketNumberTextInput),
        rootView.findViewById(R.id.termsText),
        rootView.findViewById(R.id.infoText),
        rootView.findViewById(R.id.faqText),
        rootView.findViewById(R.id.companyLogoImage),
        rootView.findViewById(R.id.termsOfUse),
        rootView.findViewById(R.id.privacyPolicy),
        rootView.findViewById(R.id.policyCheckBox),
        rootView.findViewById(R.id.marketingCheckBox),
        rootView.findViewById(R.id.registerButton));
  }
}
