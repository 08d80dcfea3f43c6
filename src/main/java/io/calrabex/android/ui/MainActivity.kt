/*
 * Runs the main screen. It inflates the layout and wires the buttons to import configs or toggle
 * the VPN service. The running LiveData drives the on/off indicator. Subscription tabs set the
 * view model's subscription and reload its server list. A companion field exposes the view model
 * to another screen.
 */
package io.calrabex.android.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import io.calrabex.android.R
import io.calrabex.android.databinding.ActivityMainBinding
import io.calrabex.android.service.V2RayServiceManager
import io.calrabex.android.util.MmkvManager
import io.calrabex.android.util.Utils
import io.calrabex.android.viewmodel.MainViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun Context.isDarkTheme(): Boolean {
    // Masking keeps only the night bits of uiMode, so other mode flags such as the UI type cannot
    // affect the result.
    return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

class MainActivity : AppCompatActivity() {
    companion object {
        /** The live screen's view model, read by the per-app screen. */
        var globMainViewModel: MainViewModel? = null
    }

    lateinit var binding: ActivityMainBinding
    /**
     * ViewModelLazy builds the view model on first access. It uses the activity's store and
     * default factory, and the null producer makes it use default extras.
     */
    val mainViewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        CreationExtrasProvider(null, this),
    )
    lateinit var badgeDrawable: BadgeDrawable

    private val tabGroupListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The tag holds the subscription id set in initGroupTab; a tab without a String tag
            // would throw here.
            mainViewModel.subscriptionId = tab.tag as String
            mainViewModel.reloadServerList()
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any listener touches its views.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        globMainViewModel = mainViewModel
        badgeDrawable = BadgeDrawable.create(this)

        // The observer is tied to this activity's lifecycle, so updates stop when it is destroyed.
        mainViewModel.isRunning.observe(this, FunctionObserver { running ->
            binding.tvVPNState.setText(if (running) R.string.vpn_state_on else R.string.vpn_state_off)
            binding.llOnOff.isActivated = running
        })
        binding.btnManualSetup.setOnClickListener {
            binding.pbWaiting.show()
            // The link text is read on the main thread before switching to the IO dispatcher,
            // since views are not read off the UI thread.
            val text = binding.teLink.text.toString()
            lifecycleScope.launch(Dispatchers.IO) { importBatchConfig(text, this@MainActivity) }
        }
        binding.llOnOff.setOnClickListener { toggleTunnel() }
        binding.fab.setOnClickListener { toggleTunnel() }
        binding.ibtnSetup.setOnClickListener { startActivity(Intent(this, AppSettingsActivity::class.java)) }

        initGroupTab()
        mainViewModel.reloadServerList()
        showMessage()
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts the badge update with a fresh IntRef counter at zero.
        lifecycleScope.launch { updateNotifBadge(Ref.IntRef(), this@MainActivity) }
    }

    /** One tab for each stored subscription; picking one lists its servers. */
    fun initGroupTab() {
        // The listener is detached while tabs are rebuilt, so adding a selected tab does not
        // trigger onTabSelected and a reload for each tab.
        binding.tabGroup.removeOnTabSelectedListener(tabGroupListener)
        binding.tabGroup.removeAllTabs()
        for ((subId, url) in MmkvManager.decodeSubscriptions()) {
            val tab = binding.tabGroup.newTab().setText(url).setTag(subId)
            // Only the tab whose id equals the current subscriptionId is requested as selected.
            binding.tabGroup.addTab(tab, subId == mainViewModel.subscriptionId)
        }
        binding.tabGroup.addOnTabSelectedListener(tabGroupListener)
    }

    private fun toggleTunnel() {
        // A null value, as before the LiveData is first set, counts as not running and starts the
        // service.
        if (mainViewModel.isRunning.value == true) Utils.stopVService(this)
        else V2RayServiceManager.startV2Ray(this)
    }

    /** Shows the message of a tapped notification, once. */
    private fun showMessage() {
        if (intent.getStringExtra("show") != "yes") return
        // Removing the flag means a later call with the same intent will not show the dialog
        // again.
        intent.removeExtra("show")
        AlertDialog.Builder(this)
            .setTitle(intent.getStringExtra("title"))
            .setMessage(intent.getStringExtra("body"))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
