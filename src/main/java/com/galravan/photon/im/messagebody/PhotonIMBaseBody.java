package com.galravan.photon.im.messagebody;

/**
 * Payload of a PhotonIMMessage; the concrete type tells how the payload goes on the wire.
 */
public abstract class PhotonIMBaseBody {
}
