package android.support.v4.media.session;

/**
 * String-concatenation helper left by the compiler: appends two strings to a builder.
 */
public final class StringConcat {
    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
