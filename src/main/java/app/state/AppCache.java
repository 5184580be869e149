package app.state;

import java.util.ArrayList;
import java.util.List;

import app.model.Category;
import app.model.Template;

/**
 * Home screen data shared between the home fragment's load tasks and the screens it opens.
 */
public class AppCache {
    /**
     * Plain static fields with no locking. categories and templates stay null until set; the
     * sections start empty.
     */
    public static List<Category> categories;
    public static List<Template> templates;
    public static ArrayList<Object> firstSection = new ArrayList<>();
    public static ArrayList<Object> secondSection = new ArrayList<>();
    public static ArrayList<Object> thirdSection = new ArrayList<>();
    public static ArrayList<Object> fourthSection = new ArrayList<>();
    public static ArrayList<Object> fifthSection = new ArrayList<>();
}
