/*
 * Handles a successful social login. It stores the returned user id under the logged-user key and
 * saves the user to Realm. It then chooses the next screen from the selected event id that
 * updateSelectedEvent writes. Both destinations start a new task that replaces the current one, so
 * the user cannot go Back into the login screens.
 */
package br.com.norrorex.makaduevento.data.repository.user.socialLogin.socialLoginConsumer

import android.app.ProgressDialog
import android.content.Intent

import br.com.norrorex.makaduevento.data.model.backendDTO.response.user.UserResponseDTO
import br.com.norrorex.makaduevento.data.remote.consumer.DefaultWrapperPOST
import br.com.norrorex.makaduevento.data.remote.consumer.NorrorexConsumer
import br.com.norrorex.makaduevento.services.providers.getSelectedEventId
import br.com.norrorex.makaduevento.ui.screen.eventFollowed.EventFollowedActivity
import br.com.norrorex.makaduevento.ui.screen.eventList.EventListActivity
import br.com.norrorex.makaduevento.utils.hasValue
import br.com.norrorex.makaduevento.utils.updateSharedPreferences

import io.realm.Realm

class SocialLoginConsumerOnSuccess<T : DefaultWrapperPOST<UserResponseDTO>>(
    progressDialog: ProgressDialog,
    lockScreen: Boolean = false,
    resMessage: Int = 0
    ) : NorrorexConsumer<T> (
         progressDialog = progressDialog,
         lockScreen = lockScreen,
         resMessage = resMessage)
{
    /**
     * Unlike EmailLoginConsumer, this method does not check t.response for null before reading its
     * id.
     */
    override fun onAccept(t: T) {
        val context = progressDialog.context
        /** Update Local User Id */
        context.updateSharedPreferences(
            key = "M_SP_LOGGED_USER18fcbdeb-e5d9-4e1c-96dc-c7a6fdf89b88release",
            value = t.response.id
        )

        // The user is stored before the screen decision, so whichever activity opens can load the
        // logged user from Realm.
        Realm.getDefaultInstance().let { realm ->

            realm.executeTransaction { transactionRealm ->
                /** Store the logged user locally */
                transactionRealm.insertOrUpdate(t.response.toUserModel(context))
            }

            /** Close realm */
            realm.close()
        }

        // When a stored event id has a value, the user goes straight to EventFollowedActivity, and
        // otherwise to EventListActivity. Both branches set CLEAR_TASK together with NEW_TASK, and
        // CLEAR_TASK only takes effect when NEW_TASK is also set.
        if (getSelectedEventId(progressDialog.context).hasValue()) {
            /** Create intent to: [EventFollowedActivity] */
            val intent = Intent(context, EventFollowedActivity::class.java)

            /** Clear all stored activities */
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

            /** Start new activity */
            context.startActivity(intent)
        } else {
            /** Create intent to: [EventListActivity] */
            val intent = Intent(context, EventListActivity::class.java)

            /** Clear all stored activities */
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

            /** Start new activity */
            context.startActivity(intent)
        }
    }
}
