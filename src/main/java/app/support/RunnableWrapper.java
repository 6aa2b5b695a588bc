/*
 * Runnable that delegates run to the wrapped Runnable; the first constructor argument is ignored.
 */
package app.support;

import com.baidu.mobads.utils.h;

public class RunnableWrapper implements Runnable {
    public final Runnable monitor;

    public RunnableWrapper(h utils, Runnable monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.run();
    }
}
