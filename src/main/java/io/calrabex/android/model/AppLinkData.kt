/*
 * Turns link strings into tunnel settings and turns those settings back into client config text.
 * AppLink2DecodeWrapUrl strips one of three accepted prefixes and hands the rest to
 * AppLink2DecodeWrap. That function base64-decodes the payload, removes the XOR mask and checks
 * the short hash before reading the CBOR map into an AppLink2Wrap. Each config's bytes are then
 * parsed by decodeVlessCfg or decodeObfCfg according to its proto, and the results feed the two
 * toConfigString extensions. decodeObfCfg and decodeObfCfgOld also store their result in
 * MainDataSource.dsMain, so a successful decode replaces the active link data.
 */
package io.calrabex.android.model

import android.util.Log
import co.nstant.`in`.cbor.CborDecoder
import co.nstant.`in`.cbor.model.Array
import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map
import io.calrabex.android.R
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.Base64

/**
 * Fed into the SHA-256 keystream before the salt, so a link masked with any other key value cannot
 * be unmasked here.
 */
val CFLINK_V1_HASH_KEY = "IIkYdtWtkU"
/**
 * Byte 0 of a decoded payload must equal this tag, or AppLink2DecodeWrap rejects the link.
 */
val CFLINK_V1_TAG = 1u.toUByte()
/**
 * Links with this prefix may not carry the comp config class; the other two prefixes may.
 */
val CFLINK_V1_PREFIX      = "https://link.example/"
val CFLINK_V1_PREFIX_COMP = "applink://"
val CFLINK_V1_ALT_PREFIX  = "https://link-alt.example/"
val CFLINK_VLESS_PREFIX   = "vless://"

/**
 * Values of the confClass field (key 0x03 of the outer map), checked against the link prefix.
 */
val AppLinkConfClass_Mobile = 0u.toUByte()
val AppLinkConfClass_Comp   = 1u.toUByte()

/**
 * Values of a config entry's proto field (key 0x01 of each inner map).
 */
val AppLinkProto_Wg   = 0u.toUByte()
val AppLinkProto_Obf  = 1u.toUByte()
val AppLinkProto_Vless = 2u.toUByte()

/**
 * Indexed by the fp byte of a VLESS config; an index past the end falls back to element 0.
 */
val VLESS_FP_NAMES = arrayOf("random", "chrome", "firefox", "safari", "ios", "android", "edge", "360", "qq", "randomized")
val VLESS_DEFAULT_FLOW = "xtls-rprx-vision"
val VLESS_DEFAULT_SPX  = "%2F"

/**
 * Each byte becomes two lowercase hex digits with no separator, e.g. bytes 0x0a and 0xff give
 * "0aff" (the Byte formatter prints negatives unsigned).
 */
fun ByteArray.toHexString() : String =
    joinToString(separator = "") { String.format("%02x", it) }

/**
 * Each Int keeps only its low 8 bits, so 0xFF becomes the byte -1.
 */
fun byteArrayOfInts(vararg ints: Int) = ByteArray(ints.size) { pos -> ints[pos].toByte() }

fun UInt.ToIP4(): String =
     listOf(
         (this shr 24).toUByte(),
         (this shr 16).toUByte(),
         (this shr 8).toUByte(),
         this.toUByte()
    ).joinToString(".") { String.format("%d", it.toInt()) }

/**
 * Builds the WireGuard-style text. Both keys are base64 without line breaks. The peer routes all
 * IPv4 and IPv6 traffic, and the OBFP line packs the padding and junk settings and hsData into one
 * JSON object. Reads localIp, dnsIp4, mtu and wgCLD, so wgCLD must already be filled, as
 * decodeObfCfg does.
 */
