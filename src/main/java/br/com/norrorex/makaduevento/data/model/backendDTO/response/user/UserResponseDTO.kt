/*
 * Backend answer for a user, holding only an id, which toUserModel copies into a new UserModel.
 */
package br.com.norrorex.makaduevento.data.model.backendDTO.response.user

import android.content.Context

import br.com.norrorex.makaduevento.data.model.realm.UserModel

class UserResponseDTO(val id: String) {
    fun toUserModel(context: Context): UserModel = UserModel(id)
}
