/*
 * Serializable holder whose only field is a family id string.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

public class FamilyCreate implements Serializable {
    public String familyId;
}
