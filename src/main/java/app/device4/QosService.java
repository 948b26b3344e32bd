/*
 * Client side of a Binder interface with two remote calls, one returning a flag and one returning
 * a string. Stub.asInterface returns the in-process object when the binder reports a local
 * QosService, and otherwise wraps the binder in a Proxy. Each Proxy call writes the descriptor as
 * the interface token, sends a fixed transaction code, rethrows any exception the remote side
 * reported, reads the result, and recycles both parcels in finally.
 */
package app.device4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface QosService extends IInterface {
  public boolean isQosEnabled() throws RemoteException;

  public String getQosInfo() throws RemoteException;

  /**
   * Local-side IPC implementation stub class.
   */
  public abstract class Stub extends Binder implements QosService {
    /**
     * A null binder gives null. The local-interface lookup needs the descriptor to match the one
     * the service registered.
     */
    public static QosService asInterface(IBinder obj) {
      if((obj == null)) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if(((iin != null) && (iin instanceof QosService))) {
        return ((QosService) iin);
      }
      return new Proxy(obj);
    }

    public static final class Proxy implements QosService {
      public IBinder mRemote;

      public Proxy(IBinder remote) {
        mRemote = remote;
      }

      /**
       * {@inheritDoc}
       */
      @Override
      public final IBinder asBinder() {
        return (mRemote);
      }

      @Override
      public final boolean isQosEnabled() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isQOSEnabled, _data, _reply, 0);
          _reply.readException();
          // A non-zero int is read as true.
          _result = (0 != _reply.readInt());
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public final String getQosInfo() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getQOSInfo, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }

    /**
     * The remote side checks the interface token, so this value must equal the descriptor the
     * service declares.
     */
    private static final String DESCRIPTOR = "com.qihoo360.qos.aidl.IQOSService";

    /**
     * Transaction codes are offsets from FIRST_CALL_TRANSACTION, here 0 and 3, and must match the
     * service's own numbering of these two calls.
     */
    static final int TRANSACTION_isQOSEnabled = (IBinder.FIRST_CALL_TRANSACTION);

    static final int TRANSACTION_getQOSInfo = (IBinder.FIRST_CALL_TRANSACTION + 3);
  }
}
