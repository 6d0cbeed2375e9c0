package j3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class z0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        q_2 parcelable = null;
        int[] firstArray = null;
        int[] secondArray = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.o(parcel);
            switch (SafeParcelReader.l(header)) {
                case 1:
                    parcelable = SafeParcelReader.e(parcel, header, q_2.CREATOR);
                    break;
                case 2:
                    firstFlag = SafeParcelReader.m(parcel, header);
                    break;
                case 3:
                    secondFlag = SafeParcelReader.m(parcel, header);
                    break;
                case 4:
                    firstArray = SafeParcelReader.c(parcel, header);
                    break;
                case 5:
                    i = SafeParcelReader.q(parcel, header);
                    break;
                case 6:
                    secondArray = SafeParcelReader.c(parcel, header);
                    break;
                default:
                    SafeParcelReader.t(parcel, header);
                    break;
            }
        }
        SafeParcelReader.k(parcel, end);
        // Arguments follow field-id order 1 to 6. Types would not catch swapping the two flags or
        // the two arrays.
        return new e_2(parcelable, firstFlag, secondFlag, firstArray, i, secondArray);
    }

    @Override
    public final Object[] newArray(int i) {
        return new e_2[i];
    }
}
