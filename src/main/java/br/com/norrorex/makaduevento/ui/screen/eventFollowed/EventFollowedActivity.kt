/*
 * Screen for followed events, which social login opens when a selected event is stored.
 */
package br.com.norrorex.makaduevento.ui.screen.eventFollowed

import android.app.Activity

class EventFollowedActivity : Activity()
