/*
 * Client-side base for Binder calls. Subclasses take a request Parcel already stamped with the
 * interface descriptor from obtainRequestParcel, fill it, and send it with transactForReply or
 * transactOneWay. Both send methods recycle the request themselves, so it must not be reused. A
 * reply returned by transactForReply belongs to the caller to read and recycle.
 */
package sdk.ipc.binder.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 通信代理
 *
 */
public class BinderProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BinderProxy(IBinder binder, String descriptor) {
        super();
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    protected final Parcel obtainRequestParcel() {
        //从池中获取Parcel
        Parcel parcel = Parcel.obtain();
        //把接口给固定下来
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected final Parcel transactForReply(int commandId, Parcel requestParcel) throws RemoteException {
        Parcel replyParcel = Parcel.obtain();
        try {
            binder.transact(commandId, requestParcel, replyParcel, 0);
            // readException rethrows any exception the remote side wrote; on a runtime exception
            // the reply is recycled before the exception propagates.
            replyParcel.readException();
        } catch (RuntimeException e) {
            replyParcel.recycle();
            throw e;
        } finally {
            requestParcel.recycle();
        }

        return replyParcel;
    }

    protected final void transactOneWay(int commandId, Parcel requestParcel) throws RemoteException {
        try {
            // FLAG_ONEWAY does not wait for the remote side, so no reply parcel is passed.
            binder.transact(commandId, requestParcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            requestParcel.recycle();
        }
    }
}
