/*
 * Plain holder pairing a folder name with its path.
 */
package app.model2;

public class FolderInfo {
    public String name;
    public String path;
}
