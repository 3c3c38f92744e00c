/*
 * Handles a successful create-user response. It stores the returned user id under the logged-user
 * key, saves the user to Realm, and then opens EventListActivity. provideClientBuilder reads that
 * same key, so clients built after this call send the new id as the token header instead of the
 * date hash.
 */
package br.com.norrorex.makaduevento.data.repository.user.login.createUserConsumer

import android.app.ProgressDialog
import android.content.Intent

import br.com.norrorex.makaduevento.R
import br.com.norrorex.makaduevento.data.model.backendDTO.response.user.UserResponseDTO
import br.com.norrorex.makaduevento.data.remote.consumer.DefaultWrapperPOST
import br.com.norrorex.makaduevento.data.remote.consumer.NorrorexConsumer
import br.com.norrorex.makaduevento.ui.screen.eventList.EventListActivity
import br.com.norrorex.makaduevento.utils.updateSharedPreferences

import io.realm.Realm

class CreateUserConsumer<T : DefaultWrapperPOST<UserResponseDTO>>(
    progressDialog: ProgressDialog,
    lockScreen: Boolean = false,
    resMessage: Int = R.string.str_message_loading_default
    ) : NorrorexConsumer<T> (
    progressDialog = progressDialog,
    lockScreen = lockScreen,
    resMessage = resMessage)
{
    /**
     * The id is written first, then the user is saved to Realm, and only then is the screen
     * changed, so the next screen can read both. insertOrUpdate overwrites a stored user with the
     * same primary key instead of adding a second one. The Realm instance is closed right after
     * the transaction. The intent sets no flags, so the current activity stays on the back stack.
     */
    override fun onAccept(t: T) {
        val context = progressDialog.context

        /** Put Token in SharedPreferences */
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
        val intent = Intent(progressDialog.context, EventListActivity::class.java)

        /** Start new activity */
        progressDialog.context.startActivity(intent)
    }
}
