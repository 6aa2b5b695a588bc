/*
 * Runnable whose run does nothing; its owner argument is ignored.
 */
package app.launch;

public class IdleTask implements Runnable {

    public IdleTask(ThreadStarter owner) {
    }

    @Override
    public void run() {
    }
}
