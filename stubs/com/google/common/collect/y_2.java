// Stand-in for Guava's ImmutableSet under its shortened name: l is the empty set.
package com.google.common.collect;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public final class y_2<E> extends AbstractSet<E> {

    @SuppressWarnings("rawtypes")
    public static final y_2 l = new y_2();

    private y_2() {
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.<E>emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
