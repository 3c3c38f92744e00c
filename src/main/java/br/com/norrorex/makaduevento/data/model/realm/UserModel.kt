/*
 * Stored user model that holds only an id; as a data class, two models with the same id are equal.
 */
package br.com.norrorex.makaduevento.data.model.realm

import io.realm.RealmObject

data class UserModel(val id: String) : RealmObject()
