/*
 * Node of a city tree: a province or a city with an id, a name and child cities in subCity;
 * equality compares id alone.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.util.ArrayList;
import java.util.List;

public class City {
    public String id;
    public String name;
    public boolean province;
    public List<City> subCity = new ArrayList<>();

    public City() {
    }

    public City(String id) {
        this.id = id;
    }

    /**
     * Two Cities are equal when their ids match, both null included; the exact class is required,
     * so subclasses never match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (City.class != obj.getClass()) {
            return false;
        }
        City other = (City) obj;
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
     * Checks for null as well, since the public subCity field can be reassigned.
     */
    public boolean hasSubCity() {
        return subCity != null && !subCity.isEmpty();
    }

    @Override
    public String toString() {
        return name;
    }
}
