package com.synotec.source.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.widget.EditText;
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

/** View binding of fragment_talne_tro.xml, in the shape the view-binding generator gives. */
public final class FragmentTalneTroBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final AEGToolbar topBar;
  @NonNull public final ScrollView scrollView;
  @NonNull public final LinearLayout formContainer;
  @NonNull public final TextView text;
  @NonNull public final TextInputLayout firstNameInputLayout;
  @NonNull public final TextInputEditText firstNameEditText;
  @NonNull public final TextInputLayout lastNameInputLayout;
  @NonNull public final TextInputEditText lastNameEditText;
  @NonNull public final TextInputLayout emailInputLayout;
  @NonNull public final TextInputEditText emailEditText;
  @NonNull public final TextInputLayout dateOfBirthInputLayout;
  @NonNull public final TextInputEditText dateOfBirthEditText;
  @NonNull public final CountryCodePicker countryCodePicker;
  @NonNull public final TextInputLayout phoneNumberInputLayout;
  @NonNull public final TextInputEditText phoneNumberEditText;
  @NonNull public final TextInputLayout wristbandNumberInputLayout;
  @NonNull public final TextInputEditText wristbandNumberEditText;
  @NonNull public final TextInputLayout postalCodeInputLayout;
  @NonNull public final TextInputEditText postalCodeEditText;
  @NonNull public final TalneTroWeekendDropdown weekendDropdown;
  @NonNull public final TextView termsOfUse;
  @NonNull public final TextView privacyPolicy;
  @NonNull public final EditText registrationCodeInput;
  @NonNull public final EditText firstNameInput;
  @NonNull public final EditText lastNameInput;
  @NonNull public final EditText emailInput;
  @NonNull public final EditText phoneInput;
  @NonNull public final EditText birthYearInput;
  @NonNull public final EditText loyaltyIdInput;
  @NonNull public final CountryCodePicker phoneCodePicker;
  @NonNull public final CheckBox policyCheckBox;
  @NonNull public final CheckBox marketingCheckBox;
  @NonNull public final Button registerButton;
  @NonNull public final TextView title;
  @NonNull public final TextView lectureWeekend;
  @NonNull public final TextInputLayout emailTextInputLayout;
  @NonNull public final TextInputEditText emailTextInput;
  @NonNull public final TextInputLayout codeTextInputLayout;
  @NonNull public final TextInputEditText codeTextInput;
  @NonNull public final TextInputLayout wristbandNumberTextInputLayout;
  @NonNull public final TextInputEditText wristbandNumberTextInput;
  @NonNull public final TextInputLayout nameTextInputLayout;
  @NonNull public final TextInputEditText nameTextInput;
  @NonNull public final TextInputLayout surnameTextInputLayout;
  @NonNull public final TextInputEditText surnameTextInput;
  @NonNull public final TextInputLayout phoneTextInputLayout;
  @NonNull public final TextInputEditText phoneTextInput;
  @NonNull public final TextView ticketNumberTextInputTitle;
  @NonNull public final TextInputLayout ticketNumberTextInputLayout;
  @NonNull public final TextInputEditText ticketNumberTextInput;
  @NonNull public final TextView termsText;
  @NonNull public final TextView infoText;
  @NonNull public final TextView faqText;
  @NonNull public final ImageView companyLogoImage;

  private FragmentTalneTroBinding(@NonNull LinearLayout rootView, @NonNull AEGToolbar topBar, @NonNull ScrollView scrollView, @NonNull LinearLayout formContainer, @NonNull TextView text, @NonNull TextInputLayout firstNameInputLayout, @NonNull TextInputEditText firstNameEditText, @NonNull TextInputLayout lastNameInputLayout, @NonNull TextInputEditText lastNameEditText, @NonNull TextInputLayout emailInputLayout, @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout dateOfBirthInputLayout, @NonNull TextInputEditText dateOfBirthEditText, @NonNull CountryCodePicker countryCodePicker, @NonNull TextInputLayout phoneNumberInputLayout, @NonNull TextInputEditText phoneNumberEditText, @NonNull TextInputLayout wristbandNumberInputLayout, @NonNull TextInputEditText wristbandNumberEditText, @NonNull TextInputLayout postalCodeInputLayout, @NonNull TextInputEditText postalCodeEditText, @NonNull TalneTroWeekendDropdown weekendDropdown, @NonNull TextView termsOfUse, @NonNull TextView privacyPolicy, @NonNull EditText registrationCodeInput, @NonNull EditText firstNameInput, @NonNull EditText lastNameInput, @NonNull EditText emailInput, @NonNull EditText phoneInput, @NonNull EditText birthYearInput, @NonNull EditText loyaltyIdInput, @NonNull CountryCodePicker phoneCodePicker, @NonNull CheckBox policyCheckBox, @NonNull CheckBox marketingCheckBox, @NonNull Button registerButton, @NonNull TextView title, @NonNull TextView lectureWeekend, @NonNull TextInputLayout emailTextInputLayout, @NonNull TextInputEditText emailTextInput, @NonNull TextInputLayout codeTextInputLayout, @NonNull TextInputEditText codeTextInput, @NonNull TextInputLayout wristbandNumberTextInputLayout, @NonNull TextInputEditText wristbandNumberTextInput, @NonNull TextInputLayout nameTextInputLayout, @NonNull TextInputEditText nameTextInput, @NonNull TextInputLayout surnameTextInputLayout, @NonNull TextInputEditText surnameTextInput, @NonNull TextInputLayout phoneTextInputLayout, @NonNull TextInputEditText phoneTextInput, @NonNull TextView ticketNumberTextInputTitle, @NonNull TextInputLayout ticketNumberTextInputLayout, @NonNull TextInputEditText ticketNumberTextInput, @NonNull TextView termsText, @NonNull TextView infoText, @NonNull TextView faqText, @NonNull ImageView companyLogoImage) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.scrollView = scrollView;
    this.formContainer = formContainer;
    this.text = text;
    this.firstNameInputLayout = firstNameInputLayout;
    this.firstNameEditText = firstNameEditText;
    this.lastNameInputLayout = lastNameInputLayout;
    this.lastNameEditText = lastNameEditText;
    this.emailInputLayout = emailInputLayout;
    this.emailEditText = emailEditText;
    this.dateOfBirthInputLayout = dateOfBirthInputLayout;
    this.dateOfBirthEditText = dateOfBirthEditText;
    this.countryCodePicker = countryCodePicker;
    this.phoneNumberInputLayout = phoneNumberInputLayout;
    this.phoneNumberEditText = phoneNumberEditText;
    this.wristbandNumberInputLayout = wristbandNumberInputLayout;
    this.wristbandNumberEditText = wristbandNumberEditText;
    this.postalCodeInputLayout = postalCodeInputLayout;
    this.postalCodeEditText = postalCodeEditText;
    this.weekendDropdown = weekendDropdown;
    this.termsOfUse = termsOfUse;
    this.privacyPolicy = privacyPolicy;
    this.registrationCodeInput = registrationCodeInput;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.birthYearInput = birthYearInput;
    this.loyaltyIdInput = loyaltyIdInput;
    this.phoneCodePicker = phoneCodePicker;
    this.policyCheckBox = policyCheckBox;
    this.marketingCheckBox = marketingCheckBox;
    this.registerButton = registerButton;
    this.title = title;
    this.lectureWeekend = lectureWeekend;
    this.emailTextInputLayout = emailTextInputLayout;
    this.emailTextInput = emailTextInput;
    this.codeTextInputLayout = codeTextInputLayout;
    this.codeTextInput = codeTextInput;
    this.wristbandNumberTextInputLayout = wristbandNumberTextInputLayout;
    this.wristbandNumberTextInput = wristbandNumberTextInput;
    this.nameTextInputLayout = nameTextInputLayout;
    this.nameTextInput = nameTextInput;
    this.surnameTextInputLayout = surnameTextInputLayout;
    this.surnameTextInput = surnameTextInput;
    this.phoneTextInputLayout = phoneTextInputLayout;
    this.phoneTextInput = phoneTextInput;
    this.ticketNumberTextInputTitle = ticketNumberTextInputTitle;
    this.ticketNumberTextInputLayout = ticketNumberTextInputLayout;
    this.ticketNumberTextInput = ticketNumberTextInput;
    this.termsText = termsText;
    this.infoText = infoText;
    this.faqText = faqText;
    this.companyLogoImage = companyLogoImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalneTroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_talne_tro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalneTroBinding bind(@NonNull View rootView) {
    return new FragmentTalneTroBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.topBar),
        rootView.findViewById(R.id.scrollView),
        rootView.findViewById(R.id.formContainer),
        rootView.findViewById(R.id.text),
        rootView.findViewById(R.id.firstNameInputLayout),
        rootView.findViewById(R.id.firstNameEditText),
        rootView.findViewById(R.id.lastNameInputLayout),
        rootView.findViewById(R.id.lastNameEditText),
        rootView.findViewById(R.id.emailInputLayout),
        rootView.findViewById(R.id.emailEditText),
        rootView.findViewById(R.id.dateOfBirthInputLayout),
        rootView.findViewById(R.id.dateOfBirthEditText),
        rootView.findViewById(R.id.countryCodePicker),
        rootView.findViewById(R.id.phoneNumberInputLayout),
        rootView.findViewById(R.id.phoneNumberEditText),
        rootView.findViewById(R.id.wristbandNumberInputLayout),
        rootView.findViewById(R.id.wristbandNumberEditText),
        rootView.findViewById(R.id.postalCodeInputLayout),
        rootView.findViewById(R.id.postalCodeEditText),
        rootView.findViewById(R.id.weekendDropdown),
        rootView.findViewById(R.id.termsOfUse),
        rootView.findViewById(R.id.privacyPolicy),
        rootView.findViewById(R.id.registrationCodeInput),
        rootView.findViewById(R.id.firstNameInput),
        rootView.findViewById(R.id.lastNameInput),
        rootView.findViewById(R.id.emailInput),
        rootView.findViewById(R.id.phoneInput),
        rootView.findViewById(R.id.birthYearInput),
        rootView.findViewById(R.id.loyaltyIdInput),
        rootView.findViewById(R.id.phoneCodePicker),
        rootView.findViewById(R.id.policyCheckBox),
        rootView.findViewById(R.id.marketingCheckBox),
        rootView.findViewById(R.id.registerButton),
        rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.lectureWeekend),
        rootView.findViewById(R.id.emailTextInputLayout),
        rootView.findViewById(R.id.emailTextInput),
        rootView.findViewById(R.id.codeTextInputLayout),
        rootView.findViewById(R.id.codeTextInput),
        rootView.findViewById(R.id.wristbandNumberTextInputLayout),
        rootView.findViewById(R.id.wristbandNumberTextInput),
        rootView.findViewById(R.id.nameTextInputLayout),
        rootView.findViewById(R.id.nameTextInput),
        rootView.findViewById(R.id.surnameTextInputLayout),
        rootView.findViewById(R.id.surnameTextInput),
        rootView.findViewById(R.id.phoneTextInputLayout),
        rootView.findViewById(R.id.phoneTextInput),
        rootView.findViewById(R.id.ticketNumberTextInputTitle),
        rootView.findViewById(R.id.ticketNumberTextInputLayout),
        rootView.findViewById(R.id.ticketNumberTextInput),
        rootView.findViewById(R.id.termsText),
        rootView.findViewById(R.id.infoText),
        rootView.findViewById(R.id.faqText),
        rootView.findViewById(R.id.companyLogoImage));
  }
}
