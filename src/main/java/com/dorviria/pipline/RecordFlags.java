/*
 * Holds named int constants, one String key, and three stateless helpers that classify a value by
 * its low four bits. Each name ending in a number holds that number, negated where the name says
 * MINUS, whether it is written in decimal, hex or binary. Several names share one value, so
 * comparing against either gives the same result. For any input, at most one of the three helpers
 * returns true.
 */
package com.dorviria.pipline;

public class RecordFlags {

    public final static int INFO_4124 = 4124;

    public final static int ACTION_8197 = 0b0010000000000101;

    public final static int INFO_4099 = 4099;

    public final static int ACTION_8225 = 0b0010000000100001;

    public final static int SWITCH_OFF = 0b00;

    /**
     * In two's complement, -8198 has low four bits 0xA and -8226 has 0xE, so hasFlag0, hasFlag1
     * and hasFlag5 all return false for both.
     */
    public final static int ACTION_MINUS_8198 = -8198;

    public final static int ACTION_8199 = 0b0010000000000111;

    public final static int ACTION_MINUS_8226 = -8226;

    /**
     * TYPE_4352 is 0x1100 and TYPE_4353 is 0x1101, so value & MASK_BITS_8_TO_11 gives 0x100 for
     * them, while the TYPE constants from 4096 to 4104 (0x1000–0x1008) give 0.
     */
    public final static int TYPE_4352 = 0b0001000100000000;

    public final static int ACTION_8200 = 0b0010000000001000;

    public final static int TYPE_4353 = 0b0001000100000001;

    public final static int INFO_4118 = 4118;

    public final static int ACTION_8208 = 0b0010000000010000;

    /**
     * Some binary literals use 14 digits and others 16 with leading zeros; the width changes
     * nothing: 0b01000000100000 is 4096 + 32 = 4128.
     */
    public final static int INFO_4128 = 0b01000000100000;

    public final static int SWITCH_ON = 0b01;

    public final static int INFO_4135 = 4135;

    public final static int INFO_4131 = 4131;

    public final static int INFO_4115 = 0b01000000010011;

    public final static int INFO_4126 = 4126;

    public final static int INFO_4116 = 0b01000000010100;

    /**
     * COMMAND_40960 to 40962 are 0xA000 to 0xA002; they differ only in the low byte.
     */
    public final static int COMMAND_40961 = 40961;

    /**
     * LEVEL_256 to LEVEL_260 are 0x100 to 0x104, so MASK_LOW_BYTE gives 0–4 and MASK_BITS_8_TO_11
     * gives 0x100 for each.
     */
    public final static int LEVEL_258 = 258;

    public final static int INFO_4144 = 4144;

    public final static int INFO_4130 = 4130;

    public final static int INFO_4122 = 0b01000000011010;

    public final static int ACTION_8210 = 8210;


    public final static int INFO_4119 = 0b01000000010111;

    public final static int ACTION_8224 = 0b0010000000100000;

    public final static int ACTION_8201 = 0b0010000000001001;

    public final static int INFO_4117 = 4117;

    public final static int INFO_4133 = 4133;

    public final static int TYPE_4103 = 4103;

    public final static int INFO_4148 = 4148;

    public final static int COMMAND_16386 = 0b100000000000010;

    public final static int LEVEL_257 = 257;

    public final static int TYPE_4100 = 4100;

    public final static int INFO_4106 = 0b01000000001010;

    public final static int INFO_4105 = 0b01000000001001;

    public final static int INFO_4108 = 0b01000000001100;

    public final static int NOTIFY_8192 = 0b0010000000000000;

    public final static int INFO_4097 = 4097;

    public final static int INFO_4101 = 0b01000000000101;

    public final static int INFO_4129 = 4129;

    /**
     * Every RESULT value from 202 to 214 is below 256, so & MASK_LOW_BYTE leaves it unchanged;
     * RESULT_211 in binary is 128+64+16+2+1.
     */
    public final static int RESULT_214 = 214;

    public final static int RESULT_208 = 208;

    public final static int RESULT_211 = 0b11010011;

    public final static int COMMAND_24832 = 24832;

    public final static int LEVEL_260 = 260;

    public final static int RESULT_213 = 213;

    public final static int CODE_4517 = 4517;

    public final static int RESULT_212 = 212;

    /**
     * Each STATUS value is 12288 (0x3000) plus an offset, e.g. 12299 = 0x3000 + 11.
     */
    public final static int STATUS_12299 = 0b0011000000001011;

    public final static int COMMAND_28928 = 0b111000100000000;

    public final static int INFO_4104 = 0b01000000001000;

    public final static int STATUS_12298 = 0b0011000000001010;

    /**
     * Equal to INFO_4104, TYPE_4104 and NOTIFY_4104; as compile-time constants with one value, no
     * two of them may label cases in the same switch, or javac rejects the duplicate label.
     */
    public final static int EVENT_4104 = 0b01000000001000;

    public final static int INFO_4125 = 4125;

    public final static int LEVEL_259 = 259;

    /**
     * Equal to SWITCH_OFF, just as VALUE_ONE, MODE_ONE and SWITCH_ON all equal 1.
     */
    public final static int VALUE_ZERO = 0;

    public final static int STATUS_12294 = 0b0011000000000110;

    /**
     * Equals 0xF00; e.g. COMMAND_28928 (0x7100) & this gives 0x100, and COMMAND_40960 (0xA000)
     * gives 0.
     */
    public final static int MASK_BITS_8_TO_11 = 0b111100000000;

    public final static int INFO_4098 = 0b01000000000010;

