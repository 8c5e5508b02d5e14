package com.mm.rifle.exception;

public enum RifleExceptionType {
    JAVA,
    NATIVE
}
