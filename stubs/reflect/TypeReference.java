// Stand-in for the Kotlin runtime's type reference, used only by the unused reflect/ copies of the Kotlin runtime.
package reflect;

import java.util.List;

public class TypeReference {

    public final ClassReference classifier;
    public final List<?> arguments;

    public TypeReference(ClassReference classifier, List<?> arguments) {
        this.classifier = classifier;
        this.arguments = arguments;
    }
}
