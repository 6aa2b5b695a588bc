/*
 * Each time the timer fires, it starts a new RetryRequest for the same context, URL and callback,
 * with the retry count raised by one. The object is not kept.
 */
package ad.view;

import com.jalnotra.utils.RetryRequest;

import java.util.TimerTask;

public final class RetryTimerTask extends TimerTask {
    public RetryRequest owner;

    public RetryTimerTask(RetryRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new RetryRequest(owner.context, owner.url, owner.callback, owner.retryCount + 1);
    }
}
