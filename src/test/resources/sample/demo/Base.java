/*
 * The generic superclass of User: it gives User an inherited long id and a field typed by the type
 * variable K.
 */
package demo;

public class Base<K> {
    private long id;
    private K key;
}
