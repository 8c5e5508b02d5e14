package com.talvetra.mts.datatransfer.protobuf;

/**
 * Protobuf enum {@code NetType}: network type of the device when the event was made.
 */
public enum NetType
    implements com.google.protobuf.Internal.EnumLite {
  NO_NET(0),
  WIFI(1),
  MOBILE(2),
  UNRECOGNIZED(-1),
  ;

  public static final int NO_NET_VALUE = 0;
  public static final int WIFI_VALUE = 1;
  public static final int MOBILE_VALUE = 2;

  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static NetType forNumber(int value) {
    switch (value) {
      case 0: return NO_NET;
      case 1: return WIFI;
      case 2: return MOBILE;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<NetType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      NetType> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<NetType>() {
          public NetType findValueByNumber(int number) {
            return NetType.forNumber(number);
          }
        };

  private final int value;

  private NetType(int value) {
    this.value = value;
  }
}
