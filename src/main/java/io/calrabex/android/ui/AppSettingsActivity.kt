/*
 * Lets the user choose which installed apps that hold the INTERNET permission are routed through
 * the tunnel, or choose all apps with one switch. onCreate reads the stored package set from the
 * "SETTING" MMKV store and sets the switch from it. loadData then builds ApplicationData rows in
 * the background, sorts them and publishes them into appData on the main thread, where
 * AppDataAdapter draws them and sends row clicks back to onCellClickListener, which updates
 * isSelected. Search text goes to filterData, which sets isVisible and rebuilds appDataSearch for
 * the adapter. onPause writes the selection to MMKV and to the default shared preferences,
 * stopping a running service first and restarting it 500 ms later.
 */
package io.calrabex.android.ui

import android.Manifest
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.mmkv.MMKV

import io.calrabex.android.R
import io.calrabex.android.databinding.ActivityAppSettingsBinding
import io.calrabex.android.databinding.ObservableKeyedArrayList
import io.calrabex.android.dto.ProfileItem
import io.calrabex.android.model.ApplicationData
import io.calrabex.android.service.V2RayServiceManager
import io.calrabex.android.util.MmkvManager
import io.calrabex.android.util.Utils
import io.calrabex.android.util.applicationScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppSettingsActivity : AppCompatActivity(), CellClickListener {
    /**
     * Set in onCreate when the switch starts checked (all-apps mode); loadData then also marks the
     * three priority apps as selected.
     */
    private var bNeedCheckPriorApp = false
    lateinit var binding: ActivityAppSettingsBinding
    private lateinit var button: Button
    val appData = ObservableKeyedArrayList<String, ApplicationData>()
    /**
     * Filtered subset produced by filterData; it holds the same ApplicationData objects as
     * appData, so selection changes made while filtered reach appData too.
     */
    private var appDataSearch : ObservableKeyedArrayList<String, ApplicationData> = ObservableKeyedArrayList<String, ApplicationData>()
    lateinit var adapter: AppDataAdapter
    /**
     * Filled by loadData when the matching package is installed and left null otherwise; the
     * null-safe calls in loadData rely on this.
     */
    var appFacebook: ApplicationData? = null
    var appInstagram:ApplicationData? = null
    var appTwitter: ApplicationData? = null
    /**
     * Becomes true only after loadData has published the list on the main thread; the switch
     * listener and onPause check it before trusting appData.
     */
    var bListLoaded:Boolean = false
    /**
     * Package names from the stored set; loadData uses them to preselect rows, and onPause falls
     * back to them when the list never loaded.
     */
    var currentlySelectedApps: List<String> = listOf()
    private var currentTunnelState = false
    private var tunnelHVPN: ProfileItem? = null
    private lateinit var searchView: SearchView
    /**
     * Created on first use with the "SETTING" ID in multi-process mode, so the same store can be
     * opened from more than one process.
     */
    private val settingsStorage by lazy { MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE) }

    private var initiallyExcluded: Boolean = false
    private var name=""
    private var bFirstShowApp = true
    private val TAG = "AppSettingsActivity"

    /**
     * If MainActivity.globMainViewModel is null, tunnelHVPN becomes null and currentTunnelState
     * false, because null == true is false.
     */
    private fun GetTunHVPN()
    {
        tunnelHVPN = MainActivity.globMainViewModel?.GetTunCalraBex()
        currentTunnelState =MainActivity.globMainViewModel?.isRunning?.value == true
    }

    /**
     * Matches names by case-insensitive prefix: "ch" matches "Chrome" but not "Google Chrome". An
     * empty search matches every row, since every string starts with "". If adapter is not yet
     * initialised, the lateinit access throws and the catch logs it and returns.
     */
    fun filterData(search: String) {
        try {
            appData.forEach {
                if (it.name.startsWith(search, true)) it.isVisible = true
                else it.isVisible = false

            }

            // Cleared first so that rows from the previous query do not stay in the result.
            appDataSearch.clear()

            appData.forEach(){
                if(it.isVisible)  appDataSearch.add(it);
            }

            // Only the empty query re-sorts, using the same order as loadData, so apps selected
            // since loading move up; a non-empty query keeps appData's order.
            if(search.isEmpty())
            {
                appDataSearch.sortWith(compareBy<ApplicationData> { !it.isPriority }
                    .thenBy { !it.isSelected }
                    .thenBy(String.CASE_INSENSITIVE_ORDER) { it.name })
            }
            // The adapter is switched to the filtered list; every row in it is visible, so no
            // hidden zero-size rows are bound.
            adapter.values=appDataSearch;//Update list
            adapter.notifyDataSetChanged()
        } catch (e: Throwable) {
            e.let {
                Log.e(TAG, "filter data error: adapter not init yer :(", it)
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppSettingsBinding.inflate(layoutInflater)
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        button = binding.btnSave;
        setContentView(binding.root)
        name = getString(R.string.hitvpn_tun);
        binding.name=this.name
        binding.switch1 = binding.swSelAll
        binding.activity = this
        binding.appData = appData
        binding.eSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                filterData(s.toString());
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        binding.eSearch.visibility = View.GONE
        binding.eSearch.setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // A touch on the trailing drawable clears the search text
                if (event.rawX >= (binding.eSearch.right - binding.eSearch.compoundDrawables[2].bounds.width() - 50)) {
                    binding.eSearch.text?.clear()
                    return@OnTouchListener true
                }
            }
            // Returning false for all other touches keeps the field's normal cursor and focus
            // handling.
            false
        })
        // The stored set is read before loadData starts, so currentlySelectedApps is ready when
        // rows are built.
        this.applicationScope.launch {
            GetTunHVPN()
            // Null when nothing is stored, which leaves currentlySelectedApps empty and the switch
            // checked.
            var listInclude=settingsStorage?.decodeStringSet("pref_per_app_proxy_set")?.toList()
            if(listInclude!=null) {
                currentlySelectedApps = listInclude
            }
            initiallyExcluded = true
            // The switch is checked when nothing is stored or the stored set is empty; a stored
            // {"a.b"} unchecks it, shows the toolbar and shows the middle list.
            binding.swSelAll.isChecked=true
            if(listInclude!=null) {
                binding.swSelAll.isChecked = listInclude.isEmpty()
            }
            if(binding.swSelAll.isChecked) {
                toolbar.visibility = View.GONE
                bNeedCheckPriorApp=true;
            }
            else {
                toolbar.visibility = View.VISIBLE
                bFirstShowApp=false;
            }
            binding.llMiddle.visibility=if(!binding.swSelAll.isChecked) View.VISIBLE else View.GONE
            // Toggles the list area and help text. Before the list has loaded, unchecking returns
            // early without calling SetNewConfig, while checking still calls it.
            binding.swSelAll.setOnClickListener(View.OnClickListener {
                binding.llMiddle.visibility=if(binding.swSelAll.isChecked) View.GONE else View.VISIBLE
                if(binding.swSelAll.isChecked) {
                    binding.tvInfo.text = getString(R.string.help_select_app_ch);
                    toolbar.visibility = View.GONE
                }
                else {
                    binding.tvInfo.text = getString(R.string.help_select_app_unch);
                    toolbar.visibility = View.VISIBLE
                }
                if(bListLoaded) bFirstShowApp=false;
                if(!bListLoaded && !binding.swSelAll.isChecked) return@OnClickListener
                SetNewConfig()
            })

            // loadData only launches a coroutine and returns, so this adapter wraps the
            // still-empty appData and is replaced once loading finishes.
            loadData() //загрузка нового списка
            adapter = AppDataAdapter(appData, this@AppSettingsActivity)
            binding.appList.adapter = adapter
            adapter.notifyDataSetChanged()
            binding.appList.layoutManager = LinearLayoutManager(this@AppSettingsActivity)
        }

        button.setOnClickListener {
            val selectedPackageNames = ArrayList<String>()

            if (!binding.swSelAll.isChecked)
                appData.forEach() {
                    if (it.isSelected)
                        selectedPackageNames.add(it.packageName)
                }
        }
    }


    /**
     * On API 33 and above the PackageInfoFlags overload is required; older releases use the int
     * overload. Flag value 0 asks for no extra package details.
     */
    fun getPackagesHoldingPermissions(pm: PackageManager, permissions: Array<String>): List<PackageInfo> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) pm.getPackagesHoldingPermissions(permissions, PackageManager.PackageInfoFlags.of(0L))
        else @Suppress("DEPRECATION") pm.getPackagesHoldingPermissions(permissions,0)

    /**
     * Runs on Dispatchers.Default with the package query on IO. Each row starts selected if its
     * package is in currentlySelectedApps. On any error a Toast shows the exception text, the
     * progress bar stays visible and bListLoaded stays false.
     */
    private fun loadData() {
        val pm = packageManager
        lifecycleScope.launch(Dispatchers.Default) {
            val packageList = mutableListOf<ApplicationData>()
            try {
                withContext(Dispatchers.IO) {
                    getPackagesHoldingPermissions(pm, arrayOf(Manifest.permission.INTERNET))
                        .forEach { applicationInfo ->
                            val packageName = applicationInfo.packageName
                            val appInfo = applicationInfo.applicationInfo
                            val appIcon = appInfo.loadIcon(pm)
                            val appName = appInfo.loadLabel(pm).toString()
                            val appDetailData = ApplicationData(
                                appIcon,
                                appName,
                                packageName,
                                currentlySelectedApps.contains(packageName)
                            )
                            // Matching is case-insensitive, and at most one of the three
                            // references is set per package.
                            if(appDetailData.packageName.lowercase()=="com.facebook.katana") appFacebook=appDetailData;
                            else if(appDetailData.packageName.lowercase()=="com.twitter.android") appTwitter=appDetailData;
                            else if(appDetailData.packageName.lowercase()=="com.instagram.android") appInstagram=appDetailData;
                            packageList.add(appDetailData)
                            appDetailData.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
                                override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                                }
                            })
                        }
                }

                // Priority is set after the IO block, so it is in place before the sort below
                // runs.
                appFacebook?.isPriority=true;
                appTwitter?.isPriority=true;
                appInstagram?.isPriority=true;
                if(bNeedCheckPriorApp){
                    appFacebook?.isSelected=true;
                    appTwitter?.isSelected=true;
                    appInstagram?.isSelected=true;
                }

                // false sorts before true, so negating the flags puts priority apps first, then
                // selected ones, then the rest by name ignoring case. For example, an unselected
                // priority "Zed" comes before a selected non-priority "Abc".
                packageList.sortWith(compareBy<ApplicationData> { !it.isPriority }
                    .thenBy { !it.isSelected }
                    .thenBy(String.CASE_INSENSITIVE_ORDER) { it.name })
                // appData, the adapter and the views are touched only on the main thread;
                // Main.immediate runs at once when already there.
                withContext(Dispatchers.Main.immediate) {
                    appData.clear()
                    appData.addAll(packageList)
                    adapter = AppDataAdapter(appData, this@AppSettingsActivity)
                    binding.appList.adapter = adapter
                    adapter.notifyDataSetChanged()
                    binding.progressBar.visibility = View.GONE
                    // Set only after appData holds the full list, so onPause and the switch
                    // listener can rely on it.
                    bListLoaded=true;
                    SetNewConfig();
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main.immediate) {
                    Toast.makeText(
                        this@AppSettingsActivity,
                        getString(R.string.error_fetching_apps, e.toString()),
                        Toast.LENGTH_LONG
                    ).show()
                }

            }
        }
    }

    private fun onFinished() {
        lifecycleScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.IO) {

            }
        }
    }

    /**
     * A row click flips the checkbox by hand, while a checkbox click has already flipped it.
     * Either way, isSelected is then copied from the checkbox. For a checkbox click, findViewById
     * on the checkbox returns the checkbox itself because its own ID matches. A null view leaves
     * isSelected unchanged.
     */
    override fun onCellClickListener(data: ApplicationData, v:View?) {
        Log.d("click", "v.id=" + v?.id)
        if (v?.id == R.id.selected_checkbox) {
            // the checkbox has already toggled itself
        }
        else if(v?.id == R.id.llListItem) {
            val cb=v.findViewById<CheckBox>(R.id.selected_checkbox)
            cb.isChecked = !cb.isChecked
        }
        if(v!=null) data.isSelected = v.findViewById<CheckBox>(R.id.selected_checkbox).isChecked
        SetNewConfig();
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.option_menu, menu)

        // search implementation
        val item = menu.findItem(R.id.search_bar)
        // The cast throws if the menu item's action view is not a SearchView.
        searchView = item.actionView as SearchView
        item.icon?.setTint(
            resources.getColor(
                if (isDarkTheme()) R.color.hvpn_white else R.color.hvpn_black
            )
        )

        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                searchView.isFocusable = true
                searchView.requestFocusFromTouch()
                showKeyboard(this@AppSettingsActivity, searchView)
                return true
            }

            // Collapsing runs filterData(""), which shows every app again and re-sorts the list.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                searchView.isFocusable = false
                searchView.clearFocus()
                filterData("")
                return true
            }

        })

        initQueryListener()
        return true
    }
    private fun initQueryListener() {
        searchView.queryHint = this.getString(R.string.search_bar_hint)
        searchView.isFocusable = true
        searchView.isIconified = false
        searchView.requestFocusFromTouch()
        // Returning true consumes the close, so SearchView skips its default clearing and
        // iconifying.
        searchView.setOnCloseListener {
            searchView.isFocusable = false
            true
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Each change refilters at once; returning false keeps SearchView's default handling.
            override fun onQueryTextChange(newText: String): Boolean {
                filterData(newText)
                return false
            }

        })
    }

    /**
     * Order matters: a running service is stopped first, then the selection is saved, then the
     * service is restarted. With the switch unchecked and nothing selected, bSelAll is true, an
     * empty set is stored, pref_per_app_proxy becomes false and SEL_APP becomes "". With two apps
     * selected, SEL_APP becomes "a.b, c.d".
     */
    override fun onPause() {
        super.onPause()
        var bRestartVPN = false;
        if( MainActivity.globMainViewModel?.isRunning?.value == true) {
            Utils.stopVService(this)
            bRestartVPN=true
        }
        val selectedApps = ArrayList<String>()
        if (!binding.swSelAll.isChecked) appData.forEach() {
            if (it.isSelected) {
                selectedApps.add(it.packageName)
            }
        }
        // Before the list has loaded (or when loading failed) the stored selection is kept.
        if (!binding.swSelAll.isChecked && !bListLoaded) selectedApps.addAll(currentlySelectedApps)
        val bSelAll=binding.swSelAll.isChecked || selectedApps.isEmpty()
        settingsStorage.encode("pref_per_app_proxy_set", selectedApps.toSet())
        settingsStorage.encode("pref_per_app_proxy", !bSelAll)
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .edit()
            .putString("SEL_APP", if(bSelAll) "" else selectedApps.joinToString(", "))
            .apply()
        if(bRestartVPN) {
            // The restart runs on the main thread 500 ms later, and only when the service was
            // running at pause.
            Observable.timer(500,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    startV2Ray()
                }
        }
    }
    /**
     * Starts the service only when a selected-server id is stored; a missing key becomes "" and
     * nothing starts.
     */
    fun startV2Ray()
    {
        val guid= MmkvManager.mainStorage.decodeString(MmkvManager.KEY_SELECTED_SERVER) ?: ""

        if(guid.count()!=0)
            V2RayServiceManager.startV2Ray(this)
    }


    fun SetNewConfig()
    {
    }

    /**
     * Binds rows from values, which filterData can swap for the filtered list; both lists hold the
     * same ApplicationData objects.
     */
    class AppDataAdapter(
        private val _values: ObservableKeyedArrayList<String, ApplicationData>,
        private val cellClickListener: CellClickListener
    )  : RecyclerView.Adapter<AppDataAdapter.MyViewHolder>() {
        var values = _values

        /**
         * Looks up the row views once per inflated row; each is null if the layout lacks that ID.
         */
        class MyViewHolder(itemView: View
        ) : RecyclerView.ViewHolder(itemView) {
            var tv: TextView? = null
            var iv: ImageView? = null
            var ch: CheckBox? = null

            init {
                tv = itemView.findViewById(R.id.app_name)
                iv = itemView.findViewById(R.id.app_icon)
                ch = itemView.findViewById(R.id.selected_checkbox)
            }
        }

        override fun getItemCount(): Int = values.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.app_list_item_s, parent, false)
            return MyViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val appData = values[position]
            // Rows with isVisible false are hidden, which only happens while the adapter still
            // shows the full appData.
            holder.itemView.visibility = if (appData.isVisible) View.VISIBLE else View.GONE
            // Hidden rows also get a zero size so they take no space in the list
            holder.itemView.layoutParams =
                if (appData.isVisible)
                    RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                else
                    RecyclerView.LayoutParams(0, 0)
            // Listeners are set again on every bind and capture this position's appData, so a
            // recycled view reports the item it currently shows.
            holder.itemView.setOnClickListener {
                cellClickListener.onCellClickListener(
                    appData,
                    holder.itemView
                )
            }
            holder.itemView.layoutParams.apply {
            }
            holder.iv?.setImageDrawable(values[position].icon)
            holder.tv?.setText(values[position].name)
            // The checkbox is set from the model on every bind so recycled rows never show stale
            // state; setting isChecked does not trigger the click listener below.
            holder.ch?.isChecked = appData.isSelected

            // Passes the checkbox itself, which onCellClickListener treats as already toggled.
            holder.ch?.setOnClickListener {
                cellClickListener.onCellClickListener(appData, holder.ch)
            }
        }
    }
}
