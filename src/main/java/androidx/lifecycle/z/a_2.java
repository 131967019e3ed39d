/*
 * Holds a single named int constant, view_tree_view_model_store_owner, read by name.
 */
package androidx.lifecycle.z;

public final class a_2 {
  public static final int view_tree_view_model_store_owner = 0x7f0801d9;
}
