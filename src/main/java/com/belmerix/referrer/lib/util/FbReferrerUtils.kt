/*
 * Decrypts an AES-GCM encrypted referrer payload into a string map. decryptFbContent hex-decodes
 * the nonce as the IV and splits the hex data text into ciphertext and a trailing tag. It then
 * derives the key from a Base64 string that holds hex text, decrypts, and parses the plaintext as
 * a JSON object of strings.
 */
package com.belmerix.referrer.lib.util

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

object FbReferrerUtils {
    private const val HEX_CHARS_STR = "0123456789abcdef"
    private const val GCM_TAG_LENGTH = 16 // 16 bytes

    private fun decryptData(
        ciphertext: ByteArray,
        key: ByteArray,
        iv: ByteArray,
        tag: ByteArray
    ): ByteArray = getSecretKeyFromString(key).let { secretKey ->
        Cipher.getInstance("AES/GCM/NoPadding").also {
            // The tag length is given in bits, 16 bytes times 8 is 128. The JCE cipher expects the
            // tag appended to the ciphertext, and a mismatched tag makes doFinal throw.
            it.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(GCM_TAG_LENGTH * 8, iv))
        }.doFinal(ciphertext + tag)
    }

    private fun getSecretKeyFromString(key: ByteArray): SecretKey = SecretKeySpec(
        key, 0, key.size, "AES"
    )

    /**
     * Reads lowercase hex pairs: "a3" gives 10 shl 4 or 3 = 163, stored as byte -93. An odd length
     * makes the last pair read past the end and throw.
     */
    private fun hexStringToByteArray(hexString: String): ByteArray {
        val b = ByteArray(hexString.length / 2)
        for (i in 0 until hexString.length step 2) {
            val h1 = HEX_CHARS_STR.indexOf(hexString[i])
            val h2 = HEX_CHARS_STR.indexOf(hexString[i + 1])
            b[i shr 1] = (h1 shl 4 or h2).toByte()
        }
        return b
    }

    fun decryptFbContent(
        fbReferrerContent: FbReferrerContent,
        fbReferrerKey: String
    ): Map<String, String> {
        val iv = hexStringToByteArray(fbReferrerContent.source.nonce)
        // The last GCM_TAG_LENGTH characters of the hex text are the tag and everything before
        // them is the ciphertext, so the data must be longer than that.
        val ciphertext = hexStringToByteArray(
            fbReferrerContent.source.data
                .toByteArray(Charsets.UTF_8)
                .copyOfRange(0, fbReferrerContent.source.data.toByteArray(
                    Charsets.UTF_8).size - GCM_TAG_LENGTH)
                .decodeToString()
        )
        val tag = hexStringToByteArray(
            fbReferrerContent.source.data
                .toByteArray(Charsets.UTF_8)
                .copyOfRange(
                    fbReferrerContent.source.data.toByteArray(Charsets.UTF_8).size - GCM_TAG_LENGTH,
                    fbReferrerContent.source.data.toByteArray(Charsets.UTF_8).size
                )
                .decodeToString()
        )
        val key = hexStringToByteArray(
            Base64.decode(fbReferrerKey, Base64.NO_PADDING).decodeToString()
        )
        val decodeContent = decryptData(ciphertext, key, iv, tag)
            .decodeToString()
        return Gson().fromJson(decodeContent, object : TypeToken<Map<String, String>>() {}.type)
    }
}
