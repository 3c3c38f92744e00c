/*
 * Robolectric tests of the create-user, email-login and social-login consumers, each built on a
 * real ProgressDialog over a blank activity. Each test pushes a wrapped UserResponseDTO through
 * Single.just. The test then checks that the dialog is dismissed, the token is saved, the user is
 * stored in Realm and a given screen was started. A null response makes email login show a
 * wrong-password toast and change nothing. Social login adds clear-task and new-task flags, and it
 * opens the followed-event screen once an event is selected.
 */
package br.com.norrorex.makaduevento.data.repository.user

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent

import br.com.norrorex.makaduevento.R
import br.com.norrorex.makaduevento.data.model.backendDTO.response.user.UserResponseDTO
import br.com.norrorex.makaduevento.data.model.realm.UserModel
import br.com.norrorex.makaduevento.data.remote.consumer.DefaultWrapperPOST
import br.com.norrorex.makaduevento.data.repository.user.login.createUserConsumer.CreateUserConsumer
import br.com.norrorex.makaduevento.data.repository.user.login.remote.emailLoginConsumer.EmailLoginConsumer
import br.com.norrorex.makaduevento.data.repository.user.socialLogin.socialLoginConsumer.SocialLoginConsumerOnSuccess
import br.com.norrorex.makaduevento.services.providers.getSelectedEventId
import br.com.norrorex.makaduevento.services.providers.getUserToken
import br.com.norrorex.makaduevento.services.providers.updateSelectedEvent
import br.com.norrorex.makaduevento.ui.screen.eventFollowed.EventFollowedActivity
import br.com.norrorex.makaduevento.ui.screen.eventList.EventListActivity

import io.reactivex.Single
import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The wrapped answer type that every consumer here is parameterized with.
 */
private typealias Answer = DefaultWrapperPOST<UserResponseDTO>

@RunWith(RobolectricTestRunner::class)
class LoginConsumersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val dialog = ProgressDialog(activity)

    @Suppress("UNCHECKED_CAST")
    private fun answer(id: String?) = DefaultWrapperPOST(id?.let { UserResponseDTO(it) }) as Answer

    // The stub keeps its models in a companion list that every Realm instance shares, so the email
    // test compares against a snapshot rather than an empty store.
    private fun storedUserIds() = Realm.getDefaultInstance().findAll(UserModel::class.java).map { it.id }

    /** The dialog is gone, the user is logged in and stored; gives the opened screen's intent */
    private fun loggedInAndOpened(id: String): Intent {
        assertFalse(dialog.isShowing)
        assertEquals(id, getUserToken(activity))
        assertTrue(id in storedUserIds())
        // nextStartedActivity removes the intent it returns and gives null when no activity was
        // started, so each call sees only the latest launch.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun createUserShowsLoadingThenStoresUserAndOpensEventList() {
        // Building the consumer already shows the dialog, with the default loading message.
        val consumer = CreateUserConsumer<Answer>(dialog)
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.str_message_loading_default), shadowOf(dialog).message)
        // Single.just delivers its value synchronously on subscribe, so the checks that follow
        // need no waiting.
        Single.just(answer("created")).subscribe(consumer)
        assertEquals(EventListActivity::class.java.name, loggedInAndOpened("created").component!!.className)
    }

    @Test
    fun emailLoginShowsPasswordErrorWithoutUserElseLogsIn() {
        val stored = storedUserIds()
        // A wrapper holding null stands for a failed login: a toast, no token, no stored user and
        // no screen.
        Single.just(answer(null)).subscribe(EmailLoginConsumer<Answer>(dialog))
        assertEquals(activity.getString(R.string.str_error_message_password_incorrect), ShadowToast.getTextOfLatestToast())
        assertEquals("", getUserToken(activity))
        assertEquals(stored, storedUserIds())
        assertNull(shadowOf(activity).nextStartedActivity)

        Single.just(answer("by-email")).subscribe(EmailLoginConsumer<Answer>(dialog))
        assertEquals(EventListActivity::class.java.name, loggedInAndOpened("by-email").component!!.className)
    }

    @Test
    fun socialLoginOpensFollowedEventOrEventListClearingTask() {
        // No message is passed here, so the dialog message stays empty; lockScreen = true makes it
        // non-cancelable.
        val consumer = SocialLoginConsumerOnSuccess<Answer>(dialog, lockScreen = true)
        assertTrue(shadowOf(dialog).message.isNullOrEmpty())
        assertFalse(shadowOf(dialog).isCancelable)
        // Both flags are expected on either target, so the login screen is not left on the back
        // stack.
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        Single.just(answer("social")).subscribe(consumer)
        val list = loggedInAndOpened("social")
        assertEquals(EventListActivity::class.java.name to flags, list.component!!.className to list.flags)

        // The same id logs in again; insertOrUpdate replaces the equal model, and the stored event
        // now selects the followed screen.
        updateSelectedEvent(activity, "event-7")
        Single.just(answer("social")).subscribe(SocialLoginConsumerOnSuccess<Answer>(dialog))
        val followed = loggedInAndOpened("social")
        assertEquals(EventFollowedActivity::class.java.name to flags, followed.component!!.className to followed.flags)
    }

    @Test
    fun sessionKeysAreEmptyUntilStored() {
        // With no stored value, the selected event id reads as "".
        assertEquals("", getSelectedEventId(activity))
        updateSelectedEvent(activity, "event-1")
        assertEquals("event-1", getSelectedEventId(activity))
    }
}
