package fm.clear.control;

/**
 * Ad lifecycle states, from NONE through LOADING and READY to SHOW, FAIL or CLOSE.
 */
public enum Control$ADSTATE {
    NONE,
    LOADING,
    READY,
    SHOW,
    FAIL,
    CLOSE,
}
