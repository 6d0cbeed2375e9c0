package j3;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;

public final class v0_2 extends l0_2 {
    public final IBinder g;
    final c_2 h;

    public v0_2(c_2 client, int i, IBinder binder, Bundle bundle) {
        super(client, i, bundle);
        this.h = client;
        this.g = binder;
    }

    @Override
    protected final void f(ConnectionResult connectionResult) {
        // V's listener, if set, sees the result before L handles it.
        if (c_2.V(this.h) != null) {
            c_2.V(this.h).z0(connectionResult);
        }
        this.h.L(connectionResult);
    }

    /**
     * True only if the binder's descriptor equals E(), s() returns a service, and c_2.g0 accepts
     * it with (2, 4) or (3, 4). A RemoteException counts as failure.
     */
    @Override
    protected final boolean g() {
        try {
            Preconditions.checkNotNull(this.g);
            String interfaceDescriptor = this.g.getInterfaceDescriptor();
            // A mismatched descriptor is logged and rejected before s() is asked to wrap the
            // binder.
            if (!this.h.E().equals(interfaceDescriptor)) {
                String descriptor = this.h.E();
                Log.w("GmsClient", new StringBuilder(String.valueOf(descriptor).length() + 34 + String.valueOf(interfaceDescriptor).length()).append("service descriptor mismatch: ").append(descriptor).append(" vs. ").append(interfaceDescriptor).toString());
                return false;
            }
            IInterface service = this.h.s(this.g);
            // The (3, 4) check runs only when the (2, 4) check returns false.
            if (service == null || !(c_2.g0(this.h, 2, 4, service) || c_2.g0(this.h, 3, 4, service))) {
                return false;
            }
            c_2.Z(this.h, null);
            Bundle bundle = this.h.x();
            if (c_2.U(this.h) != null) {
                c_2.U(this.h).C0(bundle);
                return true;
            }
            return true;
        } catch (RemoteException e) {
            Log.w("GmsClient", "service probably died");
            return false;
        }
    }
}
