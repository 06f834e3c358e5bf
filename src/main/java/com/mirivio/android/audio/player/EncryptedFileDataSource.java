/*
 * Feeds ExoPlayer decrypted bytes from a local file by wrapping a FileInputStream in a
 * CipherInputStream. open() builds the stream, discards the bytes before the requested position
 * and reports the remaining length. read() then hands out decrypted bytes until that length or the
 * file runs out. close() releases the stream, and transfer-listener callbacks bracket each open
 * and close.
 */
package com.mirivio.android.audio.player;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.mirivio.android.providers.device.UniqueIdProvider;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * A data source over an audiobook part that was saved encrypted (FileUtil.saveAndEncryptBodyWithProgress):
 * the file is decrypted with the given cipher as it is read. The cipher runs from the start of the
 * file on each open, so a start position is reached by reading through the bytes before it.
 */
public class EncryptedFileDataSource extends BaseDataSource {

    private final Cipher mCipher;
    private InputStream mInputStream;
    private Uri mUri;
    private long mBytesRemaining;
    private boolean mOpened;

    public EncryptedFileDataSource(Cipher cipher, TransferListener listener, UniqueIdProvider uniqueIdProvider) {
        // Passing false to BaseDataSource marks this source as not network-backed for its transfer
        // listeners.
        super(false);
        mCipher = cipher;
        if (listener != null) {
            addTransferListener(listener);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        try {
            mUri = dataSpec.uri;
            transferInitializing(dataSpec);
            mInputStream = new CipherInputStream(new FileInputStream(mUri.getPath()), mCipher);
            skipFully(dataSpec.position);
            // The length may be C.LENGTH_UNSET; open() returns it unchanged and read() treats it
            // as having no bound.
            mBytesRemaining = dataSpec.length;
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        }
        // This flag is set only after the skip has succeeded, so close() calls transferEnded only
        // for a transfer that was reported as started.
        mOpened = true;
        transferStarted(dataSpec);
        return mBytesRemaining;
    }

    private void skipFully(long count) throws IOException {
        byte[] skipBuffer = new byte[4096];
        while (count > 0) {
            // Each pass reads at most 4096 bytes. If the stream returns full buffers, skipping
            // 10000 bytes takes passes of 4096, 4096 and 1808.
            int read = mInputStream.read(skipBuffer, 0, (int) Math.min(skipBuffer.length, count));
            // A file shorter than the requested position ends here, and open() wraps this
            // EOFException in EncryptedFileDataSourceException.
            if (read == -1) {
                throw new EOFException();
            }
            count -= read;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        if (mBytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // With 100 bytes left and readLength 4096, toRead is 100. The int cast cannot overflow
        // because the minimum is at most readLength.
        int toRead = mBytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(mBytesRemaining, readLength);
        int bytesRead;
        try {
            bytesRead = mInputStream.read(buffer, offset, toRead);
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        }
        if (bytesRead == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        if (mBytesRemaining != C.LENGTH_UNSET) {
            mBytesRemaining -= bytesRead;
        }
        bytesTransferred(bytesRead);
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public void close() throws IOException {
        mUri = null;
        try {
            if (mInputStream != null) {
                mInputStream.close();
            }
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        } finally {
            // The stream is cleared even when closing throws, so a second close() does not close
            // it again.
            mInputStream = null;
            if (mOpened) {
                mOpened = false;
                transferEnded();
            }
        }
    }
}
