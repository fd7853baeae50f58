package resultcallbacks

import viewmodel.PromptViewModel

/** A permission request's result handed to the prompt's view model ([kind] 1). */
class ViewModelResultCallback(val kind: Int, val viewModel: PromptViewModel) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) = viewModel.onPermissionResult(granted)
}
