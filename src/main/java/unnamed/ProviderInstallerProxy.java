/*
 * Client-side binder proxy whose four calls share one shape. Each writes the caller's wrapper as a
 * strong binder, then the fixed module name, then its own arguments. It then transacts under a
 * per-method code (2, 4, 7 or 8) and reads one binder back as a WrappedObject. The remote side
 * reads fields in write order, so reordering or dropping a write shifts every later field.
 * RemoteException propagates to the caller.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for the dynamite provider installer module.
 */
public final class ProviderInstallerProxy extends BinderProxyBase {
    public final WrappedObject queryProvider(BinderWrapper contextWrapper, int i) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeStrongInterface(data, contextWrapper);
        data.writeString("com.google.android.gms.providerinstaller.dynamite");
        data.writeInt(i);
        Parcel reply = transactAndRead(data, 2);
        // The binder is read before the reply is recycled, because a recycled parcel returns to
        // the pool and must not be read.
        WrappedObject result = BinderWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final WrappedObject fetchProvider(BinderWrapper contextWrapper, int i) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeStrongInterface(data, contextWrapper);
        data.writeString("com.google.android.gms.providerinstaller.dynamite");
        data.writeInt(i);
        Parcel reply = transactAndRead(data, 4);
        WrappedObject result = BinderWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final WrappedObject requestProviderSync(BinderWrapper contextWrapper, boolean z, long j) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeStrongInterface(data, contextWrapper);
        data.writeString("com.google.android.gms.providerinstaller.dynamite");
        // The flag is written as an int, 1 for true and 0 for false, ahead of the long.
        data.writeInt(z ? 1 : 0);
        data.writeLong(j);
        Parcel reply = transactAndRead(data, 7);
        WrappedObject result = BinderWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public ProviderInstallerProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final WrappedObject queryProviderWithArgs(BinderWrapper contextWrapper, int i, BinderWrapper extraWrapper) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeStrongInterface(data, contextWrapper);
        data.writeString("com.google.android.gms.providerinstaller.dynamite");
        data.writeInt(i);
        // The second wrapper is the last field, written after the int.
        ParcelWriter.writeStrongInterface(data, extraWrapper);
        Parcel reply = transactAndRead(data, 8);
        WrappedObject result = BinderWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
