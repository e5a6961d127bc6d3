/* Plain stand-in for the BeeCloud payment service (cn.beecloud): only the members this app calls.
 * No payment channel is reachable from this build, so every payment ends UNPAID (see BCPay). */
package cn.beecloud.async;

/** Receives the result of an asynchronous BeeCloud call, on the main thread. */
public interface BCCallback {
    void done(BCResult result);
}
