/*
 * Holds a province with its id, display name and list of cities; two provinces are equal when
 * their ids match.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.util.ArrayList;
import java.util.List;

public class Province {
    public String id;
    public String name;
    public List<City> subCity = new ArrayList<>();

    public Province() {
    }

    public Province(String id) {
        this.id = id;
    }

    /**
     * Compares ids only, and two null ids count as equal; the exact-class check means a subclass
     * instance never equals a Province. new Province("11") equals any Province whose id is "11",
     * whatever its name or cities.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (Province.class != obj.getClass()) {
            return false;
        }
        Province other = (Province) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    /**
     * Also checks for null because subCity is public and can be reassigned.
     */
    public boolean hasSubCity() {
        return null != subCity && !subCity.isEmpty();
    }

    /**
     * Returns name, which is null after either constructor until it is set.
     */
    @Override
    public String toString() {
        return name;
    }

}
