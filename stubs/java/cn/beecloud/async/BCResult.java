/* Plain stand-in for the BeeCloud payment service (cn.beecloud): only the members this app calls.
 * No payment channel is reachable from this build, so every payment ends UNPAID (see BCPay). */
package cn.beecloud.async;

/** Marker for the results handed to a BCCallback (BCPayResult, BCQueryBillResult). */
public interface BCResult {
}
