package fm.clear.control;

/**
 * Ad kinds. The KEY entries exist alongside the plain BANNER, SPLASH and NATIVE types.
 */
public enum Control$ADTYPE {
    NONE,
    BANNER,
    SPLASH,
    NATIVE,
    INFOMATION,
    SPLASHKEY,
    BANNERKEY,
    NATIVEKEY,
}
