/*
 * Event list screen, which the login consumers open when no event is selected.
 */
package br.com.norrorex.makaduevento.ui.screen.eventList

import android.app.Activity

class EventListActivity : Activity()
