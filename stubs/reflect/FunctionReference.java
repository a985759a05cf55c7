// Stand-in for the Kotlin runtime's function reference, used only by the unused reflect/ copies of the Kotlin runtime.
package reflect;

public abstract class FunctionReference extends CallableReference {

    public final int arity;
    public final int flags;

    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature,
            int flags) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.arity = arity;
        this.flags = flags >> 1;
    }

    @Override
    public xf.a_2 computeReflected() {
        return this;
    }
}
