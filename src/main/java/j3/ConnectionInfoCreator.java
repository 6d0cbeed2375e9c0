/*
 * Rebuilds a ConnectionInfo from a safe-parcel Parcel by reading field headers up to the object's
 * end and storing each value by its field id, in whatever order the ids arrive.
 */
package j3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Checks the object header and returns the end offset that bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields the parcel lacks keep these defaults: null references and 0 for the int.
        Bundle bundle = null;
        Feature[] array = null;
        ConnectionTelemetryConfiguration connectionOptions = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                bundle = SafeParcelReader.createBundle(parcel, header);
            } else if (fieldId == 2) {
                array = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
            } else if (fieldId == 3) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                connectionOptions = SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
            }
        }
        // Throws unless reading stopped exactly at end, which catches a corrupt or misaligned
        // parcel.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order must follow the ConnectionInfo constructor, not the field ids.
        return new ConnectionInfo(bundle, array, i, connectionOptions);
    }

    @Override
    public final Object[] newArray(int i) {
        // Lets Android allocate typed arrays of ConnectionInfo when unparcelling them.
        return new ConnectionInfo[i];
    }
}
