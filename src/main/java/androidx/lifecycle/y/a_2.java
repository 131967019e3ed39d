/*
 * Holds one named int constant for other code to read by name.
 */
package androidx.lifecycle.y;

public final class a_2 {
  public static final int view_tree_lifecycle_owner = 0x7f0801d7;
}
