package pulsecontent

/** The registration form's content (`TalneTroCallback` kind 0 draws it): the form fields its item gives. */
typealias TalneTroContent = registration.FormFields
