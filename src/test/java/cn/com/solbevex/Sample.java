/*
 * Test JPA entity with a generated id and two text fields, used in repository and Redis tests.
 */
package cn.com.solbevex;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Sample {
    @Id
    @GeneratedValue
    public Long id;
    public String name;
    public String city;

    /**
     * JPA and Jackson need this; all fields stay null, giving a match-all probe.
     */
    public Sample() {
    }

    public Sample(String name, String city) {
        this.name = name;
        this.city = city;
    }
}
