package dismisscallbacks

import viewmodel.PromptViewModel

/** The prompt dialog's dismiss ([kind] 4). */
class ViewModelActionCallback(val kind: Int, val viewModel: PromptViewModel) : () -> Unit {
    override fun invoke() = viewModel.dismiss()
}
