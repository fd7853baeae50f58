package app.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.EventRepository
import app.product.options.ProductOption
import app.product.options.ProductOptions
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The product option picker (`ProductRoute`): the content item of a product, its child items as the options, the
 * chosen one and whether the options sheet shows.
 */
@HiltViewModel
class ProductViewModel @Inject constructor(private val repository: EventRepository) : ViewModel() {

    data class UiState(
        val title: String = "",
        val subtitle: String = "",
        val iconUrl: String = "",
        val options: ProductOptions = ProductOptions(),
        val selectedOption: ProductOption = ProductOption(),
        val hasSelection: Boolean = false,
        val isSheetVisible: Boolean = false,
    ) {
        val selectedTitle: String get() = selectedOption.title
    }

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state.asStateFlow()

    /** Loads item [productId] and its child items; an unknown id leaves the state as it is. */
    fun loadProduct(productId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val item = repository.getItemsPage(productId) ?: return@launch
            val options = repository.getKeywords(productId).map { ProductOption(it.id, it.title) }
            state.update { it.copy(title = item.title, subtitle = item.subTitle.orEmpty(), iconUrl = item.imageUrl, options = ProductOptions(options)) }
        }
    }

    fun onHeaderClick() = state.update { it.copy(isSheetVisible = true) }

    fun onSheetDismissed() = state.update { it.copy(isSheetVisible = false) }

    fun onOptionSelected(option: ProductOption) = state.update { it.copy(selectedOption = option, hasSelection = true, isSheetVisible = false) }
}
