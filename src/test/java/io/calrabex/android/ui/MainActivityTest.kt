/*
 * Exercises the main screen under Robolectric: links typed into the link field, subscription tabs,
 * starting and stopping the tunnel, the notification badge and the dialog a notification intent
 * opens. Each test starts with the service stopped and the Room database empty. Results are
 * checked through the view model, the MMKV stores and V2RayPoint, which records what the tunnel
 * was started with.
 */
package io.calrabex.android.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.drawerlayout.widget.DrawerLayout
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import io.calrabex.android.R
import io.calrabex.android.data.AppDatabase
import io.calrabex.android.forgetWorkManager
import io.calrabex.android.io
import io.calrabex.android.model.Notif
import io.calrabex.android.settle
import io.calrabex.android.util.AngConfigManager
import io.calrabex.android.util.MmkvManager
import io.calrabex.android.util.Utils
import io.calrabex.android.waitFor
import libv2ray.V2RayPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val vless = "vless://00112233-4455-6677-8899-aabbccddeeff@198.51.100.7:8443?type=tcp&security=none#Plain"

    @Before
    fun setUp() {
        Utils.stopVService(context)
        // Empties every table, so the badge test counts only its own rows.
        io { AppDatabase.getInstance(context).clearAllTables() }
    }

    @After
    fun tearDown() = forgetWorkManager()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun MainActivity.typeLink(text: String) {
        binding.teLink.setText(text)
        binding.btnManualSetup.performClick()
    }

    @Test
    fun appStartsToTheMainScreen() {
        val activity = start().get()
        assertTrue(activity.binding.root is DrawerLayout)
        assertSame(activity.binding.root, activity.findViewById<View>(R.id.main_content).parent)
        // The activity also publishes its view model as the companion globMainViewModel, and it
        // must be the same instance.
        assertSame(activity.mainViewModel, MainActivity.globMainViewModel)
        assertEquals("Disconnected", activity.binding.tvVPNState.text)
        // With nothing stored under pref_ui_mode_night, the default follows the system.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun storedNightModeApplies() {
        MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE).encode("pref_ui_mode_night", "2")
        Utils.setNightMode(context)
        // setNightMode reads the SETTING store, where the stored string "2" gives MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun typedLinkIsImportedAndSelected() {
        val activity = start().get()
        activity.typeLink(vless)
        // Import finishes asynchronously, so the test waits for the success toast. It then checks
        // that the single server exists and became the selected one.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.toast_success) })
        assertEquals(1, activity.mainViewModel.serverList.size)
        assertEquals(activity.mainViewModel.serverList[0], MmkvManager.mainStorage.decodeString(MmkvManager.KEY_SELECTED_SERVER))
        assertTrue(activity.binding.pbWaiting.visibility != View.VISIBLE)

        activity.typeLink("nothing here")
        // Text holding no recognizable link ends in the failure toast.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.toast_failure) })
    }

    @Test
    fun subscriptionAddsATabThatSwitchesTheList() {
        AngConfigManager.importBatchConfig(vless, "", true)
        val activity = start().get()
        assertEquals(1, activity.mainViewModel.serverList.size)
        activity.typeLink("https://sub.example/a")
        // A subscription URL adds a tab rather than a server, and the list stays at one until the
        // tab is chosen.
        assertTrue(waitFor { activity.binding.tabGroup.tabCount == 1 })

        activity.binding.tabGroup.getTabAt(0)!!.select()
        assertEquals(MmkvManager.decodeSubscriptions()[0].first, activity.mainViewModel.subscriptionId)
        // The server was imported with an empty subscription id, so the subscription's own list is
        // empty.
        assertTrue(activity.mainViewModel.serverList.isEmpty())
    }

    @Test
    fun onOffStartsAndStopsTheTunnel() {
        val activity = start().get()
        activity.binding.llOnOff.performClick()
        assertFalse("no server selected", V2RayPoint.isRunning)

        AngConfigManager.importBatchConfig(vless, "", true)
        activity.binding.llOnOff.performClick()
        assertTrue(V2RayPoint.isRunning)
        // The tunnel gets the link of the server that GetTunCalraBex resolves. It gets no app set,
        // because the per-app list is off.
        assertEquals(activity.mainViewModel.GetTunCalraBex()!!.toLink(), V2RayPoint.link)
        assertNull(V2RayPoint.apps)
        assertEquals("Connected", activity.binding.tvVPNState.text)

        // The floating button stops a running tunnel, and the state text follows.
        activity.binding.fab.performClick()
        assertFalse(V2RayPoint.isRunning)
        assertEquals("Disconnected", activity.binding.tvVPNState.text)
    }

    @Test
    fun badgeCountsStoredNotifications() {
        io { AppDatabase.getInstance(context).notifDao().insertAll(List(3) { Notif().apply { messageId = "n$it" } }) }
        val controller = start()
        val badge = controller.get().badgeDrawable
        // A drawable's callback is set while it is attached to a view. Both the count and the
        // attachment arrive asynchronously, hence waitFor.
        assertTrue(waitFor { badge.number == 3 && badge.callback != null })

        io { AppDatabase.getInstance(context).clearAllTables() }
        // Pause and resume recount the rows; with none left the badge is detached.
        controller.pause().resume()
        assertTrue(waitFor { badge.callback == null })
    }

    @Test
    fun notificationTapShowsItsMessageOnce() {
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("show", "yes").putExtra("title", "Sale").putExtra("body", "Half price")
        // The extras show, title and body make the activity open an alert dialog with that title
        // and message.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertEquals("Half price", dialog.findViewById<TextView>(android.R.id.message).text)
        assertEquals("Sale", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)

        controller.recreate()
        settle(100)
        // Recreating must not show the dialog again. getShownDialogs counts every dialog shown
        // during the test, so a second showing would make two.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun setupButtonOpensThePerAppScreen() {
        val activity = start().get()
        activity.binding.ibtnSetup.performClick()
        // Reads the intent the click started without launching the screen.
        assertEquals(AppSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
