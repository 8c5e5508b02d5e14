/*
 * Event ids compared with the eventid field. RoomMessageHandler acts only on the EVENT_ID_
 * constants: 1508 and 1509 are ignored, 1511, 1513 and 1514 are queued for listeners, and 1517
 * carries a gift. Every other id is forwarded as a generic event.
 */
package com.talvetra.baseroom.im.protocol;

public interface ImEventCodes {

    int EVENT_1501 = 1501;
    int EVENT_1502 = 1502;
    int EVENT_1503 = 1503;
    int EVENT_1504 = 1504;
    int EVENT_1505 = 1505;

    int EVENT_1506 = 1506;
    int EVENT_1527 = 1527;

    int EVENT_515 = 515;

    int EVENT_1507 = 1507;
    int EVENT_ID_1508 = 1508;
    int EVENT_ID_1509 = 1509;
    int EVENT_1510 = 1510;
    //    *********************    禁言   *****************************
    int EVENT_ID_1511 = 1511;
    int EVENT_1512 = 1512;
    int EVENT_ID_1513 = 1513;
    int EVENT_ID_1514 = 1514;

    int EVENT_1515 = 1515;
    int EVENT_1516 = 1516;
    int EVENT_ID_1517 = 1517;
    int EVENT_1522 = 1522;
    int EVENT_1523 = 1523;
    int EVENT_1528 = 1528;

    int EVENT_517 = 517;
    int EVENT_518 = 518;
    int EVENT_519 = 519;

}
