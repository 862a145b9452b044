/*
 * Declares an empty public class with no fields or methods.
 */
package mvk.sc.csasrghiae.utils;

public class node {
}
