/*
 * Pause and resume callback accepted by Control's video and game-center methods.
 */
package fm.clear.control;

public interface MyStandardPlayVideoCallback {
    void pause();

    void resume();
}
