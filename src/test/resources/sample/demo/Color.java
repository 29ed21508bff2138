/*
 * An enum for User's color field; ThriftIDL keeps it as the type name Color.
 */
package demo;

public enum Color {
    RED, GREEN
}
