/*
 * Handles an email login response. A null response means the password was rejected, and the code
 * only shows a toast. Otherwise it stores the user id under the logged-user key that
 * provideClientBuilder reads for the token header. It then saves the user to Realm and opens
 * EventListActivity.
 */
package br.com.norrorex.makaduevento.data.repository.user.login.remote.emailLoginConsumer

import android.app.ProgressDialog
import android.content.Intent

import br.com.norrorex.makaduevento.R
import br.com.norrorex.makaduevento.data.model.backendDTO.response.user.UserResponseDTO
import br.com.norrorex.makaduevento.data.remote.consumer.DefaultWrapperPOST
import br.com.norrorex.makaduevento.data.remote.consumer.NorrorexConsumer
import br.com.norrorex.makaduevento.ui.screen.eventList.EventListActivity
import br.com.norrorex.makaduevento.utils.toast
import br.com.norrorex.makaduevento.utils.updateSharedPreferences

import io.realm.Realm

class EmailLoginConsumer<T : DefaultWrapperPOST<UserResponseDTO>>(
        progressDialog: ProgressDialog,
        lockScreen: Boolean = false,
        resMessage: Int = R.string.str_message_loading_default
) : NorrorexConsumer<T> (
        progressDialog = progressDialog,
        lockScreen = lockScreen,
        resMessage = resMessage)
{
    /**
     * The null check comes before any write, so a failed login leaves the earlier stored id and
     * Realm data untouched and keeps the user on the current screen.
     */
    override fun onAccept(t: T) {
        val context = progressDialog.context

        /** If response is null, a password... error occurred */
        if (t.response == null) {
            context.toast(context.getString(R.string.str_error_message_password_incorrect))
        } else {
            /** Update Local User Id */
            context.updateSharedPreferences(
                    key = "M_SP_LOGGED_USER18fcbdeb-e5d9-4e1c-96dc-c7a6fdf89b88release",
                    value = t.response.id
            )

            /** Simple transaction type helper */
            Realm.getDefaultInstance().let { realm ->

                realm.executeTransaction { transactionRealm ->
                    /** Store the logged user locally */
                    transactionRealm.insertOrUpdate(t.response.toUserModel(context))
                }

                /** Close realm */
                realm.close()
            }

            /** Create intent */
            val intent = Intent(context, EventListActivity::class.java)

            /** Start new activity */
            context.startActivity(intent)
        }
    }
}
