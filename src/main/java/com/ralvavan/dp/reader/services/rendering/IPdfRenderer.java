/*
 * Defines a two-call Binder interface for a PDF rendering service. A client gets an IPdfRenderer
 * from Stub.asInterface. In the same process that is the stub itself; otherwise it is a Proxy that
 * writes the arguments into a Parcel and sends them with a transaction code. On the service side,
 * onTransact reads the arguments back in the same order and calls the abstract methods that the
 * subclass implements. The codes and the order of writes and reads must match on both sides.
 */
package com.ralvavan.dp.reader.services.rendering;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of PdfRendererService, written out as the AIDL tool would generate it: Stub is
 * the service side, Stub.asInterface gives the client a proxy (or the Stub itself in-process).
 */
public interface IPdfRenderer extends IInterface
{
	/** Sets the key and document path the service's PDF reads use. */
	public void initialize(String key, String documentPath) throws RemoteException;

	/** Renders page pageIndex of pdfPath at w x h into the JPEG file outputPath. */
	public void getPageBitmap(String pdfPath, String outputPath, int pageIndex, int w, int h) throws RemoteException;

	public static abstract class Stub extends Binder implements IPdfRenderer
	{
		/**
		 * Interface token that the proxy writes and enforceInterface checks, so both sides must
		 * use the same string.
		 */
		private static final String DESCRIPTOR = "com.ralvavan.dp.reader.services.rendering.IPdfRenderer";

		/**
		 * Transaction codes count up from FIRST_CALL_TRANSACTION, and their values are part of the
		 * wire contract with the proxy.
		 */
		static final int TRANSACTION_initialize = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_getPageBitmap = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub()
		{
			// Registers this object under DESCRIPTOR so that queryLocalInterface finds it within
			// the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IPdfRenderer asInterface(IBinder obj)
		{
			if (obj == null)
			{
				return null;
			}
			// A non-null local interface means the caller shares the process, so calls go directly
			// to the stub without parceling.
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IPdfRenderer)
			{
				return (IPdfRenderer) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
			// INTERFACE_TRANSACTION is answered with the descriptor string.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_initialize:
				data.enforceInterface(DESCRIPTOR);
				initialize(data.readString(), data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_getPageBitmap:
				data.enforceInterface(DESCRIPTOR);
				// The read order must match the write order in Proxy.getPageBitmap: two strings
				// followed by three ints.
				String pdfPath = data.readString();
				String outputPath = data.readString();
				int pageIndex = data.readInt();
				int w = data.readInt();
				int h = data.readInt();
				getPageBitmap(pdfPath, outputPath, pageIndex, w, h);
				reply.writeNoException();
				return true;
			}
			// Unknown codes fall back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IPdfRenderer
		{
			private IBinder _remote;

			Proxy(IBinder remote)
			{
				_remote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return _remote;
			}

			@Override
			public void initialize(String key, String documentPath) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(key);
					data.writeString(documentPath);
					// Flags 0 means this is not a one-way call, so transact waits for the reply.
					_remote.transact(TRANSACTION_initialize, data, reply, 0);
					// readException rethrows an exception that the service side wrote into the
					// reply.
					reply.readException();
				}
				finally
				{
					// Parcels taken from the pool are recycled in finally, whether or not the call
					// throws.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void getPageBitmap(String pdfPath, String outputPath, int pageIndex, int w, int h) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(pdfPath);
					data.writeString(outputPath);
					data.writeInt(pageIndex);
					data.writeInt(w);
					data.writeInt(h);
					_remote.transact(TRANSACTION_getPageBitmap, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
