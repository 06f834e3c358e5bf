/*
 * Turns a list of files into one ConcatenatingMediaSource, with one child per file in list order.
 * For each file the extension picks how its bytes are read. "enc" goes through a decrypting source
 * built with getContentDecryptionCipher, "enc2" through one built with
 * getContentDecryptionShaCipher, and anything else is read directly from disk. Every child
 * ExtractorMediaSource is wrapped in an EagerExtractorMediaSource that shares one allocator, so a
 * file's duration can be loaded before playback reaches it. The timeline adapter needs those
 * durations to map queue positions.
 */
package com.mirivio.android.audio.player;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.mirivio.android.factories.CipherFactory;
import com.mirivio.android.providers.device.UniqueIdProvider;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * Class responsible for converting files into a suitable {@link MediaSource}
 * based on extension.
 */
public class MediaSourceBuilder {
    /**
     * Shared by every eager wrapper this builder creates.
     */
    private final Allocator mAllocator;
    private final UniqueIdProvider mUniqueIdProvider;

    /**
     * Create an {@link MediaSourceBuilder} object.
     * @param allocator used when eagerly loading the media sources.
     * @param uniqueIdProvider used to get a unique device ID.
     */
    public MediaSourceBuilder(Allocator allocator, UniqueIdProvider uniqueIdProvider) {
        mAllocator = allocator;
        mUniqueIdProvider = uniqueIdProvider;
    }

    /**
     * Creates a media source from a collection of files.
     * @param filePaths paths to the files to turn into a media source.
     * @return a media source.
     */
    MediaSource buildMediaSource(List<File> filePaths) {
        // Window index i corresponds to file i of the list; an empty list gives a source with no
        // windows.
        return new ConcatenatingMediaSource(getMediaSourceArray(filePaths));
    }

    private MediaSource[] getMediaSourceArray(List<File> filePaths) {

        // The factories are created once per build and shared by all files. Each call to a
        // decrypting factory builds a fresh EncryptedFileDataSource with a new cipher made from
        // the provider's Android ID.
        DataSource.Factory regularDataSource = new FileDataSourceFactory();
        DataSource.Factory encryptedDataSource =
                () -> new EncryptedFileDataSource(
                        new CipherFactory().getContentDecryptionCipher(
                                mUniqueIdProvider.getAndroidId(),
                                mUniqueIdProvider.getAndroidId()),
                        null,
                        mUniqueIdProvider);
        // Same as the one above, but for "enc2" files, using the SHA cipher variant.
        DataSource.Factory encryptedDataSource2 =
                () -> new EncryptedFileDataSource(
                        new CipherFactory().getContentDecryptionShaCipher(
                                mUniqueIdProvider.getAndroidId(),
                                mUniqueIdProvider.getAndroidId()),
                        null,
                        mUniqueIdProvider);
        MediaSource[] mediaSources = new MediaSource[filePaths.size()];

        for (int i = 0; i < filePaths.size(); i++) {

            File currentFile = filePaths.get(i);
            Uri currentUri = Uri.fromFile(currentFile);
            ExtractorMediaSource mediaSourceAdapter;

            // Extensions are compared exactly and by case, using the text after the last dot.
            // "a.enc2" fails this check and reaches the next one, while "a.ENC" and "a.enc.mp3"
            // are read as plain files.
            if (isFileEncrypted(currentFile)) {
                // The no-argument Handler binds to the calling thread's Looper, so this method
                // must run on a thread that has one.
                mediaSourceAdapter = new ExtractorMediaSource(
                        currentUri,
                        encryptedDataSource,
                        extractors(),
                        new Handler(),
                        null);
            } else if (isFileShaEncrypted(currentFile)) {
                mediaSourceAdapter = new ExtractorMediaSource(
                        currentUri,
                        encryptedDataSource2,
                        extractors(),
                        new Handler(),
                        null);
            } else {
                mediaSourceAdapter = new ExtractorMediaSource(
                        currentUri,
                        regularDataSource,
                        extractors(),
                        new Handler(),
                        null);
            }

            // The wrapper loads the file eagerly only while its timeline reports no duration.
            final EagerExtractorMediaSource adapter =
                    new EagerExtractorMediaSource(mediaSourceAdapter, mAllocator);

            mediaSources[i] = adapter;
        }

        return mediaSources;
    }

    private boolean isFileEncrypted(File audioFile) {
        return FilenameUtils.getExtension(audioFile.getPath())
                .equals("enc");
    }

    private boolean isFileShaEncrypted(File audioFile) {
        return FilenameUtils.getExtension(audioFile.getPath())
                .equals("enc2");
    }

    private ExtractorsFactory extractors() {
        // Each call returns fresh extractor instances, so no extractor state is shared between
        // files.
        return () -> new Extractor[]{
                new Mp3Extractor(),
                new Mp4Extractor(),
                new FragmentedMp4Extractor(),
                new MatroskaExtractor(),
                new Ac3Extractor(),
                new WavExtractor(),
                new AdtsExtractor(),
                new TsExtractor(),
                new FlvExtractor(),
                new OggExtractor(),
                new PsExtractor()
        };
    }
}
