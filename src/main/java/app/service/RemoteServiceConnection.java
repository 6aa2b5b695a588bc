/*
 * Stores a proxy for the bound service in the RemoteIdHelper's idService on connection;
 * disconnection leaves the field as it was.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalnotra.deviceid.remote.IRemoteIdService;
import com.jalnotra.deviceid.vendor.RemoteIdHelper;

public final class RemoteServiceConnection implements ServiceConnection {

	public RemoteIdHelper owner;

	public RemoteServiceConnection(RemoteIdHelper helper) {
		super();
		this.owner = helper;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The Stub.Proxy is built around the binder directly, without asInterface, so calls go
		// through the binder.
		owner.idService = new IRemoteIdService.Stub.Proxy(service);
	}
}
