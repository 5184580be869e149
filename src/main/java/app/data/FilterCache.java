package app.data;

/**
 * The same feed holder as TrendingData (its statics are shared), under the name the category
 * screen uses.
 */
public class FilterCache extends TrendingData {
}