fun AppLinkData.toConfigString(): String {
    val privateKeyBase64 = String(android.util.Base64.encode(wgCLD.privKey, android.util.Base64.NO_WRAP), Charsets.UTF_8)
    val publicKeyBase64 = String(android.util.Base64.encode(wgCLD.serverPubKey, android.util.Base64.NO_WRAP), Charsets.UTF_8)
    return "[Interface]\n" +
        "Address = " + localIp.ToIP4() + "\n" +
            "DNS = " + dnsIp4.joinToString(",") { it.ToIP4() } + "\n" +
            "MTU = " + mtu + "\n" +
            "PrivateKey = " + privateKeyBase64 + "\n" +
            "\n" +
            "[Peer]\n" +
            "PublicKey = " + publicKeyBase64 + "\n" +
            "AllowedIPs = 0.0.0.0/0, ::/0\n" +
            "Endpoint = " + wgCLD.serverIp4.ToIP4() + ":" + wgCLD.serverPort + "\n" +
            "PersistentKeepalive = 60\n" +
            "OBFP = " +
            "{\"cpl\":${wgCLD.obfCtlPadLen}," +
            "\"tpl\":${wgCLD.obfTrPadLen}," +
            "\"jmins\":${wgCLD.obfJunkMin}," +
            "\"jvars\":${wgCLD.obfJunkVar}," +
            "\"jminc\":${wgCLD.obfJunkMinCnt}," +
            "\"jvarc\":${wgCLD.obfJunkVarCnt}," +
            "\"hsdata\":\"${String(android.util.Base64.encode(wgCLD.hsData, android.util.Base64.NO_WRAP), Charsets.UTF_8).replace("\n","=")}\"" +
            "}" + "\n"
}

fun AppLink2VlessData.toConfigString(): String {
    // The uuid bytes become 32 hex chars, which the regex splits 8-4-4-4-12. A uuid that is not
    // exactly 16 bytes does not match and stays unhyphenated.
    val uuidStr = Regex("^(.{8})(.{4})(.{4})(.{4})(.{12})$").replaceFirst(uuid.toHexString(), "$1-$2-$3-$4-$5")
    // type 1 selects udp and every other value tcp. Any nonzero security selects reality. pbk uses
    // URL-safe base64 without padding so it fits in the query string. sni, sid, spx and flow are
    // inserted as stored, without escaping.
    return "${CFLINK_VLESS_PREFIX}" +
        "${uuidStr}" +
        "@${serverIp4.ToIP4()}:${serverPort}" +
        "?type=${if(type != 1u.toUByte()) "tcp" else "udp"}" +
        "&security=${if(security != 0u.toUByte()) "reality" else "none"}" +
        "&pbk=${Base64.getUrlEncoder().withoutPadding().encodeToString(serverPubKey)}" +
        "&sni=${sni}" +
        "&fp=${VLESS_FP_NAMES.getOrElse(fp.toInt()) { VLESS_FP_NAMES[0] }}&sid=${sid}&spx=${spx}&flow=${flow}"
}

/**
 * Returns exactly one of wrap or error.
 */
fun AppLink2DecodeWrapUrl(_input: String): Pair<AppLink2Wrap?, Error?> {
    // only the comp and alt prefixes may carry the comp config class
    var bCompAllowed = false
    // Assigned exactly once in each branch before use.
    val sData: String
    if (_input.startsWith(CFLINK_V1_PREFIX)) {
        sData = _input.substring(CFLINK_V1_PREFIX.length)
    } else {
        if (_input.startsWith(CFLINK_V1_PREFIX_COMP)) {
            sData = _input.substring(CFLINK_V1_PREFIX_COMP.length)
        } else {
            if (!_input.startsWith(CFLINK_V1_ALT_PREFIX)) {
                return Pair(null, Error("invalid link prefix"))
            }
            sData = _input.substring(CFLINK_V1_ALT_PREFIX.length)
        }
        // Reached only for the comp and alt prefixes; the main prefix skips it.
        bCompAllowed = true
    }
    val (wrap, err) = AppLink2DecodeWrap(sData)
    if (err != null) {
        return Pair(null, err)
    }
    // A wrap without a confClass field passes the class check.
    if (wrap?.confClass != null) {
        if (wrap.confClass == AppLinkConfClass_Comp && !bCompAllowed) {
            return Pair(null, Error("mismatched link prefix and class"))
        }
    }
    return Pair(wrap, null)
}

