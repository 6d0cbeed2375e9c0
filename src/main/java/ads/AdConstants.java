package ads;

import com.google.android.gms.ads.AdSize;

/**
 * The banner size the screens ask for: AdManager gives this one the width-fitted adaptive size.
 */
public class AdConstants {
    public static final AdSize BANNER_SIZE = AdSize.SMART_BANNER;
}
