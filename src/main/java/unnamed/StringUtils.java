package unnamed;

public final class StringUtils {
    /** The index of the last '.' in the text, or -1 if it has none. */
    public static int lastDotIndex(String text) {
        return text.lastIndexOf('.');
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        return ignoreCase ? text.toLowerCase().contains(part.toLowerCase()) : text.contains(part);
    }
}
