/*
 * Helpers over the app's private shared preferences file, which is named after the package, plus a
 * SHA-256 hex digest, a toast shortcut and a null-or-empty check. Reads give an empty string for a
 * missing key. Writes use apply, so they reach the disk asynchronously.
 */
package br.com.norrorex.makaduevento.utils

import android.content.Context
import android.widget.Toast

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun getEmptyGUID(): String = "00000000-0000-0000-0000-000000000000"

private fun Context.sharedPreferences() = getSharedPreferences(packageName, Context.MODE_PRIVATE)

fun Context.getStringSharedPreferences(key: String): String =
    sharedPreferences().getString(key, null) ?: ""

fun Context.updateSharedPreferences(key: String, value: String) {
    sharedPreferences().edit().putString(key, value).apply()
}

fun String?.hasValue(): Boolean = !isNullOrEmpty()

fun hashSHA256(text: String): String? =
    try {
        // Hashes the UTF-8 bytes and writes two uppercase hex digits per byte, giving 64
        // characters; a byte of -1 becomes "FF".
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }
    } catch (e: NoSuchAlgorithmException) {
        null
    }

/** Ends the stored session: the logged user token and the selected event */
fun Context.logout() {
    // clear drops every key in this file, not only the token and the selected event.
    sharedPreferences().edit().clear().apply()
}

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
