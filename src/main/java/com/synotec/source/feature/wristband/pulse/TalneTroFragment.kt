/*
 * Shows a registration form for an item and styles its inputs, country picker and button from the
 * injected palette and fonts. The form content comes from RegistrationViewModel.formFields, and
 * registration results are handed to a LambdaDispatcher. The registration view model is scoped to
 * the parent fragment and the wristband view model to the activity. setChildrenEnabled toggles the
 * form container's direct children, and the back callback from onCreate turns them back on. One
 * AlertDialog is built lazily and reused for messages. Public accessors expose the binding,
 * palette, fonts and stroke states to helpers such as TalneTroCallback and ActionClickListener.
 */
package com.synotec.source.feature.wristband.pulse

import app.core.Dispatcher
import app.dispatch.LambdaDispatcher
import app.ui.handlers2.ActionClickListener
import text.TextStyle
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import background.BackgroundImageProvider
import bindingdelegate.ViewBindingDelegate
import colors.ColorPalette
import colors.ColorRole
import com.synotec.source.R
import com.synotec.source.databinding.FragmentTalneTroBinding
import com.google.firebase.messaging.g_2
import dagger.hilt.android.AndroidEntryPoint
import analytics.events.ItemPageViewEvent
import analytics.events.PageAction
import fonts.FontsProvider
import javax.inject.Inject
import app.richcontent2.Painter
import painting.transitionViewOf
import registration.DialogCancelListener
import registration.DialogOkListener
import talnetro.TalneTroCallback
import talnetro.TalneTroFragmentArgs
import pulsenavigation.OpenUrlEvent
import registration.RegistrationViewModel
import app.navigation.Navigator
import ui.ads.AdsScrollController
import styling.DialogShowListener
import styling.applyTextStyle
import wristband.Callback2
import wristband.WristbandViewModel

@AndroidEntryPoint(Fragment::class)
class TalneTroFragment : Hilt_TalneTroFragment(R.layout.fragment_talne_tro) {
   @Inject lateinit var topBarsScrollManager: AdsScrollController
   @Inject lateinit var backgroundImageProvider: BackgroundImageProvider
   @Inject lateinit var navigator: Navigator
   @Inject lateinit var painter: Painter
   @Inject lateinit var analyticsManager: Dispatcher
   @Inject lateinit var aegColorPalette: ColorPalette
   @Inject lateinit var fontsProvider: FontsProvider

   val binding by ViewBindingDelegate(FragmentTalneTroBinding::class.java, this)

   private val args: TalneTroFragmentArgs by navArgs()
   val registrationViewModel: RegistrationViewModel by viewModels(::requireParentFragment)
   val viewModel: WristbandViewModel by activityViewModels()