    public final static int RESULT_207 = 207;

    public final static int COMMAND_40962 = 40962;

    public final static int STATUS_12291 = 0b0011000000000011;

    /**
     * The only String member; as a compile-time constant it is inlined into callers, so changing
     * it needs them recompiled.
     */
    public final static String RECORD_DESC = "RecordDesc";

    /**
     * Equals 0xFF; e.g. ACTION_8197 (0x2005) & this gives 5, and NOTIFY_8448 (0x2100) gives 0.
     */
    public final static int MASK_LOW_BYTE = 0b11111111;

    public final static int INFO_4114 = 0b01000000010010;

    public final static int STATUS_12293 = 0b0011000000000101;

    public final static int RESULT_209 = 0b11010001;

    public final static int INFO_4100 = 0b01000000000100;

    public final static int MODE_ONE = 1;

    public final static int INFO_4134 = 4134;

    public final static int RESULT_204 = 0b11001100;

    public final static int INFO_4127 = 4127;

    public final static int STATUS_12296 = 0b0011000000001000;

    public final static int NOTIFY_8196 = 0b10000000000100;

    public final static int NOTIFY_8448 = 8448;

    public final static int NOTIFY_8193 = 0b10000000000001;

    public final static int NOTIFY_8449 = 8449;

    public final static int STATUS_12292 = 0b0011000000000100;

    public final static int INFO_4132 = 4132;

    public final static int COMMAND_32770 = 0b1000000000000010;

    public final static int STATUS_12288 = 0b0011000000000000;

    public final static int RESULT_205 = 0b11001101;

    public final static int EVENT_8193 = 0b10000000000001;

    public final static int STATUS_12300 = 0b0011000000001100;

    public final static int EVENT_8198 = 0b10000000000110;

    public final static int STATUS_12289 = 0b0011000000000001;

    public final static int STATUS_12306 = 12306;

    public static final int VALUE_ONE = 1;

    /**
     * Written in hex but equal to NOTIFY_8192, which is written in binary.
     */
    public static final int EVENT_8192 = 0x2000;

    public final static int STATUS_12290 = 0b0011000000000010;


    public final static int INFO_4112 = 0b01000000010000;

    public final static int EVENT_8448 = 8448;
    public final static int INFO_4145 = 4145;
    public final static int COMMAND_40960 = 40960;
    public final static int INFO_4147 = 4147;

    /**
     * Each TYPE constant from 4097 to 4104 equals the INFO constant with the same number.
     */
    public final static int TYPE_4096 = 4096;
    public final static int TYPE_4097 = 4097;
    public final static int TYPE_4098 = 4098;
    public final static int TYPE_4099 = 4099;
    public final static int TYPE_4101 = 4101;
    public final static int TYPE_4102 = 4102;
    public final static int TYPE_4104 = 4104;
    public final static int EVENT_8194 = 8194;
    public final static int EVENT_8195 = 8195;
    public final static int EVENT_8196 = 8196;
    public final static int EVENT_8197 = 8197;
    public final static int EVENT_8199 = 8199;
    public final static int EVENT_8449 = 8449;
    public final static int STATUS_12295 = 12295;
    public final static int STATUS_12297 = 12297;
    public final static int STATUS_12301 = 12301;
    public final static int STATUS_12302 = 12302;
    public final static int STATUS_12303 = 12303;
    public final static int STATUS_12304 = 12304;
    public final static int STATUS_12305 = 12305;
    public final static int STATUS_12308 = 12308;
    public final static int NOTIFY_4104 = 4104;
    /**
     * 12544 is 0x3100, so MASK_BITS_8_TO_11 gives 0x100, as it does for COMMAND_16640 (0x4100),
     * 20736 (0x5100), 24832 (0x6100), 28928 (0x7100) and 37120 (0x9100).
     */
    public final static int COMMAND_12544 = 12544;
    public final static int COMMAND_12545 = 12545;
    public final static int COMMAND_12546 = 12546;
    public final static int COMMAND_16640 = 16640;
    public final static int COMMAND_20736 = 20736;
    public final static int COMMAND_37120 = 37120;
    public final static int COMMAND_16385 = 16385;
    public final static int RESULT_202 = 202;
    public final static int RESULT_203 = 203;
    public final static int RESULT_210 = 210;
    public final static int RESULT_206 = 206;
    public final static int INFO_4102 = 4102;
    public final static int INFO_4103 = 4103;
    public final static int INFO_4107 = 4107;
    public final static int INFO_4113 = 4113;
    public final static int INFO_4120 = 4120;
    public final static int INFO_4123 = 4123;
    public final static int INFO_4146 = 4146;
    public final static int LEVEL_256 = 256;
    public final static int MODE_TWO = 2;
    public final static int ACTION_8209 = 8209;

    // The following checks compare the lowest four bits of the value.
    public static boolean hasFlag1(int flags) {
        // True for 1, 17, INFO_4097 (0x1001) and NOTIFY_8193; false for 4096, since only the low
        // nibble is compared and higher bits never count.
        return (flags & 0xf) == 1;
    }

    public static boolean hasFlag5(int flags) {
        // ACTION_8197 (0x2005) and INFO_4101 (0x1005) both pass; 8198 fails because its low nibble
        // is 6.
        return (flags & 0xf) == 5;
    }

    public static boolean hasFlag0(int flags) {
        // True for 0 and every multiple of 16, such as STATUS_12288, INFO_4112 (0x1010) and
        // COMMAND_28928; false for the two negative constants above.
        return (flags & 0xf) == 0;
    }

}
