package j3;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Play-services callback base that the library does not make public: it carries
 * the status the service answered with, runs the subclass's post-init check on success and
 * reports any failure through f().
 */
public abstract class l0_2 {
    private final int statusCode;

    protected l0_2(c_2 client, int statusCode, Bundle resolution) {
        this.statusCode = statusCode;
    }

    /** Reports a failed connection. */
    protected abstract void f(ConnectionResult result);

    /** The post-init check; false when the service cannot be used. */
    protected abstract boolean g();

    /** Delivers the service's answer: a failed status or check ends in f(). */
    public final void deliver() {
        if (statusCode != ConnectionResult.SUCCESS) {
            f(new ConnectionResult(statusCode));
        } else if (!g()) {
            f(new ConnectionResult(ConnectionResult.INTERNAL_ERROR));
        }
    }
}
