/*
 * The response to DNS wallet resolution under its full name; ResolveDnsWalletResponse is the
 * class, and result decodes as null when the input omits it.
 */
package app.bridge

typealias WalletClientResolveDnsWalletResponse = ResolveDnsWalletResponse
