/*
 * Concrete subclass that only forwards the receiver to ClassSimpleNameFunction.
 */
package reflect;

public class ClassSimpleNameFunctionImpl extends ClassSimpleNameFunction {
    public ClassSimpleNameFunctionImpl(Object receiver) {
        super(receiver);
    }
}
