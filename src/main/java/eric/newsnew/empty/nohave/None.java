/*
 * Declares an empty public class with no fields or methods.
 */
package eric.newsnew.empty.nohave;

public class None {
}
