/*
 * The same effect and music toggles, without the display-count setter.
 */
package fm.clear.control;

public interface MyStandardParentsFlowCallback {
    void effectOpen();

    void effectClose();

    void backgroundMusicOpen();

    void backgroundMusicClose();
}
