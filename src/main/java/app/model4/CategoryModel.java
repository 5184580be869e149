package app.model4;

/**
 * Public mutable fields; the empty constructor leaves index 0 and label and description null.
 */
public class CategoryModel {


    public int index;


    public String label;


    public String description;




    /**
     * an empty construct.
     */
    public CategoryModel() {
        super();
    }


    /**
     * a complete construct; {@code _id} is not stored.
     */
    public CategoryModel(final int _index, final String _label, final String _id,
                         final String _description) {

        super();
        index = _index;
        label = _label;
        description = _description;
    }

}
