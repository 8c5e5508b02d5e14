/*
 * Declares an empty final class whose private constructor blocks instantiation.
 */
package com.galravan.codedlib;

public final class CodedLib {
    private CodedLib() {
    }
}
