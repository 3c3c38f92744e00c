/*
 * Thin accessors over SharedPreferences for the logged-user token and the selected event id, each
 * using a fixed key shared with the login consumers and provideClientBuilder.
 */
package br.com.norrorex.makaduevento.services.providers

import android.content.Context

import br.com.norrorex.makaduevento.utils.getStringSharedPreferences
import br.com.norrorex.makaduevento.utils.updateSharedPreferences

fun getUserToken(context: Context): String =
    context.getStringSharedPreferences("M_SP_LOGGED_USER18fcbdeb-e5d9-4e1c-96dc-c7a6fdf89b88release")

fun getSelectedEventId(context: Context): String =
    context.getStringSharedPreferences("M_SP_EVENT_SELECTED_ID18fcbdeb-e5d9-4e1c-96dc-c7a6fdf89b88release")

/**
 * This overwrites the selected event id, which SocialLoginConsumerOnSuccess reads to pick the
 * screen after login.
 */
fun updateSelectedEvent(context: Context, value: String) {
    context.updateSharedPreferences("M_SP_EVENT_SELECTED_ID18fcbdeb-e5d9-4e1c-96dc-c7a6fdf89b88release", value)
}
