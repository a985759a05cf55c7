package androidx.datastore.preferences.protobuf;

/**
 * String-concatenation helper left by the compiler: appends an int and a string to a builder.
 */
public final class IntStringConcat {
    public static String concat(StringBuilder sb, int i, String s) {
        return sb.append(i).append(s).toString();
    }
}
