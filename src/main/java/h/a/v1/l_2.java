package h.a.v1;

/**
 * Task contexts (TasksKt): g for non-blocking tasks, h_4 for tasks that may block (mode 1).
 */
public final class l_2 {
    /**
     * The j_2 argument is the mode that tells the two shared contexts apart.
     */
    public static final i_2 g = new j_2(0);
    public static final i_2 h_4 = new j_2(1);
}
