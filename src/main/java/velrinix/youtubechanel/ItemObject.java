/*
 * Holds a video's shown name and link, set once in the constructor and only read afterwards.
 */
package velrinix.youtubechanel;

public class ItemObject {

    private String name;
    private String link;

    public ItemObject(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
