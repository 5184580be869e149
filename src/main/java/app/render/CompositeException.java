package app.render;

import java.util.ArrayList;
import java.util.List;

/**
 * Several errors thrown together; the first one is the cause, all are kept in order.
 */
public final class CompositeException extends RuntimeException {

    public final List<Throwable> exceptions;

    public CompositeException(List<Throwable> errors) {
        // An empty list gives "0 exceptions occurred." and no cause. The list is copied.
        super(errors.size() + " exceptions occurred.", errors.isEmpty() ? null : errors.get(0));
        this.exceptions = new ArrayList<>(errors);
    }
}
