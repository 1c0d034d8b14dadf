/*
 * Declares a file-operation service that one process calls in another through Android Binder. A
 * caller turns an IBinder into an IFileExplorerService with Stub.asInterface. If the service
 * object lives in the same process, the calls go straight to it. Otherwise Stub.Proxy writes each
 * call into a Parcel under a numeric transaction code, and Stub.onTransact on the service side
 * reads the arguments back, runs the concrete subclass and writes the result. Both sides must
 * write and read every argument in the same order and encoding. When transact reports false, a
 * proxy replays the call on a process-wide fallback registered once through setDefaultImpl;
 * Default offers one that returns neutral values.
 */
package com.talsavex.uncompress.userservice;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.talsavex.uncompress.bean.BeanFile;

import java.util.List;

/**
 * Every method declares RemoteException because a proxy can surface a failed transaction or an
 * exception the service side wrote. The order of declarations here has no link to the transaction
 * numbers, which are fixed separately in Stub.
 */
public interface IFileExplorerService extends IInterface {
    /**
     * The boolean travels as an int, 1 or 0. The list travels as a typed list, so a null list on
     * the service side arrives as null rather than empty, and callers must handle both.
     */
    List<BeanFile> listFiles(String dir, boolean onlyDirectory) throws RemoteException;

    /**
     * Both paths are written as two strings in this order. onTransact reads them back in the same
     * order, so swapping the parameters on one side only would silently swap source and
     * destination.
     */
    boolean renameTo(String oldDir, String newDir) throws RemoteException;

    boolean delete(String dir) throws RemoteException;

    boolean createNewFile(String dir) throws RemoteException;

    boolean createFolder(String dir) throws RemoteException;

    /**
     * Returns a BeanFile parcelable that is sent behind a presence flag, so a null from the
     * implementation reaches the caller as null.
     */
    BeanFile newFile(String dir) throws RemoteException;

    boolean copyFile(String source, String target) throws RemoteException;

    boolean writeFileFromString(String filePath, String content) throws RemoteException;

    String openTextFile(String filePath) throws RemoteException;

    boolean exists(String filePath) throws RemoteException;

    /**
     * The int is passed to the service unchanged. The returned array is a fresh copy in the
     * caller's process, and a null array on the service side arrives as null.
     */
    byte[] getFileBytes(String filePath, int number) throws RemoteException;

    /**
     * Carries no arguments beyond the interface token, so the caller cannot choose which stream
     * this acts on; that choice lies wholly in the implementation.
     */
    void closeInputStream() throws RemoteException;

    /**
     * The returned descriptor crosses processes as a parcelable, and the caller receives its own
     * file descriptor. A null result is sent as a 0 presence flag and comes back as null.
     */
    AssetFileDescriptor buildAssetFileDescriptor(String name) throws RemoteException;

    /**
     * The array is both input and output. Its contents go to the service, which works on a copy,
     * and that copy is then written back into this same array. The returned int is whatever the
     * implementation reports, and it reaches the caller unchanged.
     */
    int read(String filePath, byte[] bytes) throws RemoteException;

    long getFilePointer(String filePath) throws RemoteException;

    /**
     * The offset travels as a 64-bit long in both directions, so offsets beyond the int range
     * survive the call.
     */
    long seek(String filePath, long length) throws RemoteException;

    long length(String filePath) throws RemoteException;

    void close(String filePath) throws RemoteException;

    boolean probePermission(String filePath) throws RemoteException;

    /**
     * A Bitmap result is sent whole inside the reply Parcel behind a presence flag, so large
     * frames make large transactions.
     */
    Bitmap loadMp4FirstFrame(String filePath) throws RemoteException;

    void closeMediaMetadataRetriever(String filePath) throws RemoteException;

    long getDirLength(String filePath) throws RemoteException;

    String getFileMD5ToString(String filePath) throws RemoteException;

    /**
     * Two strings, sent in the order path then name, with a boolean reply encoded as a non-zero
     * int.
     */
    boolean detectionName(String filePath, String fileName) throws RemoteException;

