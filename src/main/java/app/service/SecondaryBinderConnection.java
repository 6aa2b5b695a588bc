package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalnotra.deviceid.vendor.ZteIdHelper;

public final class SecondaryBinderConnection implements ServiceConnection {

	public ZteIdHelper owner;

	public SecondaryBinderConnection(ZteIdHelper zte) {
		super();
		this.owner = zte;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder s) {
		try {
			// put blocks while the queue is full. The helper reads the binder from this queue.
			owner.binderQueue.put(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
