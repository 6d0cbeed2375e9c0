package j3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reads an r_2 with field 1 as an int and field 2 as a list of m_2. Unknown ids are skipped, and
 * missing fields stay 0 or null.
 */
public final class v_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        int i = 0;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.o(parcel);
            int fieldId = SafeParcelReader.l(header);
            // Ids must match those the writer of r_2 uses.
            if (fieldId == 1) {
                i = SafeParcelReader.q(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.t(parcel, header);
            } else {
                arrayList = SafeParcelReader.j(parcel, header, m_2.CREATOR);
            }
        }
        SafeParcelReader.k(parcel, end);
        return new r_2(i, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new r_2[i];
    }
}
