package j3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class x0_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<x0_2> CREATOR = new y0_2();

    Bundle f;

    Feature[] g;

    int h;

    ConnectionTelemetryConfiguration i;

    public x0_2() {
    }

    /**
     * Field ids 1 to 4 here must match the ids read in y0_2. finishObjectHeader closes the header
     * opened by beginObjectHeader.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, this.f, false);
        SafeParcelWriter.writeTypedArray(parcel, 2, this.g, i, false);
        SafeParcelWriter.writeInt(parcel, 3, this.h);
        SafeParcelWriter.writeParcelable(parcel, 4, this.i, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    x0_2(Bundle bundle, Feature[] array, int i, ConnectionTelemetryConfiguration connectionOptions) {
        this.f = bundle;
        this.g = array;
        this.h = i;
        this.i = connectionOptions;
    }
}
