/*
 * Holds the like count, icon link and download link for one item; the id and name arguments are
 * not stored.
 */
package app.music.list;

public class ItemSummary {
    public String iconLink;
    public String likeCount;
    public String downloadLink;

    public ItemSummary(String like, String icon, String download, String id, String name) {
        this.iconLink = icon;
        this.likeCount = like;
        this.downloadLink = download;
    }
}
