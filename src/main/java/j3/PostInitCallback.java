package j3;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;

public final class PostInitCallback extends ServiceCallback {
    public final IBinder binder;
    final BaseGmsClient client;

    public PostInitCallback(BaseGmsClient client, int statusCode, IBinder binder, Bundle bundle) {
        super(client, statusCode, bundle);
        this.client = client;
        this.binder = binder;
    }

    @Override
    protected final void onFailure(ConnectionResult connectionResult) {
        // The failed listener, if set, sees the result before the client handles it.
        if (BaseGmsClient.getFailedListener(this.client) != null) {
            BaseGmsClient.getFailedListener(this.client).onConnectionFailed(connectionResult);
        }
        this.client.onConnectionFailed(connectionResult);
    }

    /**
     * True only if the binder's descriptor equals getServiceDescriptor(), createServiceInterface()
     * returns a service, and BaseGmsClient.compareAndSetState accepts it with (2, 4) or (3, 4). A
     * RemoteException counts as failure.
     */
    @Override
    protected final boolean postInitCheck() {
        try {
            Preconditions.checkNotNull(this.binder);
            String interfaceDescriptor = this.binder.getInterfaceDescriptor();
            // A mismatched descriptor is logged and rejected before createServiceInterface() is
            // asked to wrap the binder.
            if (!this.client.getServiceDescriptor().equals(interfaceDescriptor)) {
                String descriptor = this.client.getServiceDescriptor();
                Log.w("GmsClient", "service descriptor mismatch: " + descriptor + " vs. " + interfaceDescriptor);
                return false;
            }
            IInterface service = this.client.createServiceInterface(this.binder);
            // The (3, 4) check runs only when the (2, 4) check returns false.
            if (service == null || !(BaseGmsClient.compareAndSetState(this.client, 2, 4, service) || BaseGmsClient.compareAndSetState(this.client, 3, 4, service))) {
                return false;
            }
            BaseGmsClient.setPendingCallback(this.client, null);
            Bundle bundle = this.client.getConnectionHint();
            if (BaseGmsClient.getConnectedListener(this.client) != null) {
                BaseGmsClient.getConnectedListener(this.client).onConnected(bundle);
                return true;
            }
            return true;
        } catch (RemoteException e) {
            Log.w("GmsClient", "service probably died");
            return false;
        }
    }
}
