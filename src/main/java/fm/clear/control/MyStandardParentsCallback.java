/*
 * Interface for turning effects and background music on or off, plus setting a display count.
 */
package fm.clear.control;

public interface MyStandardParentsCallback {
    void effectOpen();

    void effectClose();

    void backgroundMusicOpen();

    void backgroundMusicClose();

    void setShowRelaxTimes(int i);//设置放松界面展示次数
}
