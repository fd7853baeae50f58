/*
 * Shows the app-update prompt as Compose UI inside a fragment. The repository comes from Hilt's
 * singleton component through AppUpdateEntryPoint, and its isHard flag picks the heading,
 * registers a back-press blocker and hides the later button. The update button opens a store link
 * built from the package name.
 */
package com.synotec.source.appupdate.ui

import android.content.Intent
import android.net.Uri
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.update.UpdateRepository
import com.synotec.source.R
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Lets the composable reach UpdateRepository from Hilt's singleton component, since the function
 * takes no injected arguments.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppUpdateEntryPoint {
    fun updateRepository(): UpdateRepository
}

/** The update prompt: the hard one blocks (no way back), the soft one can be put off; the button opens the store. */
@Composable
fun AppUpdateScreen(fragment: Fragment) {
    val context = fragment.requireContext()
    // Remembered, so the entry-point lookup runs on the first composition only, not on every
    // recomposition.
    val repository = remember { EntryPointAccessors.fromApplication(context.applicationContext, AppUpdateEntryPoint::class.java).updateRepository() }
    val hard = repository.isHard
    // The hard prompt takes back presses and does nothing with them.
    if (hard) DisposableEffect(fragment) {
        val block = object : OnBackPressedCallback(true) { override fun handleOnBackPressed() = Unit }
        // Tied to the fragment's view lifecycle, so it also goes when the view is destroyed; as
        // the newest enabled callback it gets back presses ahead of ones added earlier.
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, block)
        // Runs when the effect leaves the composition, for example when isHard turns false, so
        // normal back handling returns.
        onDispose { block.remove() }
    }
    Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
        Text(stringResource(if (hard) R.string.app_update_required else R.string.app_update_available), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.app_update_message), Modifier.padding(vertical = 16.dp))
        Button(onClick = {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.app_update_store_url, context.packageName))))
        }) { Text(stringResource(R.string.app_update_button)) }
        // The soft prompt calls dismiss on the repository first, then pops this screen off the
        // navigation back stack.
        if (!hard) TextButton(onClick = {
            repository.dismiss()
            fragment.findNavController().popBackStack()
        }) { Text(stringResource(R.string.app_update_later)) }
    }
}
