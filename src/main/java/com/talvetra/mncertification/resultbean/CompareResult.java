package com.talvetra.mncertification.resultbean;

/**
 * Result of comparing a face with a person.
 */
public class CompareResult {
    public String personId;
    public float score;
    public float beautyScore;
    public int qualityCode;
}
