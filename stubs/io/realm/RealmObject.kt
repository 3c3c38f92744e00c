/* Stand-in for Realm's model base type: Realm's library runs only on Android devices (native code). */
package io.realm

/**
 * Empty, unlike Realm's RealmObject, which has methods such as isValid.
 */
abstract class RealmObject
