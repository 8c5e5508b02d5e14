/*
 * Serializable holder whose only field is a nested Serializable record of a boolean flag and a
 * link string.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

public class ExtensionBean implements Serializable {

    public CustomerDataBean customerData;

    public static class CustomerDataBean implements Serializable {

        public boolean vipUser;
        public String csCustomerLink;
    }
}
