package j3;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Play-services callback base that the library does not make public: it carries
 * the status the service answered with, runs the subclass's post-init check on success and
 * reports any failure through onFailure().
 */
public abstract class ServiceCallback {
    private final int statusCode;

    protected ServiceCallback(BaseGmsClient client, int statusCode, Bundle resolution) {
        this.statusCode = statusCode;
    }

    /** Reports a failed connection. */
    protected abstract void onFailure(ConnectionResult result);

    /** The post-init check; false when the service cannot be used. */
    protected abstract boolean postInitCheck();

    /** Delivers the service's answer: a failed status or check ends in onFailure(). */
    public final void deliver() {
        if (statusCode != ConnectionResult.SUCCESS) {
            onFailure(new ConnectionResult(statusCode));
        } else if (!postInitCheck()) {
            onFailure(new ConnectionResult(ConnectionResult.INTERNAL_ERROR));
        }
    }
}
