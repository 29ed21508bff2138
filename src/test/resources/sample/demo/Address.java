/*
 * A nested model that User holds in several fields; its owner field points back to User.
 */
package demo;

public class Address {
    private String city;
    private User owner;
}
