/*
 * Decides whether a message is shown from its type and id. Type 2 is always visible, type 1 only
 * for the listed ids, and any other type is hidden.
 */
package com.talvetra.baseroom.utils;

public class MessageTypeFilter {

    public final static int SPECIAL_ID_SHORT = 111000;
    public final static int SPECIAL_ID_LONG = 1110001;

    public static boolean isVisibleMessage(int imType, int imId) {

        boolean visible;
        switch (imType) {
            default:
                visible = false;
                break;
            case 2:
                visible = true;
                break;
            case 1:
                visible = false;
                switch (imId) {
                    default:
                        break;

                    // The listed ids, including both constants, fall through to one assignment.
                    // Any other type-1 id keeps the false set just above.
                    case 3:
                    case 7:
                    case 19:
                    case 101:
                    case 102:
                    case 110:
                    case 1001:
                    case SPECIAL_ID_SHORT:
                    case SPECIAL_ID_LONG:
                    case 1002:
                        visible = true;
                        break;
                }
                break;
        }
        return visible;
    }

}
