/*
 * Final subclass that only passes owner on to SyntheticProperty's constructor.
 */
package reflect;

public final class SyntheticPropertyImpl extends SyntheticProperty {
    public SyntheticPropertyImpl(Class owner) {
        super(owner);
    }
}
