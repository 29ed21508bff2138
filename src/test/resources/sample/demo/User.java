/*
 * The sample model the tests run the generators on, with an inherited id, a static
 * serialVersionUID, and fields of primitive, array, list, set, map, enum, Date, nested model and
 * BigDecimal types.
 */
package demo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class User extends Base<Long> implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    /** the user's name */
    private String name;
    private int[] scores;
    private List<Address> addresses;
    private Map<String, Address> addressByLabel;
    private Address home;
    private Color color;
    private Date birthday;
    private Set<String> tags;
    private List<java.math.BigDecimal> amounts;
    private java.math.BigDecimal balance;
    private String legacy_code;
}
