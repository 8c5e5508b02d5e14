package com.mm.rifle.exception;

/**
 * An exception the app reports itself.
 */
public class RifleException {
    private final RifleExceptionType type;
    private final String message;

    private RifleException(Builder builder) {
        this.type = builder.type;
        this.message = builder.message;
    }

    public RifleExceptionType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public static class Builder {
        private final RifleExceptionType type;
        private String message;

        public Builder(RifleExceptionType type) {
            this.type = type == null ? RifleExceptionType.JAVA : type;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public RifleException build() {
            return new RifleException(this);
        }
    }
}
