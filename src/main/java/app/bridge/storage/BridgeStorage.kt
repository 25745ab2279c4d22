/*
 * The storage contract of the bridge adapters under the name SecureBridgeStorageAdapter uses.
 */
package app.bridge.storage

typealias BridgeStorage = SecureStorage
