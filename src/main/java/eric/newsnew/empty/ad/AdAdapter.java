package eric.newsnew.empty.ad;

public abstract class AdAdapter {


    public abstract void start(Object[] params);

    /*
     加载广告
     */
    public abstract void load();

    /*
     展示广告
     */
    public abstract void show();

    /*
     暂停广告
     */
    public abstract void pause();

    /*
     销毁广告
     */
    public abstract void destroy();
}
