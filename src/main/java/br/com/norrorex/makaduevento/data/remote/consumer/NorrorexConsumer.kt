/*
 * Base Rx consumer that ties a progress dialog to one call. Building it shows the dialog at once,
 * so create it just as the call starts. When the call yields a value, accept dismisses the dialog
 * and only then hands the value to the subclass's onAccept.
 */
package br.com.norrorex.makaduevento.data.remote.consumer

import android.app.ProgressDialog

import io.reactivex.functions.Consumer

abstract class NorrorexConsumer<T>(
    val progressDialog: ProgressDialog,
    lockScreen: Boolean,
    resMessage: Int
) : Consumer<T> {

    init {
        /** Show the loading dialog while the call runs */
        if (resMessage != 0) progressDialog.setMessage(progressDialog.context.getString(resMessage))
        // When lockScreen is true, the user cannot cancel the dialog, for example with back, while
        // the call runs.
        progressDialog.setCancelable(!lockScreen)
        progressDialog.show()
    }

    override fun accept(t: T) {
        progressDialog.dismiss()
        onAccept(t)
    }

    abstract fun onAccept(t: T)
}
