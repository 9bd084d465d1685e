package tools.lang.check;

/**
 * Checks on arrays.
 */
public class ArrayChecks {

    /**
     * True for a null or empty array.
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