   /**
    * ColorStateList picks the first set a view's state matches; each set is paired with the same
    * text colour at the stroke list below, so the box stroke keeps that colour whatever the focus
    * or enabled state.
    */
   private val boxStrokeStates = arrayOf(
      intArrayOf(android.R.attr.state_active),
      intArrayOf(android.R.attr.state_focused),
      intArrayOf(-android.R.attr.state_focused),
      intArrayOf(android.R.attr.state_enabled),
      intArrayOf(-android.R.attr.state_enabled)
   )

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Bound to the fragment lifecycle and created enabled. While this fragment is started, a
      // back press re-enables the form fields and then passes the press on to navigate back.
      activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
         override fun handleOnBackPressed() {
            // The callback fires only while the fragment is started, so the binding's view exists
            // here.
            setChildrenEnabled(true)
            // The callback disables itself before re-dispatching; otherwise onBackPressed would
            // reach this same callback again instead of navigating back.
            isEnabled = false
            activity?.onBackPressedDispatcher?.onBackPressed()
         }
      })
   }

   override fun onDestroyView() {
      // Clears the movement methods and texts (which may carry clickable spans) of the three text
      // views before the view is destroyed; a view that is not found is skipped through the null
      // checks.
      listOf<TextView?>(
         view?.findViewById(R.id.privacyPolicy),
         view?.findViewById(R.id.termsOfUse),
         view?.findViewById(R.id.text)
      ).forEach {
         it?.movementMethod = null
         it?.text = null
      }
      super.onDestroyView()
   }

   override fun onPause() {
      // Logged before super.onPause, mirroring OPEN, which is logged after super.onResume.
      analyticsManager.logEvent(ItemPageViewEvent(args.item, PageAction.CLOSE))
      super.onPause()
   }

   override fun onResume() {
      super.onResume()
      analyticsManager.logEvent(ItemPageViewEvent(args.item, PageAction.OPEN))
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      binding.topBar.setup(
         wristbandViewModel = viewModel,
         lifecycleOwner = this,
         recordItem = args.item,
         eventHandler = g_2(args.parent),
         onInitiate = null,
         onSuccess = Callback2(args.item),
         actionHandler = ActionClickListener(navigator, 9)
      )

      val contentColor = aegColorPalette[ColorRole.SECONDARY_FONT]
      val textFieldBackgroundColor = aegColorPalette[ColorRole.TEXT_BACKGROUND]
      val textColor = aegColorPalette[ColorRole.FONT]
      val primaryColor = aegColorPalette[ColorRole.PRIMARY]
      val onPrimaryColor = aegColorPalette[ColorRole.BUTTON_FONT]
      val backgroundDialogColor = aegColorPalette[ColorRole.DIALOG_BACKGROUND]
      val textDialogColor = aegColorPalette[ColorRole.DIALOG_FONT]
      val errorColor = aegColorPalette[ColorRole.ERROR]
      val hintColor = aegColorPalette.hintColor()

      painter.apply(binding.root)

      // This is the picker's own selected-country label; if that id is absent from its layout, the
      // safe call leaves the label unstyled.
      binding.countryCodePicker.findViewById<TextView>(R.id.textView_selectedCountry)
         ?.applyTextStyle(painter.fontsProvider.secondaryFont())

      // Builds one colour per state set, so with the five sets above this is five copies of
      // textColor.
      val stateList = ColorStateList(
         boxStrokeStates,
         boxStrokeStates.map { textColor }.toIntArray()
      )

      // All seven input layouts share the error colour, the stroke list and the field background.
      listOf(
         binding.firstNameInputLayout,
         binding.lastNameInputLayout,
         binding.emailInputLayout,
         binding.dateOfBirthInputLayout,
         binding.phoneNumberInputLayout,
         binding.wristbandNumberInputLayout,
         binding.postalCodeInputLayout
      ).forEach {
         it.setErrorTextColor(ColorStateList.valueOf(errorColor))
         it.boxStrokeErrorColor = ColorStateList.valueOf(errorColor)
         it.setBoxStrokeColorStateList(stateList)
         it.setBoxBackgroundColor(textFieldBackgroundColor)
      }

      listOf(
         binding.firstNameEditText,
         binding.lastNameEditText,
         binding.emailEditText,
         binding.dateOfBirthEditText,
         binding.phoneNumberEditText,
         binding.wristbandNumberEditText,
         binding.postalCodeEditText,
      ).forEach {
         it.setHintTextColor(hintColor)
         it.setTextColor(textColor)
      }

      binding.countryCodePicker.run {
         setContentColor(contentColor)
         setDialogBackgroundColor(backgroundDialogColor)
         setDialogTextColor(textDialogColor)
         setFastScrollerBubbleColor(backgroundDialogColor)
         // The country list dialog uses the primary font, while the selected-country label uses
         // the secondary one.
         setDialogTypeFace(fontsProvider.primaryFont().typeface)
      }

      binding.registerButton.run {
         setBackgroundColor(primaryColor)
         setTextColor(onPrimaryColor)
      }

      backgroundImageProvider.applyBackground(args.item, args.parent, binding.root)

      registrationViewModel.formFields.run {
         // The value is set before observing, so the observer receives it as soon as the view
         // lifecycle is active.
         value = registrationViewModel.buildFormFields(args.item)

         observe(viewLifecycleOwner) {
            binding.text.text = it.subHeadline
            // The form's content: title, links, the weekend choice (more than one weekend), inputs, logo.
            TalneTroCallback(this@TalneTroFragment, 0)(it)
         }
      }

      registrationViewModel.errorMessage.observe(viewLifecycleOwner) {
      }

      registrationViewModel.registrationResult.observe(viewLifecycleOwner) {
         // Each registration result is passed to a dispatcher of kind 11 together with this
         // fragment and the item.
         LambdaDispatcher(11, this@TalneTroFragment, args.item)(it)
      }

      // Links the picker to the phone field, so the picker reads the carrier number from it.
      // The library's public form of setEditText_registeredCarrierNumber (package-private there).
      binding.countryCodePicker.registerCarrierNumberEditText(binding.phoneNumberEditText)
      binding.registerButton.setOnClickListener {
         // A new listener of kind 2 is built on every click, using the binding, this fragment and
         // the item.
         ActionClickListener(binding, this@TalneTroFragment, args.item, 2).onClick(it)
      }
      // Scrolling of the form's scroll view, keyed by the item id, drives the transition of the
      // top bar.
      topBarsScrollManager.attach(
         adsId = args.item.id,
         foregroundView = binding.scrollView,
         transitionView = transitionViewOf(binding.topBar)
      )
   }

   /** [binding], in the form the registration content (TalneTroCallback kind 0) and ActionClickListener kind 2 call. */
   @JvmName("formBinding")
   fun getBinding(): FragmentTalneTroBinding = binding

   /** Set while the registration is under way (the form's state is Idle). */
   var flag = false

   /** The style of the fields' error texts. */
   fun errorStyle(): TextStyle = fontsProvider.primaryFont()

   @JvmName("colorPalette")
   fun getAegColorPalette(): ColorPalette = aegColorPalette

   @JvmName("fonts")
   fun getFontsProvider(): FontsProvider = fontsProvider

   /** The states of the input boxes' stroke colours. */
   val stateColors: Array<IntArray> get() = boxStrokeStates

   /** Opens [url] in the browser (TalneTroCallback's navigation kind); a missing or blank URL opens nothing. */
   fun openUrl(url: String?) {
      if (!url.isNullOrBlank()) TalneTroCallback(this, 1)(OpenUrlEvent(url))
   }

   /**
    * Only direct children of formContainer are changed; setting isEnabled on a ViewGroup does not
    * pass down to that group's own children.
    */
   fun setChildrenEnabled(enabled: Boolean) {
      for (child in binding.formContainer.children) {
         child.isEnabled = enabled
      }
   }

   /**
    * Kept for the life of the fragment instance, so later showDialog calls reuse the same dialog
    * and only change its title and message.
    */
   private var dialog: AlertDialog? = null

   fun showDialog(title: String, message: String) {
      if (dialog == null) {
         // requireContext throws if the fragment is not attached when the first dialog is needed.
         dialog = AlertDialog.Builder(requireContext())
            .setPositiveButton(android.R.string.ok, DialogOkListener(this))
            .setNegativeButton(null, DialogCancelListener())
            .create()
            .apply {
               // The show listener styles the dialog with the fonts and palette each time it is
               // shown.
               setOnShowListener(
                  DialogShowListener(
                     this,
                     fontsProvider,
                     aegColorPalette
                  )
               )
            }
      }

      // If the dialog is already showing, the title and message update in place.
      dialog?.setTitle(title)
      dialog?.setMessage(message)

      dialog?.show()
   }
}