    Bitmap getAppIcon(String pkgName) throws RemoteException;

    /**
     * A void call; apart from a service-side exception, the caller learns nothing about the
     * outcome.
     */
    void installApk(String filePath)  throws RemoteException;

    /**
     * The boolean is sent as an int after the two strings, and the string result may be null.
     */
    String getUniqueName(String targetPath, String name, boolean isDir) throws RemoteException;

    /**
     * Base class for the service side: a concrete subclass implements the interface methods, and
     * Binder delivers incoming calls to onTransact.
     */
    abstract class Stub extends Binder implements IFileExplorerService {
        /**
         * Must be identical in every process that talks over this interface. Proxies write it as
         * the interface token, enforceInterface checks it, and asInterface uses it to find a local
         * object.
         */
        private static final String DESCRIPTOR = "com.talsavex.uncompress.userservice.IFileExplorerService";
        /**
         * Codes start at 1, the first user transaction code Binder allows. Client and service must
         * agree on every number, so inserting or renumbering a code breaks calls between processes
         * built from differing copies of this interface.
         */
        static final int TRANSACTION_listFiles = 1;
        static final int TRANSACTION_renameTo = 2;
        static final int TRANSACTION_delete = 3;
        static final int TRANSACTION_createNewFile = 4;
        static final int TRANSACTION_createFolder = 5;
        static final int TRANSACTION_newFile = 6;
        static final int TRANSACTION_copyFile = 7;
        static final int TRANSACTION_writeFileFromString = 8;
        static final int TRANSACTION_openTextFile = 9;
        static final int TRANSACTION_exists = 10;
        static final int TRANSACTION_getFileBytes = 11;
        static final int TRANSACTION_closeInputStream = 12;
        static final int TRANSACTION_buildAssetFileDescriptor = 13;
        static final int TRANSACTION_read = 14;
        static final int TRANSACTION_getFilePointer = 15;
        static final int TRANSACTION_seek = 16;
        static final int TRANSACTION_length = 17;
        static final int TRANSACTION_close = 18;
        static final int TRANSACTION_probePermission = 19;
        static final int TRANSACTION_loadMp4FirstFrame = 20;
        static final int TRANSACTION_closeMediaMetadataRetriever = 21;
        static final int TRANSACTION_getDirLength = 22;
        static final int TRANSACTION_getFileMD5ToString = 23;
        static final int TRANSACTION_detectionName = 24;
        static final int TRANSACTION_getAppIcon = 25;
        static final int TRANSACTION_installApk = 26;
        static final int TRANSACTION_getUniqueName = 27;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface in the same process
         * return it directly, so asInterface can skip marshalling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is registered under DESCRIPTOR
         * is returned as itself. Any other binder, such as one belonging to another process, is
         * wrapped in a new Proxy on each call, so two calls on one binder give two distinct but
         * equivalent proxies.
         */
        public static IFileExplorerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                // A local object registered under the descriptor that does not implement
                // IFileExplorerService is not cast; the code falls through to a Proxy instead.
                return iInterface != null && iInterface instanceof IFileExplorerService
                        ? (IFileExplorerService) iInterface : new Stub.Proxy(binder);
            }
        }

        /**
         * Returns the single fallback shared by all proxies, or null if none has been registered.
         */
        public static IFileExplorerService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * This can succeed at most once per process. The first call with a non-null implementation
         * stores it and returns true. Any later call throws IllegalStateException, even one
         * passing null. A null argument before anything is set returns false and leaves the slot
         * empty.
         */
        public static boolean setDefaultImpl(IFileExplorerService sDefaultImpl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (sDefaultImpl != null) {
                Stub.Proxy.sDefaultImpl = sDefaultImpl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Runs on the service side for each incoming transaction. Each case first checks the
         * interface token, reads the arguments in exactly the order the matching Proxy method
         * wrote them, calls the implementation, then writes an empty exception header before any
         * result so the proxy's readException has something to consume. Every handled case returns
         * true; unknown codes are passed to Binder.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1598968902) {
                // These locals are shared between cases of the same result type, because each case
                // assigns before reading and returns before the next case begins.
                boolean _result;
                String _result2;
                byte[] _result5;
                AssetFileDescriptor _result6;
                Bitmap _result9;
                String _result17;
                switch (code) {
                    case TRANSACTION_listFiles:
                        // enforceInterface throws SecurityException when the caller's token
                        // differs from DESCRIPTOR, so a mismatched client fails before any
                        // argument is read.
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the string is read before the
                        // int. That matches the proxy, which writes the path and then the flag as
                        // 1 or 0; any non-zero int reads as true.
                        List<BeanFile> _result1 = this.listFiles(data.readString(),
                                0 != data.readInt());
                        reply.writeNoException();
                        // The list is written as a count followed by each element behind a
                        // presence flag. A null list is written as count -1, which the proxy
                        // decodes back to null.
                        reply.writeTypedList(_result1);
                        return true;
                    case TRANSACTION_renameTo:
                        data.enforceInterface(DESCRIPTOR);
                        _result = this.renameTo(data.readString(), data.readString());
                        reply.writeNoException();
                        // Booleans go back as 1 or 0, and the proxy treats any non-zero value as
                        // true.
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    case TRANSACTION_delete:
                        data.enforceInterface(DESCRIPTOR);
                        _result = this.delete(data.readString());
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    case TRANSACTION_createNewFile:
                        data.enforceInterface(DESCRIPTOR);
                        _result = this.createNewFile(data.readString());
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    case TRANSACTION_createFolder:
                        data.enforceInterface(DESCRIPTOR);
                        _result = this.createFolder(data.readString());
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    case TRANSACTION_newFile:
                        data.enforceInterface(DESCRIPTOR);
                        BeanFile _result3 = this.newFile(data.readString());
                        reply.writeNoException();
                        // Nullable parcelable results are sent as a presence int followed by the
                        // object. Flag 1 on writeToParcel marks the object as a return value.
                        if (_result3 != null) {
                            reply.writeInt(1);
                            _result3.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_copyFile:
                        data.enforceInterface(DESCRIPTOR);
                        _result = this.copyFile(data.readString(), data.readString());
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    case TRANSACTION_writeFileFromString:
                        data.enforceInterface(DESCRIPTOR);
                        _result = this.writeFileFromString(data.readString(), data.readString());
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    case TRANSACTION_openTextFile:
                        data.enforceInterface(DESCRIPTOR);
                        _result2 = this.openTextFile(data.readString());
                        reply.writeNoException();
                        reply.writeString(_result2);
                        return true;
                    case TRANSACTION_exists:
                        data.enforceInterface(DESCRIPTOR);
                        _result = this.exists(data.readString());
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    case TRANSACTION_getFileBytes:
                        data.enforceInterface(DESCRIPTOR);
                        // The string is read before the int, matching the proxy's write order.
                        _result5 = this.getFileBytes(data.readString(), data.readInt());
                        reply.writeNoException();
                        // A null array is written as length -1 and reaches the caller as null.
                        reply.writeByteArray(_result5);
                        return true;
                    case TRANSACTION_closeInputStream:
                        data.enforceInterface(DESCRIPTOR);
                        // Void methods write only the exception header, which the proxy reads to
                        // detect a failure.
                        this.closeInputStream();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_buildAssetFileDescriptor:
                        data.enforceInterface(DESCRIPTOR);
                        _result6 = this.buildAssetFileDescriptor(data.readString());
                        reply.writeNoException();
                        if (_result6 != null) {
                            reply.writeInt(1);
                            // Written with the return-value flag; for a descriptor this lets the
                            // service-side file descriptor be closed once it has been written,
                            // while the caller receives its own duplicate.
                            _result6.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_read:
                        data.enforceInterface(DESCRIPTOR);
                        String _arg8 = data.readString();
                        // createByteArray builds a new array of the length the caller sent. The
                        // implementation fills this copy, never the caller's buffer.
                        byte[] _bytes8 = data.createByteArray();
                        int _result8 = this.read(_arg8, _bytes8);
                        reply.writeNoException();
                        // The count goes out before the array, matching the proxy, which reads the
                        // int first and then copies the array into the caller's buffer.
                        reply.writeInt(_result8);
                        // inout: the bytes read go back to the caller's array
                        reply.writeByteArray(_bytes8);
                        return true;
                    case TRANSACTION_getFilePointer:
                        data.enforceInterface(DESCRIPTOR);
                        long _result7 = this.getFilePointer(data.readString());
                        reply.writeNoException();
                        reply.writeLong(_result7);
                        return true;
                    case TRANSACTION_seek:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the path and then a long, the same order in which the proxy writes
                        // the offset.
                        long _result10 = this.seek(data.readString(), data.readLong());
                        reply.writeNoException();
                        reply.writeLong(_result10);
                        return true;
                    case TRANSACTION_length:
                        data.enforceInterface(DESCRIPTOR);
                        long _result11 = this.length(data.readString());
                        reply.writeNoException();
                        reply.writeLong(_result11);
                        return true;
                    case TRANSACTION_close:
                        data.enforceInterface(DESCRIPTOR);
                        this.close(data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_probePermission:
                        data.enforceInterface(DESCRIPTOR);
                        _result = this.probePermission(data.readString());
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    case TRANSACTION_loadMp4FirstFrame:
                        data.enforceInterface(DESCRIPTOR);
                        Bitmap _result8_64 = this.loadMp4FirstFrame(data.readString());
                        reply.writeNoException();
                        if (_result8_64 != null) {
                            reply.writeInt(1);
                            // The frame bitmap is written whole into the reply, so its pixel size
                            // adds to the size of the transaction.
                            _result8_64.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_closeMediaMetadataRetriever:
                        data.enforceInterface(DESCRIPTOR);
                        // Void: only the exception header is written back.
                        this.closeMediaMetadataRetriever(data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getDirLength:
                        data.enforceInterface(DESCRIPTOR);
                        // The long result is written unchanged, so byte counts above the int range
                        // are kept.
                        long _result11_19 = this.getDirLength(data.readString());
                        reply.writeNoException();
                        reply.writeLong(_result11_19);
                        return true;
                    case TRANSACTION_getFileMD5ToString:
                        data.enforceInterface(DESCRIPTOR);
                        // A null digest string is written as null and read back as null by the
                        // proxy.
                        _result2 = this.getFileMD5ToString(data.readString());
                        reply.writeNoException();
                        reply.writeString(_result2);
                        return true;
                    case TRANSACTION_detectionName:
                        data.enforceInterface(DESCRIPTOR);
                        // Path first, then name, in the order the proxy writes them.
                        _result = this.detectionName(data.readString(), data.readString());
                        reply.writeNoException();
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    case TRANSACTION_getAppIcon:
                        data.enforceInterface(DESCRIPTOR);
                        _result9 = this.getAppIcon(data.readString());
                        reply.writeNoException();
                        if (_result9 != null) {
                            reply.writeInt(1);
                            // Same presence-flag scheme as the other nullable results: 0 alone for
                            // null, otherwise 1 and the bitmap.
                            _result9.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_installApk:
                        data.enforceInterface(DESCRIPTOR);
                        // Void: the caller only learns whether the implementation threw.
                        this.installApk(data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getUniqueName:
                        data.enforceInterface(DESCRIPTOR);
                        // Three arguments are read left to right, target path, name, then the
                        // directory flag as a non-zero int, mirroring the proxy's write order.
                        _result17 = this.getUniqueName(data.readString(),data.readString(), 0 != data.readInt());
                        reply.writeNoException();
                        reply.writeString(_result17);
                        return true;
                    default:
                        // Codes outside 1 to 27 reach Binder's own handler, which deals with the
                        // framework's built-in transactions or returns false.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // Interface transaction: answer with the descriptor
                reply.writeString(DESCRIPTOR);
                // Unlike the other cases, nothing is checked here and no exception header comes
                // before the string.
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so the object a client reaches is this instance.
            return this;
        }

        private static class Proxy implements IFileExplorerService {
            private IBinder mRemote;
            /**
             * One static slot shared by every proxy in the process; it is written only through
             * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
             */
            public static IFileExplorerService sDefaultImpl;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                // Returns the remote binder rather than the proxy, so passing this to asInterface
                // again wraps it in a new Proxy.
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                // Repeats the descriptor literal, which has to stay equal to Stub.DESCRIPTOR for
                // the two sides to agree.
                return "com.talsavex.uncompress.userservice.IFileExplorerService";
            }

            public List<BeanFile> listFiles(String filePath, boolean isShowHideFile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    _data.writeInt(isShowHideFile ? 1 : 0);
                    // The fallback is used only when transact reports false and a default is
                    // registered; the call is then replayed on it with the same arguments. In
                    // every other case the reply is decoded.
                    if (!this.mRemote.transact(Stub.TRANSACTION_listFiles, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().listFiles(filePath, isShowHideFile);
                    } else {
                        // If the service side wrote an exception instead of an empty header,
                        // readException rethrows it here, for example the SecurityException from
                        // enforceInterface.
                        _reply.readException();
                        // A count of -1 becomes null, so a null list on the service side stays
                        // null here.
                        _result = _reply.createTypedArrayList(BeanFile.CREATOR);
                        return _result;
                    }
                } finally {
                    // Both Parcels go back to the pool in every case: on normal return, on the
                    // fallback path and when an exception propagates. Results are therefore fully
                    // extracted before this runs.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean renameTo(String oldDir, String newDir) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(oldDir);
                    _data.writeString(newDir);
                    if (!this.mRemote.transact(Stub.TRANSACTION_renameTo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().renameTo(oldDir, newDir);
                    } else {
                        _reply.readException();
                        // Any non-zero int decodes as true, mirroring the 1 or 0 the stub writes.
                        _result = 0 != _reply.readInt();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean delete(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    if (!this.mRemote.transact(Stub.TRANSACTION_delete, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().delete(filePath);
                    } else {
                        _reply.readException();
                        _result = 0 != _reply.readInt();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean createNewFile(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    if (!this.mRemote.transact(Stub.TRANSACTION_createNewFile, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().createNewFile(filePath);
                    } else {
                        _reply.readException();
                        return 0 != _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean createFolder(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    if (!this.mRemote.transact(Stub.TRANSACTION_createFolder, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().createFolder(filePath);
                    } else {
                        _reply.readException();
                        return 0 != _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public BeanFile newFile(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BeanFile _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    if (!this.mRemote.transact(Stub.TRANSACTION_newFile, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().newFile(filePath);
                    } else {
                        _reply.readException();
                        // The presence flag decides between building a BeanFile and returning
                        // null. The object is fully created from the reply before finally recycles
                        // it.
                        if (0 != _reply.readInt()) {
                            _result = BeanFile.CREATOR.createFromParcel(_reply);
                        } else {
                            return null;
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Reached only on the decoded non-null path, after the Parcels have been recycled;
                // _result already holds an independent object.
                return _result;
            }

            public boolean copyFile(String oldDir, String newDir) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(oldDir);
                    _data.writeString(newDir);
                    if (!this.mRemote.transact(Stub.TRANSACTION_copyFile, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().copyFile(oldDir, newDir);
                    } else {
                        _reply.readException();
                        _result = 0 != _reply.readInt();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean writeFileFromString(String filePath, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    // The content string is written after the path, matching the stub's read
                    // order, so its whole text travels in one transaction.
                    _data.writeString(content);
                    if (!this.mRemote.transact(Stub.TRANSACTION_writeFileFromString, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().writeFileFromString(filePath, content);
                    } else {
                        _reply.readException();
                        _result = 0 != _reply.readInt();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String openTextFile(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    if (!this.mRemote.transact(TRANSACTION_openTextFile, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().openTextFile(filePath);
                    } else {
                        _reply.readException();
                        String _result = _reply.readString();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean exists(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    if (!this.mRemote.transact(TRANSACTION_exists, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().exists(filePath);
                    } else {
                        _reply.readException();
                        _result = 0 != _reply.readInt();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public byte[] getFileBytes(String filePath, int size) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    _data.writeInt(size);
                    if (!this.mRemote.transact(TRANSACTION_getFileBytes, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFileBytes(filePath, size);
                    } else {
                        _reply.readException();
                        // A length of -1 in the reply gives null; otherwise a new array owned by
                        // the caller.
                        byte[] _result = _reply.createByteArray();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void closeInputStream() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // On the fallback path nothing is read. Otherwise readException alone is
                    // needed, since a void call returns no payload.
                    if (!this.mRemote.transact(TRANSACTION_closeInputStream, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().closeInputStream();
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public AssetFileDescriptor buildAssetFileDescriptor(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                AssetFileDescriptor _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(name);
                    if (!this.mRemote.transact(Stub.TRANSACTION_buildAssetFileDescriptor, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().buildAssetFileDescriptor(name);
                    } else {
                        _reply.readException();
                        if (0 != _reply.readInt()) {
                            // The created descriptor holds a file descriptor that now belongs to
                            // this process, and the caller is responsible for closing it.
                            _result = AssetFileDescriptor.CREATOR.createFromParcel(_reply);
                        } else {
                            return null;
                        }
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public int read(String filePath, byte[] bytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    // The caller's buffer contents are sent so the service gets an array of the
                    // same length to fill.
                    _data.writeByteArray(bytes);
                    if (!this.mRemote.transact(Stub.TRANSACTION_read, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().read(filePath, bytes);
                    } else {
                        _reply.readException();
                        int _result = _reply.readInt();
                        // readByteArray copies the reply into the caller's existing array and
                        // throws if the lengths differ, so the service must send back an array as
                        // long as the one it got. For example, with a 4096-byte buffer the service
                        // fills its copy, returns its count, and all 4096 bytes of the copy
                        // overwrite the caller's buffer.
                        _reply.readByteArray(bytes);
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public long getFilePointer(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getFilePointer, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFilePointer(filePath);
                    } else {
                        _reply.readException();
                        _result = _reply.readLong();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public long seek(String filePath, long seek) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    // The offset goes over as a long after the path, matching the stub's read
                    // order.
                    _data.writeLong(seek);
                    if (!this.mRemote.transact(Stub.TRANSACTION_seek, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().seek(filePath, seek);
                    } else {
                        _reply.readException();
                        _result = _reply.readLong();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public long length(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    if (!this.mRemote.transact(Stub.TRANSACTION_length, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().length(filePath);
                    } else {
                        _reply.readException();
                        _result = _reply.readLong();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void close(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    if (!this.mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().close(filePath);
                    } else {
                        // Void call: the reply is read only to surface a service-side exception.
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean probePermission(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    if (!this.mRemote.transact(Stub.TRANSACTION_probePermission, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().probePermission(filePath);
                    } else {
                        _reply.readException();
                        _result = 0 != _reply.readInt();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bitmap loadMp4FirstFrame(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    if (!this.mRemote.transact(Stub.TRANSACTION_loadMp4FirstFrame, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().loadMp4FirstFrame(filePath);
                    } else {
                        _reply.readException();
                        // A 0 flag gives null; otherwise the bitmap is rebuilt from the reply
                        // bytes.
                        return _reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(_reply) : null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void closeMediaMetadataRetriever(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    if (!this.mRemote.transact(Stub.TRANSACTION_closeMediaMetadataRetriever, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().closeMediaMetadataRetriever(filePath);
                    } else {
                        // No payload follows the header for this void call.
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public long getDirLength(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);

                    if (!this.mRemote.transact(Stub.TRANSACTION_getDirLength, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDirLength(filePath);
                    } else {
                        _reply.readException();
                        // The reply holds a single long after the header.
                        _result = _reply.readLong();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getFileMD5ToString(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(path);

                    if (!this.mRemote.transact(Stub.TRANSACTION_getFileMD5ToString, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFileMD5ToString(path);
                    } else {
                        _reply.readException();
                        // May return null when the service sent a null string.
                        _result = _reply.readString();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean detectionName(String path, String fileName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(path);
                    _data.writeString(fileName);
                    if (!this.mRemote.transact(Stub.TRANSACTION_detectionName, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().detectionName(path, fileName);
                    } else {
                        _reply.readException();
                        // Non-zero means true, as with every boolean in this interface.
                        _result = 0 != _reply.readInt();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Bitmap getAppIcon(String pkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(pkgName);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getAppIcon, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAppIcon(pkgName);
                    } else {
                        _reply.readException();
                        // Same presence-flag decoding as loadMp4FirstFrame.
                        return _reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(_reply) : null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void installApk(String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(filePath);
                    // The fallback receives the same path. Because the method is void, nothing is
                    // returned on either path.
                    if (!this.mRemote.transact(Stub.TRANSACTION_installApk, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().installApk(filePath);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getUniqueName(String targetPath, String name, boolean isDir) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(targetPath);
                    _data.writeString(name);
                    // The flag is written after both strings, which is the order the stub reads
                    // them.
                    _data.writeInt(isDir? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getUniqueName, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getUniqueName(targetPath, name, isDir);
                    } else {
                        _reply.readException();
                        _result = _reply.readString();
                        return _result;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Fallback implementation that does no work: methods with a result return null, false or 0,
     * and void methods return at once. If it is passed to setDefaultImpl, a proxy whose transact
     * reports false returns these values instead of reading the reply.
     */
    class Default implements IFileExplorerService {

        public List<BeanFile> listFiles(String filePath, boolean isShowHideFile) throws RemoteException {
            // Callers reached through this fallback get null rather than an empty list.
            return null;
        }

        public boolean renameTo(String oldDir, String newDir) throws RemoteException {
            return false;
        }

        public boolean delete(String filePath) throws RemoteException {
            return false;
        }

        public boolean createNewFile(String filePath) throws RemoteException {
            return false;
        }

        public boolean createFolder(String filePath) throws RemoteException {
            return false;
        }

        public BeanFile newFile(String filePath) throws RemoteException {
            return null;
        }

        public boolean copyFile(String oldDir, String newDir) throws RemoteException {
            return false;
        }

        public boolean writeFileFromString(String filePath, String content) throws RemoteException {
            return false;
        }

        public String openTextFile(String filePath) throws RemoteException {
            return null;
        }

        public boolean exists(String filePath) throws RemoteException {
            return false;
        }

        public byte[] getFileBytes(String filePath, int size) throws RemoteException {
            return null;
        }

        public void closeInputStream() throws RemoteException {
        }

        public AssetFileDescriptor buildAssetFileDescriptor(String name) throws RemoteException {
            return null;
        }

        public int read(String filePath, byte[] bytes) throws RemoteException {
            // Reports 0 and leaves the caller's array untouched.
            return 0;
        }

        public long getFilePointer(String filePath) throws RemoteException {
            return 0;
        }

        public long seek(String filePath, long seek) throws RemoteException {
            return 0;
        }

        public long length(String filePath) throws RemoteException {
            // A length of 0 here cannot be told apart from a real empty file.
            return 0;
        }

        public void close(String filePath) throws RemoteException {
        }

        public boolean probePermission(String filePath) throws RemoteException {
            return false;
        }

        public Bitmap loadMp4FirstFrame(String filePath) throws RemoteException {
            return null;
        }

        public void closeMediaMetadataRetriever(String filePath) throws RemoteException {
        }

        public long getDirLength(String filePath) throws RemoteException {
            return 0;
        }

        public String getFileMD5ToString(String path) throws RemoteException {
            return null;
        }

        public boolean detectionName(String path, String fileName) throws RemoteException {
            return false;
        }

        @Override
        public Bitmap getAppIcon(String pkgName) throws RemoteException {
            return null;
        }

        @Override
        public void installApk(String filePath)  throws RemoteException {

        }

        @Override
        public String getUniqueName(String targetPath, String name, boolean isDir) throws RemoteException{
            return null;
        }

        public IBinder asBinder() {
            // Not backed by any binder; passing this null to asInterface returns null.
            return null;
        }
    }
}
