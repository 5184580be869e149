/*
 * Process-wide static lists shared by whatever code uses them; the class has no methods. The five
 * typed lists start empty, while the five raw ArrayList fields start null.
 */
package app.remote;

import app.model.Category;
import app.model.FilterItem;
import app.model.Template;

import java.util.ArrayList;
import java.util.List;

public class ParserRegistry {
    public static List<FilterItem> parsers = new ArrayList<>();
    public static List<FilterItem> fallbackParsers = new ArrayList<>();

    public static List<Category> listeners = new ArrayList<>();
    public static List<Template> pendingFetches = new ArrayList<>();
    public static List<Template> completedFetches = new ArrayList<>();

    public static ArrayList genres;
	public static ArrayList artists;
	public static ArrayList albums;
	public static ArrayList songs;
	public static ArrayList playlists;

}
