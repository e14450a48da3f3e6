import java.util.Vector;

public final class CardRules {
  // The int that the vector holds at the given index.
  public static int intAt(Vector vector, int index) {
    // Throws ClassCastException when the element is not an Integer.
    return ((Integer) vector.elementAt(index)).intValue();
  }
}