/**
 * Byte i lands at bit 8*i, e.g. [0x01, 0x00, 0x00, 0x00] gives 1 and [0x00, 0x01, 0x00, 0x00]
 * gives 256. Used only to test whether the 4-byte salt is all zero.
 */
fun littleEndianConversion(bytes: ByteArray): Int {
    var result = 0
    for (i in bytes.indices) {
        result = result or (bytes[i].toInt() shl 8 * i)
    }
    return result
}

// XORs the data in place with a keystream of chained SHA-256 blocks seeded by the hash key and salt
fun obfuscate_link2_wrap_data(salt: ByteArray, _data: ByteArray) {
    // The running digest holds key||salt. Every later block appends 8 bytes to this same state, so
    // each block depends on all earlier ones.
    val digest = MessageDigest.getInstance("SHA-256").apply {
        update(CFLINK_V1_HASH_KEY.toByteArray())
        update(salt)
    }
    // Digesting a clone keeps the running state for the next block, because digest() would
    // otherwise reset it.
    var xorKeyBase = (digest.clone() as MessageDigest).digest()
    var xorKeyIndex = 0
    // Bytes 0..31 use the first block. Byte 32 triggers a new block from state
    // key||salt||block0[0..8] and takes its byte 0; bytes 33..63 use the rest, and so on. XOR is
    // its own inverse, so the same call both masks and unmasks.
    _data.forEachIndexed { i, byte ->
        if (xorKeyIndex < xorKeyBase.size) {
            _data[i] =  (xorKeyBase[xorKeyIndex].toInt() xor byte.toInt()).toByte()
            xorKeyIndex++
        } else {
            digest.update(xorKeyBase.copyOfRange(0, 8))
            xorKeyBase = (digest.clone() as MessageDigest).digest()

            _data[i] = (xorKeyBase[0].toInt() xor byte.toInt()).toByte()
            xorKeyIndex = 1
        }
    }
}

/**
 * Payload layout: byte 0 tag, bytes 1..4 salt, bytes 5..8 check hash, then CBOR. Any decode, cast
 * or number-parse failure lands in the catch and comes back as an Error.
 */
fun AppLink2DecodeWrap(input: String): Pair<AppLink2Wrap?, Error?> {
    try {
        val acbp = android.util.Base64.decode(input, android.util.Base64.URL_SAFE)
        // 32 bytes is the minimum, so the CBOR part is at least 23 bytes.
        if (acbp.size < 32) {
            return Pair(null, Error("too short link data"))
        }
        if (acbp[0] != CFLINK_V1_TAG.toByte()) {
            return Pair(null, Error("invalid applink2 tag"))
        }
        val acbSalt = acbp.copyOfRange(1, 5)
        val acbHash = acbp.copyOfRange(5, 9)
        val acbCboredData = acbp.copyOfRange(9, acbp.size)
        // An all-zero salt marks unmasked data, so the XOR step is skipped.
        if (littleEndianConversion(acbSalt) != 0) {
            // Unmasks acbCboredData in place before hashing, so the hash is checked against the
            // plain CBOR.
            obfuscate_link2_wrap_data(acbSalt, acbCboredData)
        }
        val digest = MessageDigest.getInstance("SHA-256").apply {
            update(acbCboredData)
        }.digest()
        // Only the first 4 bytes of the SHA-256 are compared.
        if (!acbHash.contentEquals(digest.copyOfRange(0, 4))) {
            return Pair(null, Error("check hash mismatch"))
        }
        val wrapRet = AppLink2Wrap()
        val inputStream2: InputStream = ByteArrayInputStream(acbCboredData)
        // Only the first top-level CBOR item is read; it must be a map or the cast throws.
        val aList = CborDecoder(inputStream2).decode()
        Log.i("dataitem=", aList[0].toString())
        Log.i("dataitem=S1=", aList[0].majorType.toString())
        val map = aList[0] as Map
        for (key in map.keys) {
            Log.i("k dataitem=", key.majorType.toString())
            Log.i("S1 k=", key.toString())
            Log.i("S1 v=", map[key].toString())
            // Keys are matched by their printed form, so a non-numeric key throws. Unknown keys
            // are ignored.
            when (key.toString().toUInt()) {
                0x01u -> {
                    // Values are parsed from their printed text, so a number too large for the
                    // target type throws.
                    wrapRet.vid = map[key].toString().toUInt()
                }
                0x02u -> {
                    wrapRet.minAppVer = map[key].toString().toUByte()
                }
                0x03u -> {
                    wrapRet.confClass = map[key].toString().toUByte()
                }
                0x04u -> {
                    // Each array element must be a map, and each one adds a config in array order.
                    val arrayS2 = map[key] as Array
                    for (data2 in arrayS2.dataItems) {
                        val configWrap = AppLink2ConfigWrap()
                        for (keyS2 in (data2 as Map).keys) {
                            val k2 = keyS2.toString().toUInt()
                            val ksj = keyS2.majorType
                            val ks2 = data2[keyS2].majorType
                            Log.i("k2 dataitem=", ksj.toString())
                            Log.i("S2 k2=", keyS2.toString())
                            Log.i("S2 ks2=", ks2.toString())
                            Log.i("S2 v2=", data2[keyS2].toString())
                            when (k2) {
                                0x01u -> {
                                    configWrap.proto = data2[keyS2].toString().toUByte()
                                }
                                0x02u -> {
                                    // cfgData is left raw here and parsed later by decodeVlessCfg
                                    // or decodeObfCfg according to proto.
                                    configWrap.cfgData = (data2[keyS2] as ByteString).bytes

                                }
                            }
                        }
                        // A map with neither key still adds a config, using the defaults of
                        // AppLink2ConfigWrap.
                        wrapRet.configs += configWrap
                    }
                }
            }
        }
        return Pair(wrapRet, null)
    } catch (e: Exception) {
        return Pair(null, Error(e.toString()))
    }
}

