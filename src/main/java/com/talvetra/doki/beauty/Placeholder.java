/*
 * Declares an empty public class with no fields or methods.
 */
package com.talvetra.doki.beauty;

public class Placeholder {
}
