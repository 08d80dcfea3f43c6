package io.calrabex.android.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import co.nstant.`in`.cbor.CborEncoder
import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger
import io.calrabex.android.forgetWorkManager
import io.calrabex.android.model.AppLink2ConfigWrap
import io.calrabex.android.model.AppLinkConfClass_Comp
import io.calrabex.android.model.AppLink2DecodeWrapUrl
import io.calrabex.android.model.CFLINK_V1_PREFIX
import io.calrabex.android.model.CFLINK_V1_PREFIX_COMP
import io.calrabex.android.model.MainDataSource
import io.calrabex.android.model.decodeObfCfg
import io.calrabex.android.model.decodeObfCfgOld
import io.calrabex.android.model.obfuscate_link2_wrap_data
import io.calrabex.android.model.toConfigString
import io.calrabex.android.viewmodel.MainViewModel
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImportTest {
    @After
    fun tearDown() = forgetWorkManager()

    /**
     * Integers become CBOR unsigned integers, byte arrays become byte strings and strings become
     * text strings. Lists and maps recurse, and a null element fails on !!.
     */
    private fun item(v: Any): DataItem = when (v) {
        is Int -> UnsignedInteger(v.toLong())
        is Long -> UnsignedInteger(v)
        is ByteArray -> ByteString(v)
        is String -> UnicodeString(v)
        is List<*> -> co.nstant.`in`.cbor.model.Array().apply { v.forEach { add(item(it!!)) } }
        is Map<*, *> -> co.nstant.`in`.cbor.model.Map().apply { v.forEach { (k, x) -> put(item(k!!), item(x!!)) } }
        else -> error("no CBOR for $v")
    }

    private fun cbor(v: Any): ByteArray = ByteArrayOutputStream().also { CborEncoder(it).encode(item(v)) }.toByteArray()

    /**
     * Byte i is i*17, giving 00, 11, 22 up to ff, which reads as uuidText once formatted as a
     * UUID.
     */
    private val uuid = ByteArray(16) { (it * 17).toByte() }
    /**
     * Bytes 255 down to 224; the imported publicKey must equal this in URL-safe Base64 without
     * padding.
     */
    private val pubKey = ByteArray(32) { (255 - it).toByte() }

    // 192.0.2.1 (a documentation address), reality over tcp.
    private fun vlessCfg(port: Int) =
        mapOf(1 to uuid, 2 to pubKey, 3 to 0xC0000201L, 4 to port, 5 to 0, 6 to 1, 7 to "example.com")

    private val hsData = ByteArray(60) { (it * 5).toByte() }
    private val obfCfg = mapOf(1 to ByteArray(32) { 1 }, 2 to ByteArray(32) { 2 }, 3 to 0xC0000202L, 4 to 51820,
        5 to 0x0A080001L, 0x0A to 8, 0x0B to 16, 0x0C to 40, 0x0D to 60, 0x0E to 2, 0x0F to 3, 0x10 to hsData)

    /** An app link as AppLink2DecodeWrap reads it: tag, salt, hash of the CBOR, the CBOR obfuscated. */
    private fun appLink(configs: List<Pair<Int, Any>>, prefix: String = CFLINK_V1_PREFIX, confClass: Int = 0,
                        tag: Byte = 1, badHash: Boolean = false): String {
        // Each config is encoded on its own and nested as a byte string under key 2, beside its
        // proto under key 1. confClass goes under key 3.
        val data = cbor(mapOf(1 to 7, 2 to 1, 3 to confClass, 4 to configs.map { (proto, cfg) -> mapOf(1 to proto, 2 to cbor(cfg)) }))
        val hash = MessageDigest.getInstance("SHA-256").digest(data).copyOfRange(0, 4)
        if (badHash) hash[0] = (hash[0] + 1).toByte()
        val salt = byteArrayOf(5, 6, 7, 8)
        obfuscate_link2_wrap_data(salt, data)
        // One tag byte, four salt bytes and four hash bytes precede the data, all in URL-safe
        // Base64 with padding.
        return prefix + Base64.getUrlEncoder().encodeToString(byteArrayOf(tag) + salt + hash + data)
    }

    private val uuidText = "00112233-4455-6677-8899-aabbccddeeff"
    private val plainVless = "vless://$uuidText@198.51.100.7:8443?type=tcp&security=none&sni=plain.example&fp=chrome&sid=ab&spx=%2Fp&flow=xtls-rprx-vision#Plain"

    @Test
    fun appLinkAndVlessLineImportThreeServersAndSelectTheFirst() {
        // vlessCfg puts the address under key 3, the port under 4 and the SNI under 7. Here key 8
        // = 1 yields fingerprint chrome, and 9, 0x0A and 0x0B set shortId, spiderX and flow.
        val own = vlessCfg(8443) + mapOf(8 to 1, 9 to "ab", 0x0A to "/p", 0x0B to "xtls-rprx-vision-udp443")
        val text = appLink(listOf(2 to vlessCfg(443), 2 to own)) + "\n" + plainVless
        // The two configs from the app link plus the vless line make three servers and no
        // subscriptions.
        assertEquals(Pair(3, 0), AngConfigManager.importBatchConfig(text, "", true))

        val ids = MmkvManager.decodeServerList("")
        val servers = ids.map { MmkvManager.decodeServerConfig(it)!! }
        assertEquals(listOf(443, 8443, 8443), servers.map { it.serverPort })
        with(servers[0]) {
            assertEquals(uuidText, id)
            assertEquals("192.0.2.1", server)
            assertEquals("tcp", network)
            assertEquals("reality", security)
            assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(pubKey), publicKey)
            assertEquals("example.com", sni)
            // Without keys 8 to 0x0B the decoder fills in random, 42, / and xtls-rprx-vision.
            assertEquals("random", fingerPrint)
            assertEquals("42", shortId)
            assertEquals("/", spiderX)
            assertEquals("xtls-rprx-vision", flow)
        }
        with(servers[1]) {
            assertEquals(listOf("chrome", "ab", "/p", "xtls-rprx-vision-udp443"), listOf(fingerPrint, shortId, spiderX, flow))
        }
        with(servers[2]) {
            assertEquals("Plain", remarks)
            assertEquals("198.51.100.7", server)
            assertEquals("none", security)
            assertEquals("chrome", fingerPrint)
            assertEquals("/p", spiderX)
        }
        // Servers keep input order, and the first one imported becomes selected.
        assertEquals(ids[0], MmkvManager.mainStorage.decodeString(MmkvManager.KEY_SELECTED_SERVER))
    }

    @Test
    fun subscriptionUrlIsStoredAndListed() {
        // A URL that is not a server link counts as one subscription.
        assertEquals(Pair(0, 1), AngConfigManager.importBatchConfig("https://sub.example/list", "", true))
        assertEquals(listOf("https://sub.example/list"), MmkvManager.decodeSubscriptions().map { it.second })
    }

    @Test
    fun badLinksImportNothing() {
        val vless = listOf(2 to vlessCfg(443))
        // Each case breaks one thing. The ftp case keeps the payload but swaps the prefix, and
        // twenty bytes with a valid tag fail on length alone. The comp class under the plain
        // prefix fails, yet it imports under its own prefix at the end.
        val cases = mapOf(
            "ftp://link.example/" + appLink(vless).removePrefix(CFLINK_V1_PREFIX) to "invalid link prefix",
            appLink(vless, tag = 2) to "invalid applink2 tag",
            appLink(vless, badHash = true) to "check hash mismatch",
            CFLINK_V1_PREFIX + Base64.getUrlEncoder().encodeToString(ByteArray(20) { 1 }) to "too short link data",
            appLink(vless, confClass = AppLinkConfClass_Comp.toInt()) to "mismatched link prefix and class",
        )
        for ((link, error) in cases) {
            val (wrap, err) = AppLink2DecodeWrapUrl(link)
            assertNull(wrap)
            assertEquals(error, err?.message)
            assertEquals(Pair(0, 0), AngConfigManager.importBatchConfig(link, "", true))
        }
        // Data that is not Base64, or not a CBOR map, is an error too.
        val notMap = cbor(listOf(ByteArray(24)))
        val notMapHash = MessageDigest.getInstance("SHA-256").digest(notMap).copyOfRange(0, 4)
        // 45 Base64 characters cannot decode, since a valid length is never one more than a
        // multiple of four. The second link is well formed except that its CBOR is an array, not a
        // map.
        for (link in listOf(CFLINK_V1_PREFIX + "A".repeat(45), CFLINK_V1_PREFIX + Base64.getUrlEncoder().encodeToString(byteArrayOf(1) + ByteArray(4) + notMapHash + notMap))) {
            val (wrap, err) = AppLink2DecodeWrapUrl(link)
            assertNull(wrap)
            assertNotNull(err)
        }
        assertTrue(MmkvManager.decodeServerList("").isEmpty())
        // A config that is not a CBOR map is skipped; the link's other configs are imported.
        assertEquals(Pair(1, 0), AngConfigManager.importBatchConfig(appLink(listOf(2 to listOf(1), 1 to listOf(1), 2 to vlessCfg(443))), "", true))
        // The comp class is allowed under its own prefix.
        val comp = appLink(vless, prefix = CFLINK_V1_PREFIX_COMP, confClass = AppLinkConfClass_Comp.toInt())
        assertEquals(Pair(1, 0), AngConfigManager.importBatchConfig(comp, "", true))
    }

    @Test
    fun importRules() {
        assertEquals(Pair(0, 0), AngConfigManager.importBatchConfig("  \n", "", true))
        // Unknown text, a vless link with no user or port, and a prefixed link with invalid Base64
        // all add nothing.
        assertEquals(Pair(0, 0), AngConfigManager.importBatchConfig("hello\nvless://no-host\n${CFLINK_V1_PREFIX}%%%", "", true))
        // Appends one server to subscription sub and selects it, which gives first.
        AngConfigManager.importBatchConfig(plainVless, "sub", true)
        val first = MmkvManager.mainStorage.decodeString(MmkvManager.KEY_SELECTED_SERVER)
        // Without append the subscription's servers are replaced, and the selection moves on.
        assertEquals(Pair(2, 0), AngConfigManager.importBatchConfig("$plainVless\n$plainVless", "sub", false))
        val ids = MmkvManager.decodeServerList("sub")
        assertEquals(2, ids.size)
        assertTrue(first !in ids)
        assertEquals(ids[0], MmkvManager.mainStorage.decodeString(MmkvManager.KEY_SELECTED_SERVER))
        // An obf config in an app link is kept as the app's link data, not as a server.
        assertEquals(Pair(0, 0), AngConfigManager.importBatchConfig(appLink(listOf(1 to obfCfg)), "", true))
        assertTrue(MainDataSource.dsMain.bAppLinkSet)
    }

    @Test
    fun obfConfigsBuildTheirConfig() {
        // decodeObfCfg returns the decoded data with an error slot, and also publishes the data as
        // MainDataSource.dsMain.appLinkData.
        val (data, _) = decodeObfCfg(AppLink2ConfigWrap().apply { proto = 1u; cfgData = cbor(obfCfg) })
        assertSame(data, MainDataSource.dsMain.appLinkData)
        val config = data!!.toConfigString()
        assertTrue(config.startsWith("[Interface]\nAddress = 10.8.0.1\nDNS = 1.1.1.1,8.8.8.8\nMTU = "))
        val b64 = Base64.getEncoder()
        // Keys appear in standard Base64, unlike the URL-safe Base64 of the link.
        assertTrue(config.contains("PrivateKey = ${b64.encodeToString(ByteArray(32) { 1 })}\n\n[Peer]\nPublicKey = ${b64.encodeToString(ByteArray(32) { 2 })}\nAllowedIPs"))
        assertTrue(config.contains("Endpoint = 192.0.2.2:51820\n"))
        assertTrue(config.endsWith("OBFP = {\"cpl\":8,\"tpl\":16,\"jmins\":40,\"jvars\":60,\"jminc\":2,\"jvarc\":3,\"hsdata\":\"${b64.encodeToString(hsData)}\"}\n"))

        val wg = cbor(mapOf(1 to ByteArray(32) { 3 }, 2 to ByteArray(32) { 4 }, 3 to 0xC0000203L, 4 to 51821, 5 to 1))
        // The old format is a zero byte and eight bytes, then a CBOR map whose key 3 holds the
        // inner config as a nested CBOR byte string.
        val old = byteArrayOf(0) + ByteArray(8) + cbor(mapOf(1 to 9, 2 to 1, 3 to wg, 4 to 0x0A080002L, 5 to 12))
        val (oldData, err) = decodeObfCfgOld(AppLink2ConfigWrap().apply { cfgData = old })
        assertNull(err)
        assertSame(oldData, MainDataSource.dsMain.appLinkData)
        with(oldData!!) {
            // Outer keys 1, 4 and 5 come back as vid, localIp and minAppVer, and inner keys 4 and
            // 5 as serverPort and obfType.
            assertEquals(9u, vid)
            assertEquals(0x0A080002u, localIp)
            assertEquals(12.toUShort(), minAppVer)
            assertEquals(51821.toUShort(), wgCLD.serverPort)
            assertEquals(1.toUByte(), wgCLD.obfType)
        }
    }

    @Test
    fun viewModelListsTheCurrentSubscriptionAndTheSelectedServer() {
        AngConfigManager.importBatchConfig(plainVless, "", true)
        AngConfigManager.importBatchConfig("$plainVless\n$plainVless", "sub", true)
        val viewModel = MainViewModel(ApplicationProvider.getApplicationContext<Application>())
        viewModel.reloadServerList()
        // The view model starts on the empty subscription id, so it lists only the one server
        // imported outside sub.
        assertEquals(MmkvManager.decodeServerList(""), viewModel.serverList)
        assertEquals(1, viewModel.serverList.size)
        viewModel.subscriptionId = "sub"
        viewModel.reloadServerList()
        assertEquals(2, viewModel.serverList.size)
        // GetTunCalraBex resolves the selected server to its config; every import here is named
        // Plain.
        assertEquals("Plain", viewModel.GetTunCalraBex()?.remarks)
    }
}