/**
 * Parses a config's cfgData as one CBOR map of numbered fields. Missing keys keep the
 * AppLink2VlessData defaults, and unknown keys are skipped. A failed cast or parse comes back as
 * an Error with null data.
 */
fun decodeVlessCfg(al2cf: AppLink2ConfigWrap): Pair<AppLink2VlessData?, Error?> {
    try {
        val acbCfg = al2cf.cfgData
        val inputStream3: InputStream = ByteArrayInputStream(acbCfg)
        val aList = CborDecoder(inputStream3).decode()
        Log.i("dataitemCfg=", aList[0].toString())
        val mapCfg = aList[0] as Map
        val aCfg: AppLink2VlessData = AppLink2VlessData()
        for (keyS3 in mapCfg.keys) {
            Log.i("k3 dataitem=", keyS3.majorType.toString())
            Log.i("S3 k3=", keyS3.toString())
            Log.i("S3 v3=", mapCfg[keyS3].toString())
            val ks3 = keyS3.toString().toUInt()
            Log.i("index=", mapCfg[keyS3].toString())
            when (ks3) {
                0x01u -> {
                    // Byte-string fields must be CBOR byte strings or the cast throws.
                    aCfg.uuid = (mapCfg[keyS3] as ByteString).bytes
                }
                0x02u -> {
                    aCfg.serverPubKey = (mapCfg[keyS3] as ByteString).bytes
                }
                0x03u -> {
                    aCfg.serverIp4 = mapCfg[keyS3].toString().toUInt()
                }
                0x04u -> {
                    // A port above 65535 fails toUShort and becomes an Error.
                    aCfg.serverPort = mapCfg[keyS3].toString().toUShort()
                }
                0x05u -> {
                    aCfg.type = mapCfg[keyS3].toString().toUByte()
                }
                0x06u -> {
                    aCfg.security = mapCfg[keyS3].toString().toUByte()
                }
                0x07u -> {
                    // Text fields take the item's printed form, so a non-string item is turned
                    // into text instead of rejected.
                    aCfg.sni = mapCfg[keyS3].toString()
                }
                0x08u -> {
                    aCfg.fp = mapCfg[keyS3].toString().toUByte()
                }
                0x09u -> {
                    aCfg.sid = mapCfg[keyS3].toString()
                }
                0x0Au -> {
                    aCfg.spx = mapCfg[keyS3].toString()
                }
                0x0Bu -> {
                    aCfg.flow = mapCfg[keyS3].toString()
                }
            }
        }
        return Pair(aCfg, null)
    } catch (e: Exception) {
        return Pair(null, Error(e.toString()))
    }
}

