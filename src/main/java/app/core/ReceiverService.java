/*
 * Defines a Binder IPC contract with one call that sends a Bundle and returns an int. asInterface
 * returns the local implementation when the binder lives in this process, otherwise a proxy that
 * turns each call into a transaction. One descriptor string serves as both the local-interface key
 * and the interface token written first in each request.
 */
package app.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {

    int receive(Bundle data) throws RemoteException;

    abstract class ReceiverServiceStub extends Binder implements ReceiverService {

        public static ReceiverService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterfaceQueryLocalInterface = obj.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (iInterfaceQueryLocalInterface != null && iInterfaceQueryLocalInterface instanceof ReceiverService) {
                return (ReceiverService) iInterfaceQueryLocalInterface;
            }
            return new ReceiverServiceProxy(obj);
        }

        public static ReceiverService getDefaultImpl() {
            return ReceiverServiceProxy.defaultImpl;
        }

        private static class ReceiverServiceProxy implements ReceiverService {

            private IBinder remote;

            ReceiverServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public int receive(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // A leading 1 or 0 marks whether a Bundle follows, so a null argument is sent
                    // as only the 0 flag.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // When transact returns false, the call falls back to defaultImpl if one is
                    // set; otherwise the reply is still read.
                    if (!this.remote.transact(1, _data, _reply, 0)
                            && ReceiverServiceStub.getDefaultImpl() != null) {
                        return ReceiverServiceStub.getDefaultImpl().receive(data);
                    }
                    // readException rethrows any exception reported in the reply before the int
                    // result is read.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    // Both parcels are recycled on every path, including when a RemoteException is
                    // thrown.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static ReceiverService defaultImpl;

        }
    }

}
