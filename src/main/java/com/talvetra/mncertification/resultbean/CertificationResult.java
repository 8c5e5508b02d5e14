package com.talvetra.mncertification.resultbean;

/**
 * Result of a certification: the result code and, on success, the person id.
 */
public class CertificationResult {
    public int resultCode;
    public String personId;
}