/**
 * Parses numbered WireGuard fields into wgConfigLinkData; only key 0x05 goes straight to
 * AppLinkData. On success it also publishes the result through MainDataSource.dsMain. An exception
 * skips that step, so the active data is left unchanged on failure.
 */
fun decodeObfCfg(al2cf: AppLink2ConfigWrap): Pair<AppLinkData?, Error?> {
    try {
        val acbCfg = al2cf.cfgData
        val inputStream2: InputStream = ByteArrayInputStream(acbCfg)
        val aList = CborDecoder(inputStream2).decode()
        val retAL = AppLinkData()
        val retCFG = wgConfigLinkData()
        Log.i("dataitem=", aList[0].toString())
        Log.i("dataitem=S1=", aList[0].majorType.toString())
        val map = aList[0] as Map
        for (key in map.keys) {
            Log.i("k dataitem=", key.majorType.toString())
            Log.i("S1 k=", key.toString())
            Log.i("S1 v=", map[key].toString())
            when (key.toString().toUInt()) {
                0x01u -> {
                    retCFG.privKey = (map[key] as ByteString).bytes
                }
                0x02u -> {
                    retCFG.serverPubKey = (map[key] as ByteString).bytes
                }
                0x03u -> {
                    retCFG.serverIp4 = map[key].toString().toUInt()
                }
                0x04u -> {
                    retCFG.serverPort = map[key].toString().toUShort()
                }
                0x05u -> {
                    retAL.localIp = map[key].toString().toUInt()
                }
                0x0Au -> {
                    retCFG.obfCtlPadLen = map[key].toString().toUShort()
                }
                0x0Bu -> {
                    retCFG.obfTrPadLen = map[key].toString().toUShort()
                }
                0x0Cu -> {
                    retCFG.obfJunkMin = map[key].toString().toUShort()
                }
                0x0Du -> {
                    retCFG.obfJunkVar = map[key].toString().toUShort()
                }
                0x0Eu -> {
                    retCFG.obfJunkMinCnt = map[key].toString().toUByte()
                }
                0x0Fu -> {
                    retCFG.obfJunkVarCnt = map[key].toString().toUByte()
                }
                0x10u -> {
                    retCFG.hsData = (map[key] as ByteString).bytes
                }
                else -> {
                    // Unknown keys are read and discarded.
                    map[key]
                }
            }
        }
        with(retAL) {
            // The two defaults are added only when the list is empty, so the entries already there
            // are kept.
            if (dnsIp4.count() == 0) {
                // 1.1.1.1 and 8.8.8.8
                dnsIp4.add(0x01010101u)
                dnsIp4.add(0x08080808u)
            }
            wgCLD = retCFG
            // Publishing happens after wgCLD is set, so readers never see the new data without its
            // WireGuard part.
            MainDataSource.dsMain.appLinkData = this
            MainDataSource.dsMain.bAppLinkSet = true
        }
        return Pair(retAL, null)
    } catch (e: Exception) {
        return Pair(null, Error(e.toString()))
    }
}

/**
 * Reads the older single-config layout: byte 0 version, bytes 1..8 hash, then CBOR whose key 0x03
 * holds a nested CBOR map. It returns retAL even when err is set, so callers may get partly filled
 * data together with the error. Null cfgData gives empty data and no error.
 */
