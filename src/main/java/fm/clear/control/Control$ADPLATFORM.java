package fm.clear.control;

/**
 * Ad platform identifiers. NONE means no platform is selected.
 */
public enum Control$ADPLATFORM {
    NONE,
    GDT,
    BAIDU
}
