// Stand-in for a JSON library's object-constructor interface (shortened name) reached only by the unused parts of androidx.activity.a0_2.
package ec;

public interface o_2 {

    Object d();
}
