/*
 * Plain holder for an ad's name, URL, title, description, count and three flags, with a getter and
 * setter for each; none of the values is validated.
 */
package eric.newsnew.empty.ad;

public final class AdSettings {




    /**
     * String fields stay null until they are set, and count starts at 0.
     */
    private String name;



    public  void setName(String name) {
       this.name = name;
    }



    private  String url;


    public void setUrl(String url) {
        this.url = url;
    }


    private String title;


    public void setTitle(String title) {
        this.title = title;
    }



    private String desc;



    public void setDesc(String desc){
        this.desc = desc;
    }

    private int count;


    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }



    public String getDesc() {
        return desc;
    }

    /**
     * visible and enabled default to false while active starts true, so a new object is active but
     * neither visible nor enabled.
     */
    private boolean visible;

    private  boolean enabled;

    private  boolean active = true;

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }



    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return url;
    }


    public boolean getEnabled() {
        return enabled;
    }

    public boolean getVisible(){
        return visible;
    }
   



}
