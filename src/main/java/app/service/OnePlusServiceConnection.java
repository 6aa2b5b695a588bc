/*
 * Keeps the OnePlusIdHelper's idService in step with the binding. On connect the binder is wrapped
 * with IOnePlusIdService.Stub.asInterface and stored; on disconnect the field is cleared.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalnotra.deviceid.remote.IOnePlusIdService;
import com.jalnotra.deviceid.vendor.OnePlusIdHelper;

public final class OnePlusServiceConnection implements ServiceConnection {

	public OnePlusIdHelper owner;

	public OnePlusServiceConnection(OnePlusIdHelper helper) {
		super();
		this.owner = helper;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// A null idService is what marks the service as no longer connected.
		owner.idService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		owner.idService = IOnePlusIdService.Stub.asInterface(service);
	}
}
