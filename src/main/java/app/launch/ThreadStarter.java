/*
 * Each run starts a new thread that runs an IdleTask; the constructor argument is unused.
 */
package app.launch;

public class ThreadStarter implements Runnable {

    public ThreadStarter(com.baidu.mobads.b.a owner) {
    }

    @Override
    public void run() {
        Thread thread = new Thread(new IdleTask(this));
        thread.start();
    }
}
