package app.model4;

/**
 * Public mutable fields; the empty constructor leaves id 0 and name and colorCode null.
 */
public class CategoryModel {


    public int id;


    public String name;


    public String colorCode;




    /**
     * an empty construct.
     */
    public CategoryModel() {
        super();
    }


    /**
     * a complete construct; {@code _icon} is not stored.
     */
    public CategoryModel(final int _id, final String _name, final String _icon,
                         final String _colorCode) {

        super();
        id = _id;
        name = _name;
        colorCode = _colorCode;
    }

}
