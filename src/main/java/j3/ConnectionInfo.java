/*
 * Carries a Bundle, a Feature array, an int and a telemetry configuration through a Parcel in the
 * safe-parcel format. ConnectionInfoCreator, reached through CREATOR, reads them back into the
 * package-private constructor.
 */
package j3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConnectionInfo extends AbstractSafeParcelable {
    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ConnectionInfoCreator();

    Bundle bundle;

    Feature[] features;

    int h;

    ConnectionTelemetryConfiguration telemetryConfiguration;

    public ConnectionInfo() {
    }

    /**
     * Field ids 1 to 4 here must match the ids read in ConnectionInfoCreator. finishObjectHeader
     * closes the header opened by beginObjectHeader.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, this.bundle, false);
        // The flags i are passed on so each nested Feature is written with the same flags as this
        // object.
        SafeParcelWriter.writeTypedArray(parcel, 2, this.features, i, false);
        SafeParcelWriter.writeInt(parcel, 3, this.h);
        SafeParcelWriter.writeParcelable(parcel, 4, this.telemetryConfiguration, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /**
     * The creator passes null or 0 here for any field absent from the parcel.
     */
    ConnectionInfo(Bundle bundle, Feature[] features, int h, ConnectionTelemetryConfiguration telemetryConfiguration) {
        this.bundle = bundle;
        this.features = features;
        this.h = h;
        this.telemetryConfiguration = telemetryConfiguration;
    }
}
