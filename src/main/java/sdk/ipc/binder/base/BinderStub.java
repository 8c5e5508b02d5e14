/*
 * Server-side Binder base that registers itself under a descriptor and routes incoming calls.
 * Codes up to LAST_CALL_TRANSACTION have their interface token checked by enforceInterface, which
 * throws on a mismatch, and then go to handleTransaction. Higher codes go to Binder's own
 * onTransact first and reach handleTransaction only when that returns false. The default
 * handleTransaction returns false.
 */
package sdk.ipc.binder.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 通信存根
 *
 */
public class BinderStub extends Binder implements IInterface {
    private static RemoteInterface stubDelegate;

    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }


    protected boolean handleTransaction(int code, Parcel parcel) throws RemoteException {
        return false;
    }


    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result;

        if (code > IBinder.LAST_CALL_TRANSACTION) {
            result = super.onTransact(code, data, reply, flags);
        } else {
            // 验证令牌是否一致
            data.enforceInterface(getInterfaceDescriptor());
            result = false;
        }

        if (result) {
            return true;
        }

        return handleTransaction(code, data);
    }


}
