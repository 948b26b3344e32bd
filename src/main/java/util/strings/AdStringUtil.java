package util.strings;

/**
 * 字符串拼接工具
 */
public final class AdStringUtil {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String join(String a, String separator, String b) {
        return a + separator + b;
    }

    /** builder + separator + segment */
    public static String appendSegment(StringBuilder builder, String separator, String segment) {
        return builder.append(separator).append(segment).toString();
    }

    /** builder + separator + name + suffix */
    public static String appendSegments(StringBuilder builder, String separator, String name, String suffix) {
        return builder.append(separator).append(name).append(suffix).toString();
    }
}
