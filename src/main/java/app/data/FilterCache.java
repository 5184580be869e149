package app.data;

import java.util.ArrayList;
import java.util.List;

import app.model.FilterItem;

/**
 * The category screen's own template feed: the parsed items and five spare lists that each load
 * replaces (kept apart from TrendingData, which the home grid holds).
 */
public class FilterCache {
    /**
     * These are static, so the lists outlive any one screen and every reader of FilterCache sees
     * the same ones.
     */
    public static List<FilterItem> filterItems = new ArrayList<>();
    public static ArrayList<Object> firstList = new ArrayList<>();
    public static ArrayList<Object> secondList = new ArrayList<>();
    public static ArrayList<Object> thirdList = new ArrayList<>();
    public static ArrayList<Object> fourthList = new ArrayList<>();
    public static ArrayList<Object> fifthList = new ArrayList<>();
}
