/*
 * Declares no fields; the private constructor stops anyone creating an instance.
 */
package com.dorviria.config;

public final class Constants {
    private Constants() {
    }
}
