package br.com.norrorex.makaduevento.data.model.realm

import io.realm.RealmObject

open class UserModel(var id: String = "") : RealmObject()
