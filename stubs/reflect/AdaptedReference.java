// Stand-in for the Kotlin runtime's property/adapted reference base, used only by the unused reflect/ copies of the Kotlin runtime.
package reflect;

public abstract class AdaptedReference extends CallableReference {

    public final boolean isSynthetic;

    public AdaptedReference() {
        this.isSynthetic = false;
    }

    public AdaptedReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.isSynthetic = (flags & 2) == 2;
    }

    public xf.a_2 getReflected() {
        xf.a_2 result = reflected;
        if (result == null) {
            result = computeReflected();
            reflected = result;
        }
        return result;
    }
}
