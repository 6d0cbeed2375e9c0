package j3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class y0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        Bundle bundle = null;
        g3.d_2[] array = null;
        e_2 connectionOptions = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.o(parcel);
            int fieldId = SafeParcelReader.l(header);
            if (fieldId == 1) {
                bundle = SafeParcelReader.a(parcel, header);
            } else if (fieldId == 2) {
                array = SafeParcelReader.i(parcel, header, g3.d_2.CREATOR);
            } else if (fieldId == 3) {
                i = SafeParcelReader.q(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.t(parcel, header);
            } else {
                connectionOptions = SafeParcelReader.e(parcel, header, e_2.CREATOR);
            }
        }
        SafeParcelReader.k(parcel, end);
        // Argument order must follow the x0_2 constructor, not the field ids.
        return new x0_2(bundle, array, i, connectionOptions);
    }

    @Override
    public final Object[] newArray(int i) {
        return new x0_2[i];
    }
}
