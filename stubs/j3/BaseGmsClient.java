package j3;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Play-services client base class, whose library form does not make public the
 * members that PostInitCallback calls. It holds only those: the service descriptor and binder
 * wrapper the subclass supplies, the connection state, the connection hint and the two listeners
 * that hear how connecting ended.
 */
public abstract class BaseGmsClient {

    /** Told when the service is bound and the post-init check passed. */
    public interface BaseConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    /** Told when connecting failed. */
    public interface BaseOnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final BaseConnectionCallbacks connectedListener;
    private final BaseOnConnectionFailedListener failedListener;
    /** 1 disconnected, 2 connecting, 3 connecting on a local binder, 4 connected. */
    private int state = 2;
    private IInterface service;
    private Object pendingCallback = new Object();

    protected BaseGmsClient(BaseConnectionCallbacks connectedListener,
                            BaseOnConnectionFailedListener failedListener) {
        this.connectedListener = connectedListener;
        this.failedListener = failedListener;
    }

    /** The descriptor the service's binder must carry. */
    protected abstract String getServiceDescriptor();

    /** Wraps the service's binder in its interface. */
    protected abstract IInterface createServiceInterface(IBinder binder);

    /** The connection hint handed to the connected listener. */
    public Bundle getConnectionHint() {
        return new Bundle();
    }

    /** Records a failed connection. */
    protected void onConnectionFailed(ConnectionResult result) {
        state = 1;
    }

    static BaseOnConnectionFailedListener getFailedListener(BaseGmsClient client) {
        return client.failedListener;
    }

    static BaseConnectionCallbacks getConnectedListener(BaseGmsClient client) {
        return client.connectedListener;
    }

    /** Moves from the expected state to the new one, keeping the service; false if not in it. */
    static boolean compareAndSetState(BaseGmsClient client, int expected, int newState, IInterface service) {
        if (client.state != expected) {
            return false;
        }
        client.state = newState;
        client.service = service;
        return true;
    }

    static void setPendingCallback(BaseGmsClient client, Object callback) {
        client.pendingCallback = callback;
    }
}
