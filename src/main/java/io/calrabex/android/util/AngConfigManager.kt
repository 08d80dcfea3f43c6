package io.calrabex.android.util

import android.net.Uri
import android.util.Log
import io.calrabex.android.dto.ProfileItem
import io.calrabex.android.model.AppLinkProto_Obf
import io.calrabex.android.model.AppLinkProto_Vless
import io.calrabex.android.model.AppLink2DecodeWrapUrl
import io.calrabex.android.model.CFLINK_V1_ALT_PREFIX
import io.calrabex.android.model.CFLINK_V1_PREFIX
import io.calrabex.android.model.CFLINK_V1_PREFIX_COMP
import io.calrabex.android.model.CFLINK_VLESS_PREFIX
import io.calrabex.android.model.decodeObfCfg
import io.calrabex.android.model.decodeVlessCfg
import io.calrabex.android.model.toConfigString

object AngConfigManager {
    private const val TAG = "AngConfigManager"

    /**
     * Imports text line by line: app links, vless:// links and subscription URLs. Returns the
     * count of servers and of subscriptions imported; without append, the subscription's servers
     * are replaced.
     */
    fun importBatchConfig(server: String?, subscriptionId: String, append: Boolean): Pair<Int, Int> {
        // Blank or null input returns before any removal, so an empty import never clears a
        // subscription.
        if (server.isNullOrBlank()) return Pair(0, 0)
        if (!append) MmkvManager.removeServers(subscriptionId)
        var count = 0
        var countSub = 0
        for (line in server.lines().map { it.trim() }) {
            when {
                // The app-link prefixes are http URLs too, so they are tried first.
                line.startsWith(CFLINK_V1_PREFIX) || line.startsWith(CFLINK_V1_PREFIX_COMP) ||
                    line.startsWith(CFLINK_V1_ALT_PREFIX) -> count += importAppLink(line, subscriptionId)
                line.startsWith(CFLINK_VLESS_PREFIX) -> if (importVless(line, subscriptionId)) count++
                line.startsWith("http://") || line.startsWith("https://") -> {
                    // Each call stores the URL under a new id, so the same URL imported twice
                    // becomes two subscriptions.
                    MmkvManager.encodeSubscription(line)
                    countSub++
                }
            }
        }
        return Pair(count, countSub)
    }

    private fun importAppLink(link: String, subscriptionId: String): Int {
        val (wrap, err) = AppLink2DecodeWrapUrl(link)
        if (wrap == null) {
            Log.w(TAG, "app link not imported: ${err?.message}")
            return 0
        }
        var count = 0
        for (config in wrap.configs) {
            when (config.proto) {
                // A config whose decode yields null in first adds nothing; a decoded one is
                // imported exactly as a pasted vless link would be.
                AppLinkProto_Vless -> decodeVlessCfg(config).first?.let {
                    if (importVless(it.toConfigString(), subscriptionId)) count++
                }
                // The result is not used here and adds nothing to the count.
                AppLinkProto_Obf -> decodeObfCfg(config)
            }
        }
        return count
    }

    /** Stores the server of a vless link; the first one stored while none is selected is selected. */
    private fun importVless(link: String, subscriptionId: String): Boolean {
        val profile = parseVless(link, subscriptionId) ?: return false
        val guid = MmkvManager.encodeServerConfig(profile)
        val selected = MmkvManager.mainStorage.decodeString(MmkvManager.KEY_SELECTED_SERVER)
        // A stored id whose config can't be loaded counts as no selection, so it is replaced by
        // this server.
        if (selected == null || MmkvManager.decodeServerConfig(selected) == null) {
            MmkvManager.mainStorage.encode(MmkvManager.KEY_SELECTED_SERVER, guid)
        }
        return true
    }

    /** Reads a vless:// share link; null when it names no user id, address or port. */
    fun parseVless(link: String, subscriptionId: String): ProfileItem? {
        val uri = Uri.parse(link)
        val userId = uri.userInfo
        val host = uri.host
        if (uri.scheme != "vless" || userId.isNullOrEmpty() || host.isNullOrEmpty() || uri.port <= 0) return null
        val query = { name: String -> uri.getQueryParameter(name) ?: "" }
        return ProfileItem(
            remarks = uri.fragment.takeUnless { it.isNullOrEmpty() } ?: host,
            subscriptionId = subscriptionId,
            id = userId,
            server = host,
            serverPort = uri.port,
            network = uri.getQueryParameter("type") ?: "tcp",
            security = uri.getQueryParameter("security") ?: "none",
            publicKey = query("pbk"),
            sni = query("sni"),
            fingerPrint = query("fp"),
            shortId = query("sid"),
            spiderX = query("spx"),
            flow = query("flow"),
        )
    }
}
