/*
 * Mutable login outcome whose public fields are filled in by the producer. Until then success is
 * false, resultCode is "-1" and desc is empty. toString includes every field, token and accessCode
 * too.
 */
package com.galravan.authbase;

public class LoginResult {
    public boolean success;
    public String resultCode = "-1";
    public String desc = "";
    public String token;
    public String accessCode;

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "success=" + success +
                ", resultCode='" + resultCode + '\'' +
                ", desc='" + desc + '\'' +
                ", token='" + token + '\'' +
                ", accessCode='" + accessCode + '\'' +
                '}';
    }
}
