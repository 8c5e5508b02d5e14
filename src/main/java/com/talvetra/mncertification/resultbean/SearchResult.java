package com.talvetra.mncertification.resultbean;

import java.util.List;

/**
 * Result of searching a face among the persons of a set.
 */
public class SearchResult {
    public int resultCode;
    public int qualityCode;
    public List<Person> persons;

    public static class Person {
        public String personId;
        public float score;
    }
}
