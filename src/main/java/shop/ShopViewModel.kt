package shop

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The shop's activity-scoped view model. The toggle menu only holds it (it reads none of it); it
 * holds nothing.
 */
@HiltViewModel
class ShopViewModel @Inject constructor() : ViewModel()