fun decodeObfCfgOld(al2cf: AppLink2ConfigWrap): Pair<AppLinkData?, Error?> {
    var aList = listOf<DataItem>()
    val retAL = AppLinkData()
    val retCFG = wgConfigLinkData()
    val cfgDataArray = al2cf.cfgData
    var err: Error? = null
    if (cfgDataArray != null) {
        try {
            val ver = cfgDataArray[0]
            val hash = cfgDataArray.slice(1..8)
            val cbor = cfgDataArray.slice(0 .. cfgDataArray.size-1)
            val cbor9 = cfgDataArray.slice(9 .. cfgDataArray.size-1).toByteArray()
            val sConverted = cbor9.toHexString()
            Log.i("applinkdata=", ver.toString() + "\n" + hash + "\n" + "allbytes=\n" + cbor + "\n")
            Log.i("cborHEX=", sConverted)

            // Hashes the V0 key, the V0 tag byte and the CBOR bytes, in that order.
            val digest = MessageDigest.getInstance("SHA-256").apply {
                update(MainDataSource.CFLINK_V0_HASH_KEY.toByteArray())
                update(MainDataSource.CFLINK_V0_TAG.toByte())
                update(cbor9)
            }.digest()
            if (hash == digest.slice(0..7)) {
                val hintRes = R.string.text_hint_bad_hash
            } else {
                val hintRes = R.string.text_hint_bad_link
            }

            val inputStream2: InputStream = ByteArrayInputStream(cbor9)
            // The inner map nested under key 0x03 is decoded from a byte string with its own
            // CborDecoder.
            aList = CborDecoder(inputStream2).decode()
            Log.i("dataitem=", aList[0].toString())
            Log.i("dataitem=S1=", aList[0].majorType.toString())
            val map = aList[0] as Map
            for (key in map.keys) {
                Log.i("k dataitem=", key.majorType.toString())
                Log.i("S1 k=", key.toString())
                Log.i("S1 v=", map[key].toString())
                when (key.toString().toUInt()) {
                    0x01u -> {
                        retAL.vid = map[key].toString().toUInt()
                    }
                    0x02u -> {
                        // Here key 0x02 fills type; in the V1 wrap the same key is minAppVer.
                        retAL.type = map[key].toString().toUByte()
                    }
                    0x03u -> {
                        val bstr = (map[key] as ByteString)
                        val inputStream3: InputStream = ByteArrayInputStream(bstr.bytes)
                        val aListCfg = CborDecoder(inputStream3).decode()
                        Log.i("dataitemCfg=", aListCfg[0].toString())
                        val mapCfg = aListCfg[0] as Map
                        for (keyS2 in mapCfg.keys) {
                            Log.i("k2 dataitem=", keyS2.majorType.toString())
                            Log.i("S2 k2=", keyS2.toString())
                            Log.i("S2 v2=", mapCfg[keyS2].toString())
                            val ks2 = keyS2.toString().toUInt()
                            Log.i("index=", mapCfg[keyS2].toString())
                            when (ks2) {
                                0x01u -> {
                                    retCFG.privKey = (mapCfg[keyS2] as ByteString).bytes
                                }
                                0x02u -> {
                                    retCFG.serverPubKey = (mapCfg[keyS2] as ByteString).bytes
                                }
                                0x03u -> {
                                    retCFG.serverIp4 = mapCfg[keyS2].toString().toUInt()
                                }
                                0x04u -> {
                                    retCFG.serverPort = mapCfg[keyS2].toString().toUShort()
                                }
                                0x05u -> {
                                    retCFG.obfType = mapCfg[keyS2].toString().toUByte()
                                }
                            }
                        }
                    }
                    0x04u -> {
                        retAL.localIp = map[key].toString().toUInt()
                    }
                    0x05u -> {
                        retAL.minAppVer = map[key].toString().toUShort()
                    }
                }
                // Runs on every outer key, but adds the defaults only while the list is still
                // empty.
                if (retAL.dnsIp4.count() == 0) {
                    // 1.1.1.1 and 8.8.8.8
                    retAL.dnsIp4.add(0x01010101u)
                    retAL.dnsIp4.add(0x08080808u)
                }
                with (retAL) {
                    wgCLD = retCFG
                    // Published on every outer key, so the shared state holds this same retAL
                    // object while it is still being filled.
                    MainDataSource.dsMain.apply {
                        appLinkData = retAL
                        bAppLinkSet = true
                    }
                }
            }
        } catch (e: Exception) {
            err = Error(e.toString())
        }
    }
    return Pair(retAL, err)
}
