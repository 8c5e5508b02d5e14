package com.talvetra.mts.datatransfer.protobuf;

/**
 * Protobuf enum {@code PVType}: a page view begins or ends.
 */
public enum PVType
    implements com.google.protobuf.Internal.EnumLite {
  BEGIN(0),
  END(1),
  UNRECOGNIZED(-1),
  ;

  public static final int BEGIN_VALUE = 0;
  public static final int END_VALUE = 1;

  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static PVType forNumber(int value) {
    switch (value) {
      case 0: return BEGIN;
      case 1: return END;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<PVType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      PVType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<PVType>() {
          public PVType findValueByNumber(int number) {
            return PVType.forNumber(number);
          }
        };

  private final int value;

  private PVType(int value) {
    this.value = value;
  }
}
