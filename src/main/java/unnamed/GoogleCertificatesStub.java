/*
 * Binder stub that serves a certificate's bytes and a hash to remote callers, and gives stubs
 * value equality. The constructor accepts exactly 25 bytes and stores their array hash, while
 * subclasses supply the bytes through getCertificateBytes(). Transaction 1 replies with those
 * bytes wrapped as a binder interface, and transaction 2 replies with the stored hash. equals
 * compares hashes before it fetches bytes.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Binder stub for ICertData that compares certificates by their bytes.
 */
public abstract class GoogleCertificatesStub extends BinderStub implements IInterface {
    public final int hash;

    public GoogleCertificatesStub(byte[] bArr) {
        super("com.google.android.gms.common.internal.ICertData", 2);
        // Any other length fails the argument check before the hash is computed.
        BaseKey.checkArgument(bArr.length == 25);
        this.hash = Arrays.hashCode(bArr);
    }

    public abstract byte[] getCertificateBytes();

    public static byte[] toIso88591Bytes(String str) {
        try {
            // ISO-8859-1 encodes each char as a single byte.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // If wrap returns, the caller receives null.
            ErrorHelper.wrap(e);
            return null;
        }
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            byte[] bArr = getCertificateBytes();
            BinderWrapper wrapper = new BinderWrapper(bArr);
            parcel2.writeNoException();
            ParcelWriter.writeStrongInterface(parcel2, wrapper);
            return true;
        } else if (i != 2) {
            // An unknown code returns false, which reports the transaction as unhandled.
            return false;
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(this.hash);
            return true;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean isStub = obj instanceof GoogleCertificatesStub;
        try {
            // Keeps the RemoteException handler valid for the compiler.
            if (false) {
                throw (RemoteException) null;
            }
            if (isStub) {
                GoogleCertificatesStub other = (GoogleCertificatesStub) obj;
                // When the hashes differ, equals returns false without fetching either side's
                // bytes.
                if (other.hash == this.hash) {
                    byte[] otherBytes = other.getCertificateBytes();
                    // The other side's bytes pass through a BinderWrapper round trip before the
                    // array comparison.
                    byte[] bArr = (byte[]) BinderWrapper.unwrap(new BinderWrapper(otherBytes));
                    return Arrays.equals(getCertificateBytes(), bArr);
                }
            }
            return false;
        } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
