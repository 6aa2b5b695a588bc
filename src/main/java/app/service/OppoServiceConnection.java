/*
 * Mirrors the binding state into OppoIdHelper.idService. The binder is converted with
 * IOppoIdService.Stub.asInterface on connect, and the field is reset to null on disconnect.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalnotra.deviceid.remote.IOppoIdService;
import com.jalnotra.deviceid.vendor.OppoIdHelper;

public final class OppoServiceConnection implements ServiceConnection {

	public OppoIdHelper owner;

	public OppoServiceConnection(OppoIdHelper helper) {
		super();
		this.owner = helper;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		owner.idService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		owner.idService = IOppoIdService.Stub.asInterface(service);
	}
}
