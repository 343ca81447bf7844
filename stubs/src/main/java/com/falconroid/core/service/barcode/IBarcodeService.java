/*
 * Plain stand-in for Falconroid's IBarcodeService (com.falconroid.core.service.barcode), the AIDL
 * interface of the PE900's barcode service, which no registry serves here: only the calls the
 * project makes and Stub.asInterface. A service implements Stub; asInterface returns that Stub
 * itself in the same process, or a Proxy that sends each call over the Binder to a Stub elsewhere.
 * Scanned codes do not come through this interface: the service broadcasts them.
 */
package com.falconroid.core.service.barcode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBarcodeService extends IInterface {

  void powerOn() throws RemoteException;

  void powerOff() throws RemoteException;

  void trigOn() throws RemoteException;

  void trigOff() throws RemoteException;

  abstract class Stub extends Binder implements IBarcodeService {
    static final String DESCRIPTOR = "com.falconroid.core.service.barcode.IBarcodeService";
    static final int POWER_ON = IBinder.FIRST_CALL_TRANSACTION;
    static final int POWER_OFF = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRIG_ON = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRIG_OFF = IBinder.FIRST_CALL_TRANSACTION + 3;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IBarcodeService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof IBarcodeService ? (IBarcodeService) local : new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case POWER_ON:
        case POWER_OFF:
        case TRIG_ON:
        case TRIG_OFF:
          data.enforceInterface(DESCRIPTOR);
          if (code == POWER_ON) {
            powerOn();
          } else if (code == POWER_OFF) {
            powerOff();
          } else if (code == TRIG_ON) {
            trigOn();
          } else {
            trigOff();
          }
          reply.writeNoException();
          return true;
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }

    private static class Proxy implements IBarcodeService {
      private final IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public void powerOn() throws RemoteException {
        call(POWER_ON);
      }

      @Override
      public void powerOff() throws RemoteException {
        call(POWER_OFF);
      }

      @Override
      public void trigOn() throws RemoteException {
        call(TRIG_ON);
      }

      @Override
      public void trigOff() throws RemoteException {
        call(TRIG_OFF);
      }

      private void call(int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(code, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
