package status;

/**
 * The status the list hands to the viewer it opens.
 */
public class StatusHolder {
    /**
     * There is one shared slot. It is null until set, and a later status replaces it before the
     * viewer reads it.
     */
    public static StatusItem selectedStatus;
}
