/*
 * Generic envelope for a POST answer that wraps one response value, which the tests also set to
 * null.
 */
package br.com.norrorex.makaduevento.data.remote.consumer

class DefaultWrapperPOST<T>(val response: T)
