package j3;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Play-services client base class, which the library does not make public. It
 * holds only what v0_2 calls: the service descriptor and binder wrapper the subclass supplies, the
 * connection state, the connection hint and the two listeners that hear how connecting ended.
 */
public abstract class c_2 {

    /** Told when the service is bound and the post-init check passed. */
    public interface a_2 {
        void C0(Bundle connectionHint);
    }

    /** Told when connecting failed. */
    public interface b_2 {
        void z0(ConnectionResult result);
    }

    private final a_2 connectedListener;
    private final b_2 failedListener;
    /** 1 disconnected, 2 connecting, 3 connecting on a local binder, 4 connected. */
    private int state = 2;
    private IInterface service;
    private Object pendingCallback = new Object();

    protected c_2(a_2 connectedListener, b_2 failedListener) {
        this.connectedListener = connectedListener;
        this.failedListener = failedListener;
    }

    /** The descriptor the service's binder must carry. */
    protected abstract String E();

    /** Wraps the service's binder in its interface. */
    protected abstract IInterface s(IBinder binder);

    /** The connection hint handed to the connected listener. */
    public Bundle x() {
        return new Bundle();
    }

    /** Records a failed connection. */
    protected void L(ConnectionResult result) {
        state = 1;
    }

    static b_2 V(c_2 client) {
        return client.failedListener;
    }

    static a_2 U(c_2 client) {
        return client.connectedListener;
    }

    /** Moves from the expected state to the new one, keeping the service; false if not in it. */
    static boolean g0(c_2 client, int expected, int newState, IInterface service) {
        if (client.state != expected) {
            return false;
        }
        client.state = newState;
        client.service = service;
        return true;
    }

    static void Z(c_2 client, Object callback) {
        client.pendingCallback = callback;
    }
}
