/*
 * Mutable number-request outcome filled in by the producer. It starts unsuccessful, with
 * resultCode "-1" and an empty desc, and toString prints every field, including securityPhone.
 */
package com.galravan.authbase;

public class OffNumberResult {
    public boolean success;
    public String resultCode = "-1";
    public String desc = "";
    public String securityPhone;

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "OffNumberResult{" +
                "success=" + success +
                ", resultCode='" + resultCode + '\'' +
                ", desc='" + desc + '\'' +
                ", securityphone='" + securityPhone + '\'' +
                '}';
    }
}
