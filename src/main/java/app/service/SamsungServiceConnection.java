/*
 * Hands the service binder to SamsungIdHelper by putting it on the helper's binderQueue when the
 * connection is made; onServiceDisconnected does nothing.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalnotra.deviceid.vendor.SamsungIdHelper;

public final class SamsungServiceConnection implements ServiceConnection {

	public SamsungIdHelper owner;

	public SamsungServiceConnection(SamsungIdHelper helper) {
		super();
		this.owner = helper;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		try {
			// Exceptions from put are printed and dropped, leaving the queue without this binder.
			owner.binderQueue.put(service);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
