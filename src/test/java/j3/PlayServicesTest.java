/*
 * Writes the j3 parcelable types into a Parcel, reads them back and checks the fields. It also
 * checks that j3's creators read parcels written by the Play services classes, and that the
 * default telemetry options equal, and hash the same as, freshly built ones. Finally it drives
 * PostInitCallback with a minimal BaseGmsClient. The Client captures the connection hint and the
 * failure in one-element arrays owned by the test, so each delivery's outcome can be asserted.
 */
package j3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.TelemetryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The j3 parcel creators and writer, the options bundle and the post-init check. */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesTest {
    private static final String DESCRIPTOR = "com.example.IService";

    private static ConnectionTelemetryConfiguration telemetry() {
        // The root's last value, 100, is what assertSameTelemetry reads back as the per-batch
        // limit. The allowlist {1, 2}, the limit 4 and the disallowlist {3} are checked the same
        // way.
        return new ConnectionTelemetryConfiguration(new RootTelemetryConfiguration(1, true, false, 5, 100),
                true, false, new int[]{1, 2}, 4, new int[]{3});
    }

    private static Parcel rewound(Parcel parcel) {
        // Writing leaves the position at the end of the data, and reading from there would find
        // nothing, so the position goes back to 0.
        parcel.setDataPosition(0);
        return parcel;
    }

    private static void assertSameTelemetry(ConnectionTelemetryConfiguration read) {
        assertTrue(read.getMethodInvocationTelemetryEnabled());
        assertArrayEquals(new int[]{1, 2}, read.getMethodInvocationMethodKeyAllowlist());
        assertEquals(4, read.getMaxMethodInvocationsLogged());
        assertArrayEquals(new int[]{3}, read.getMethodInvocationMethodKeyDisallowlist());
        assertEquals(100, read.zza().getMaxMethodInvocationsInBatch());
    }

    @Test
    public void connectionInfoReadsBackWhatItWrote() {
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");
        ConnectionInfo info = new ConnectionInfo(bundle, new Feature[]{new Feature("feature", 3L)}, 7, telemetry());
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        ConnectionInfo read = ConnectionInfo.CREATOR.createFromParcel(rewound(parcel));
        assertEquals("value", read.bundle.getString("key"));
        assertEquals("feature", read.features[0].getName());
        assertEquals(3L, read.features[0].getVersion());
        assertEquals(7, read.h);
        assertSameTelemetry(read.telemetryConfiguration);
    }

    @Test
    public void telemetryCreatorsReadWhatTheLibraryWrote() {
        Parcel parcel = Parcel.obtain();
        telemetry().writeToParcel(parcel, 0);
        // j3's creator must accept the layout that the library's own writeToParcel produced.
        assertSameTelemetry((ConnectionTelemetryConfiguration) new ConnectionTelemetryConfigurationCreator().createFromParcel(rewound(parcel)));
        MethodInvocation call = new MethodInvocation(1, 2, 3, 10L, 20L, "module", "reason", 4);
        Parcel data = Parcel.obtain();
        new TelemetryData(9, Collections.singletonList(call)).writeToParcel(data, 0);
        TelemetryData read = (TelemetryData) new TelemetryDataCreator().createFromParcel(rewound(data));
        assertEquals(9, read.zaa());
        assertEquals(1, read.zab().size());
    }

    @Test
    public void emptyOptionsGiveAnEmptyBundleAndEqualHashes() {
        // DEFAULT has no options set, so its bundle is empty. A builder with nothing set must
        // equal it and hash the same.
        assertTrue(TelemetryLoggingOptions.DEFAULT.toBundle().isEmpty());
        TelemetryLoggingOptions built = TelemetryLoggingOptions.builder().build();
        assertEquals(TelemetryLoggingOptions.DEFAULT, built);
        assertEquals(TelemetryLoggingOptions.DEFAULT.hashCode(), built.hashCode());
    }

    /**
     * The constructor's two callbacks store the hint and the failure in the caller's arrays. The
     * descriptor is the one the service binder must carry, and the service interface just returns
     * the binder.
     */
    private static final class Client extends BaseGmsClient {
        Client(Bundle[] hint, ConnectionResult[] failure) {
            super(bundle -> hint[0] = bundle, result -> failure[0] = result);
        }

        @Override
        protected String getServiceDescriptor() {
            return DESCRIPTOR;
        }

        @Override
        protected IInterface createServiceInterface(IBinder binder) {
            return () -> binder;
        }
    }

    /**
     * Registers a local interface under the given descriptor, so the post-init check can compare
     * it with the client's descriptor.
     */
    private static Binder service(String descriptor) {
        Binder binder = new Binder();
        binder.attachInterface(() -> null, descriptor);
        return binder;
    }

    @Test
    public void postInitCheckAcceptsTheClientsDescriptorOnlyAndReportsFailures() {
        Bundle[] hint = new Bundle[1];
        ConnectionResult[] failure = new ConnectionResult[1];
        // SUCCESS with the matching descriptor delivers a hint and no failure.
        new PostInitCallback(new Client(hint, failure), ConnectionResult.SUCCESS, service(DESCRIPTOR), null).deliver();
        assertTrue(hint[0] != null);
        assertNull(failure[0]);

        // The hint is cleared so that a value left from the previous delivery cannot satisfy the
        // next assertNull.
        hint[0] = null;
        // A different descriptor is reported as INTERNAL_ERROR and no hint is delivered.
        new PostInitCallback(new Client(hint, failure), ConnectionResult.SUCCESS, service("com.example.Other"), null).deliver();
        assertNull(hint[0]);
        assertEquals(ConnectionResult.INTERNAL_ERROR, failure[0].getErrorCode());

        // A status other than SUCCESS is passed on as the failure code.
        new PostInitCallback(new Client(hint, failure), ConnectionResult.SERVICE_DISABLED, service(DESCRIPTOR), null).deliver();
        assertEquals(ConnectionResult.SERVICE_DISABLED, failure[0].getErrorCode());
    }
}
