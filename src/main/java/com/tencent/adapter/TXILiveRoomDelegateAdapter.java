/*
 * A concrete subclass of TXILiveRoomDelegate that adds nothing to it.
 */
package com.tencent.adapter;

import com.tencent.iliveroom.TXILiveRoomDelegate;

public class TXILiveRoomDelegateAdapter extends TXILiveRoomDelegate {
}
