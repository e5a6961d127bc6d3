/* Plain stand-in for the BeeCloud payment service (cn.beecloud): only the members this app calls.
 * No payment channel is reachable from this build, so every payment ends UNPAID (see BCPay). */
package cn.beecloud;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Holds the SDK's shared background executor (daemon threads). */
public class BCCache {

    public static final ExecutorService executorService =
            Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "BCCache-worker");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private BCCache() {
    }
}
