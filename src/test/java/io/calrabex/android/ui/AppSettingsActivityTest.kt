/*
 * Drives the per-app proxy screen under Robolectric. Each test installs seven packages into the
 * shadow package manager and opens the screen through the main screen's setup button. It then
 * checks the sorted list, the select-all switch, ticking rows, search, and what pause saves. Tests
 * write the SETTING MMKV store before opening, and the screen's first state follows it. A custom
 * shadow is registered so the API 33 form of the package query gets an answer.
 */
package io.calrabex.android.ui

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.View
import android.widget.SearchView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import io.calrabex.android.R
import io.calrabex.android.forgetWorkManager
import io.calrabex.android.service.V2RayServiceManager
import io.calrabex.android.util.AngConfigManager
import io.calrabex.android.util.Utils
import io.calrabex.android.waitFor
import libv2ray.V2RayPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.robolectric.shadows.ShadowToast

/** Robolectric answers only the int-flags form of getPackagesHoldingPermissions, not the API 33 one. */
@Implements(className = "android.app.ApplicationPackageManager")
class PackagesHoldingPermissionsShadow : ShadowApplicationPackageManager() {
    /**
     * Turns the PackageInfoFlags wrapper into its long value, narrows it to Int and hands it to
     * the int-flags overload that Robolectric implements. Because of minSdk = 33, runs at lower
     * API levels never reach this method.
     */
    @Implementation(minSdk = 33)
    fun getPackagesHoldingPermissions(permissions: Array<String>, flags: PackageManager.PackageInfoFlags): List<PackageInfo> =
        getPackagesHoldingPermissions(permissions, flags.value.toInt())
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PackagesHoldingPermissionsShadow::class])
class AppSettingsActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so the store is opened only when a test touches it; the stub's mmkvWithID throws
     * until MMKV.initialize has run.
     */
    private val settings get() = MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)

    @Before
    fun setUp() {
        // V2RayPoint is one object for the whole JVM, and tests here start the tunnel, so the
        // service is stopped before each test.
        Utils.stopVService(context)
        // Installed out of alphabetical order, so the expected lists show the screen's own
        // sorting. Offline requests no INTERNET permission and never appears in a list.
        install("com.example.beta", "beta")
        install("com.twitter.android", "Twitter")
        install("com.example.alpha", "Alpha")
        install("com.instagram.android", "Instagram")
        install("com.example.bank", "bank")
        install("com.facebook.katana", "Facebook")
        install("com.example.offline", "Offline", internet = false)
    }

    @After
    fun tearDown() = forgetWorkManager()

    private fun install(packageName: String, label: String, internet: Boolean = true) {
        val info = PackageInfo()
        info.packageName = packageName
        info.applicationInfo = ApplicationInfo().apply {
            this.packageName = packageName
            nonLocalizedLabel = label
        }
        if (internet) info.requestedPermissions = arrayOf(Manifest.permission.INTERNET)
        shadowOf(context.packageManager).installPackage(info)
    }

    /** Opens the screen from the main screen's ibtnSetup, and waits for the list. */
    private fun open(): ActivityController<AppSettingsActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The click only records the AppSettingsActivity intent; the shadow hands it over so the
        // screen is built from that same intent.
        main.binding.ibtnSetup.performClick()
        val controller = Robolectric.buildActivity(AppSettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // The list loads asynchronously, so waitFor idles until bListLoaded. On timeout the latest
        // toast text, such as an error the screen raised, becomes the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast() ?: "", waitFor { controller.get().bListLoaded })
        return controller
    }

    /**
     * single throws unless exactly one row has that label.
     */
    private fun AppSettingsActivity.app(name: String) = appData.single { it.name == name }

    @Test
    fun listsInternetAppsInOrder() {
        settings.encode("pref_per_app_proxy_set", setOf("com.example.bank"))
        val activity = open().get()
        // With bank stored as selected, the three apps that the switch ticks come first, then the
        // stored selection, then the rest by name ignoring case, so Alpha precedes beta. Offline
        // is absent.
        assertEquals(listOf("Facebook", "Instagram", "Twitter", "bank", "Alpha", "beta", "HitVPN"), activity.appData.map { it.name })
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        assertFalse(activity.binding.swSelAll.isChecked)
        assertEquals(View.VISIBLE, activity.binding.llMiddle.visibility)
    }

    @Test
    fun switchHidesTheListAndTicksThePriorityApps() {
        val activity = open().get()
        assertTrue(activity.binding.swSelAll.isChecked)
        assertEquals(View.GONE, activity.binding.llMiddle.visibility)

        activity.binding.swSelAll.performClick()
        assertEquals(View.VISIBLE, activity.binding.llMiddle.visibility)
        assertEquals(activity.getString(R.string.help_select_app_unch), activity.binding.tvInfo.text)
        // Turning the switch off with nothing stored ticks only the three leading apps.
        assertEquals(listOf("Facebook", "Instagram", "Twitter"), activity.appData.filter { it.isSelected }.map { it.name })

        activity.binding.swSelAll.performClick()
        assertEquals(View.GONE, activity.binding.llMiddle.visibility)
    }

    @Test
    fun tickingARowOrItsCheckboxSelectsTheApp() {
        settings.encode("pref_per_app_proxy_set", setOf("com.example.bank"))
        val activity = open().get()
        val list = activity.binding.appList
        // Without measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null. A height of 4000 pixels leaves room for
        // every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)

        // Positions follow the order above: 3 is bank, already selected, and 4 is Alpha. The row
        // click therefore ticks Alpha, and the checkbox click unticks bank.
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertTrue(activity.app("Alpha").isSelected)
        (list.findViewHolderForAdapterPosition(3) as AppSettingsActivity.AppDataAdapter.MyViewHolder).ch!!.performClick()
        assertFalse(activity.app("bank").isSelected)
    }

    @Test
    fun searchFiltersByNamePrefix() {
        val activity = open().get()
        // The search item appears only after further looper work, so the test waits for it before
        // expanding.
        waitFor { activity.binding.toolbar.menu.findItem(R.id.search_bar) != null }
        val item = activity.binding.toolbar.menu.findItem(R.id.search_bar)
        item.expandActionView()
        (item.actionView as SearchView).setQuery("B", false)
        // Matching is by name prefix ignoring case: "B" keeps bank and beta but not Facebook,
        // whose b is not at the start.
        assertEquals(listOf("bank", "beta"), activity.adapter.values.map { it.name })

        item.collapseActionView()
        assertEquals(activity.appData.size, activity.adapter.values.size)
    }

    @Test
    fun leavingStoresTheListAndRestartsTheTunnel() {
        settings.encode("pref_per_app_proxy_set", setOf("com.example.bank"))
        AngConfigManager.importBatchConfig("vless://00112233-4455-6677-8899-aabbccddeeff@198.51.100.7:8443", "", true)
        val controller = open()
        V2RayServiceManager.startV2Ray(context)
        // The flag is set on the model with no view click, so pause must save from appData.
        controller.get().app("Alpha").isSelected = true

        controller.pause()
        // Right after pause the tunnel is down. It comes back later with the new app set, so the
        // restart finishes after pause returns.
        assertFalse(V2RayPoint.isRunning)
        assertEquals(setOf("com.example.bank", "com.example.alpha"), settings.decodeStringSet("pref_per_app_proxy_set"))
        assertTrue(settings.decodeBool("pref_per_app_proxy", false))
        // The selection is also written to default SharedPreferences under SEL_APP as one string
        // joined by a comma and a space.
        assertEquals("com.example.bank, com.example.alpha", PreferenceManager.getDefaultSharedPreferences(context).getString("SEL_APP", null))
        assertTrue(waitFor { V2RayPoint.isRunning })
        assertEquals(setOf("com.example.bank", "com.example.alpha"), V2RayPoint.apps)

        val again = open().get()
        // On reopening, the selected apps follow the three leading ones sorted by name, so Alpha
        // now precedes bank.
        assertEquals(listOf("Facebook", "Instagram", "Twitter", "Alpha", "bank"), again.appData.take(5).map { it.name })
        assertTrue(again.app("Alpha").isSelected)
    }

    @Test
    fun failureWhileReadingAppsShowsAToastAndKeepsTheSelection() {
        settings.encode("pref_per_app_proxy_set", setOf("com.example.bank"))
        settings.encode("pref_per_app_proxy", true)
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.broken"
            requestedPermissions = arrayOf(Manifest.permission.INTERNET)
        })
        // Clearing applicationInfo on the stored copy after install makes reading the installed
        // apps fail.
        shadowOf(context.packageManager).getInternalMutablePackageInfo("com.example.broken").applicationInfo = null
        // Opened by hand because open() would fail while waiting for bListLoaded.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.ibtnSetup.performClick()
        val controller = Robolectric.buildActivity(AppSettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Could not read the installed apps") == true })
        assertFalse(controller.get().bListLoaded)

        controller.pause()
        // Pause after a failed load must leave the stored selection and the per-app flag as they
        // were.
        assertEquals(setOf("com.example.bank"), settings.decodeStringSet("pref_per_app_proxy_set"))
        assertTrue(settings.decodeBool("pref_per_app_proxy", false))
    }
}
