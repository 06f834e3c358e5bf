/*
 * Enumerates DRM schemes and keeps, for each content kind (full book, preview, magazine,
 * audiobook), a static list of supported schemes in a fixed order. The static block fills the
 * lists once at class load, and each getter hands out a read-only view of its list.
 */
package com.mirivio.android.providers.api.onestore.enums;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum DRMType {
    AdfDrm,
    AdobeDrm,
    @Deprecated
    JpubDRM,
    KDRM,
    SignedNoDrm,
    None;

    /**
     * Entries keep insertion order, so reading this list front to back gives KDRM, None, then
     * SignedNoDrm.
     */
    private static List<DRMType> supportedFullBookPrioritizedDrmTypes = new ArrayList<DRMType>();
    private static List<DRMType> supportedPreviewPrioritizedDrmTypes = new ArrayList<DRMType>();
    private static List<DRMType> supportedMagazinePrioritizedDrmTypes = new ArrayList<DRMType>();
    private static List<DRMType> supportedAudiobookPrioritizedDrmTypes = new ArrayList<DRMType>();

    static {
        supportedFullBookPrioritizedDrmTypes.add(KDRM);
        supportedFullBookPrioritizedDrmTypes.add(None);
        supportedFullBookPrioritizedDrmTypes.add(SignedNoDrm);
        supportedPreviewPrioritizedDrmTypes.add(None);
        // Magazines list only AdfDrm, and AdobeDrm and JpubDRM appear in no list at all.
        supportedMagazinePrioritizedDrmTypes.add(AdfDrm);
        supportedAudiobookPrioritizedDrmTypes.add(None);
    }

    /**
     * Returns a view rather than a copy, and calls such as add on it throw
     * UnsupportedOperationException.
     */
    public static List<DRMType> getFullBookDrmTypes() {
        return Collections.unmodifiableList(supportedFullBookPrioritizedDrmTypes);
    }

    public static List<DRMType> getPreviewDrmTypes() {
        return Collections.unmodifiableList(supportedPreviewPrioritizedDrmTypes);
    }

    public static List<DRMType> getMagazineDrmTypes() {
        return Collections.unmodifiableList(supportedMagazinePrioritizedDrmTypes);
    }

    public static List<DRMType> getAudiobookDrmTypes() {
        return Collections.unmodifiableList(supportedAudiobookPrioritizedDrmTypes);
    }
}
