/*
 * Ties a volume id to a cover image id and the content it belongs to. Equality and hashing use
 * only the volume id, so two instances for the same volume with different images are equal and
 * collapse to one entry in sets and maps.
 */
package com.mirivio.android.content;

public class VolumeCoverInfo {

    private final String volumeID;

    private final String imageID;

    private Content mContent;

    public VolumeCoverInfo(final String volumeID, final String imageID, Content content) {
        this.volumeID = volumeID;
        this.imageID = imageID;
        this.mContent = content;
    }

    public String getVolumeID() {
        return volumeID;
    }

    public String getImageID() {
        return imageID;
    }

    public Content getContent() {
        return mContent;
    }

    @Override
    public int hashCode() {
        return this.volumeID.hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof VolumeCoverInfo) {
            final VolumeCoverInfo volumeCoverInfo = (VolumeCoverInfo)o;
            return this.volumeID.equals(volumeCoverInfo.volumeID);
        }
        return super.equals(o);
    }

    @Override
    public String toString() {
        return this.volumeID;
    }
}
