// Stand-in for a Guava collection-state constant under its shortened name.
package com.google.common.collect;

public final class n_2 {

    public static final int d = 0;

    private n_2() {
    }
}
