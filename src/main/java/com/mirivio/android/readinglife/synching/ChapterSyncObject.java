/*
 * Pairs a volume id with a chapter path, both fixed in the constructor, to name one chapter in
 * sync request bodies.
 */
package com.mirivio.android.readinglife.synching;

public class ChapterSyncObject {
    private String volumeId;
    private String chapterPath;

    public ChapterSyncObject(String volumeId, String chapterPath){
        this.volumeId = volumeId;
        this.chapterPath = chapterPath;
    }

    public String getVolumeId(){
        return volumeId;
    }

    public String getChapterPath(){
        return chapterPath;
    }
}
