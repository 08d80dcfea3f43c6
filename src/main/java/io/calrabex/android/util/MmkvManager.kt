/*
 * Persists servers and subscriptions in three multi-process MMKV stores. Each server is a JSON
 * record of its subscription id and its vless link, stored under a random id. MAIN holds the
 * ordered, comma-joined id lists and the selected server id. Loading a server re-parses its link
 * through AngConfigManager.parseVless, so listing a subscription parses every stored server.
 */
package io.calrabex.android.util

import com.tencent.mmkv.MMKV
import io.calrabex.android.dto.ProfileItem
import org.json.JSONObject
import java.util.UUID

/** The stored servers, subscriptions and the selected server. */
object MmkvManager {
    const val KEY_SELECTED_SERVER = "SELECTED_SERVER"
    private const val KEY_SERVER_IDS = "SERVER_IDS"
    private const val KEY_SUBSCRIPTION_IDS = "SUBSCRIPTION_IDS"

    val mainStorage: MMKV by lazy { MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE) }
    private val serverStorage: MMKV by lazy { MMKV.mmkvWithID("SERVER_CONFIG", MMKV.MULTI_PROCESS_MODE) }
    private val subStorage: MMKV by lazy { MMKV.mmkvWithID("SUB", MMKV.MULTI_PROCESS_MODE) }

    // Ids are kept in the order they were added, comma-separated.
    private fun decodeIds(key: String): List<String> =
        mainStorage.decodeString(key)?.split(",")?.filter { it.isNotEmpty() } ?: listOf()

    private fun encodeIds(key: String, ids: List<String>) {
        mainStorage.encode(key, ids.joinToString(","))
    }

    /**
     * A UUID without dashes is 32 hex characters, so it never contains the comma that separates
     * ids in the stored lists.
     */
    private fun newId() = UUID.randomUUID().toString().replace("-", "")

    /** Stores a new server and returns its id. */
    fun encodeServerConfig(config: ProfileItem): String {
        val guid = newId()
        // The record is the vless link plus the subscription id, which is the one ProfileItem
        // field the link leaves out.
        serverStorage.encode(guid, JSONObject()
            .put("subscriptionId", config.subscriptionId)
            .put("link", config.toLink())
            .toString())
        // Read, append, write: the whole id list is rewritten on each store.
        encodeIds(KEY_SERVER_IDS, decodeIds(KEY_SERVER_IDS) + guid)
        return guid
    }

    fun decodeServerConfig(guid: String): ProfileItem? {
        val json = serverStorage.decodeString(guid) ?: return null
        val stored = JSONObject(json)
        // A stored link that parseVless rejects loads as null, just like a missing id.
        return AngConfigManager.parseVless(stored.getString("link"), stored.getString("subscriptionId"))
    }

    /** The ids of the servers of one subscription, in the order they were imported. */
    fun decodeServerList(subscriptionId: String): List<String> =
        decodeIds(KEY_SERVER_IDS).filter { decodeServerConfig(it)?.subscriptionId == subscriptionId }

    fun removeServers(subscriptionId: String) {
        val removed = decodeServerList(subscriptionId)
        removed.forEach { serverStorage.removeValueForKey(it) }
        encodeIds(KEY_SERVER_IDS, decodeIds(KEY_SERVER_IDS) - removed.toSet())
        // The selection is cleared when it pointed at a removed server, so it does not keep naming
        // a deleted record.
        if (mainStorage.decodeString(KEY_SELECTED_SERVER) in removed) mainStorage.removeValueForKey(KEY_SELECTED_SERVER)
    }

    /** Stores a subscription URL and returns its id. */
    fun encodeSubscription(url: String): String {
        val subId = newId()
        subStorage.encode(subId, url)
        encodeIds(KEY_SUBSCRIPTION_IDS, decodeIds(KEY_SUBSCRIPTION_IDS) + subId)
        return subId
    }

    /** Each subscription as its id and URL. */
    fun decodeSubscriptions(): List<Pair<String, String>> =
        decodeIds(KEY_SUBSCRIPTION_IDS).mapNotNull { id -> subStorage.decodeString(id)?.let { Pair(id, it) } }
}
