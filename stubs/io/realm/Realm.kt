/*
 * Stand-in for Realm's database: Realm's library runs only on Android devices (native code), so this
 * keeps the stored models in memory, with the members the app calls and findAll to read them back.
 */
package io.realm

class Realm private constructor() {
    private var closed = false

    fun executeTransaction(transaction: (Realm) -> Unit) {
        check(!closed) { "Realm is closed" }
        transaction(this)
    }

    /**
     * Unlike Realm, which throws when written outside a transaction, this stub stores at any time.
     */
    fun insertOrUpdate(model: RealmObject) {
        stored.remove(model)
        stored.add(model)
    }

    fun <E : RealmObject> findAll(type: Class<E>): List<E> = stored.filterIsInstance(type)

    fun close() {
        closed = true
    }

    companion object {
        private val stored = mutableListOf<RealmObject>()

        @JvmStatic
        fun getDefaultInstance(): Realm = Realm()
    }
}
