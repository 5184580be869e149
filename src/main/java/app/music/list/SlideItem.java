/*
 * Plain data for one theme in the list; the source link serves as the key for like state and
 * effect folders, the like count is a string that click handlers parse and rewrite, and the
 * packages argument is not stored.
 */
package app.music.list;

public class SlideItem {
    public String sourceLink;
    public String iconLink;
    public String title;
    public String premium;
    public String downloadLink;
    public String tag;
    public String likeCount;
    public String musicLink;

    /**
     * This form leaves title, premium, the like count and the other fields null.
     */
    public SlideItem(String link, String icon) {
        this.sourceLink = link;
        this.iconLink = icon;
    }

    public SlideItem(String id, String icon, String premium, String packages, String title, String download, String tag, String like, String music) {
        this.sourceLink = id;
        this.iconLink = icon;
        this.premium = premium;
        this.title = title;
        this.downloadLink = download;
        this.tag = tag;
        this.likeCount = like;
        this.musicLink = music;
    }
}
