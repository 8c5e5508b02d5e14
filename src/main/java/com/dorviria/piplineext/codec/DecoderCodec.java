package com.dorviria.piplineext.codec;

/**
 * A codec stand-in of this build: the same idle codec as AltCodec.
 */
public class DecoderCodec extends AltCodec {
}
