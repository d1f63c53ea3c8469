/*
 * Static helpers that create platform ad-selection builders and requests, or a touch-delegate
 * info, by calling their constructors, plus one that sets an EditorInfo field; arguments pass
 * straight through and no state is kept between calls.
 */
package androidx.emoji2.text.flatbuffer;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.AdSelectionFromOutcomesConfig;
import android.adservices.adselection.GetAdSelectionDataRequest;
import android.adservices.adselection.PersistAdSelectionResultRequest;
import android.adservices.adselection.ReportEventRequest;
import android.adservices.adselection.ReportImpressionRequest;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.util.Map;

public final class Utf8Old$$ExternalSyntheticApiModelOutline0 {
    public static void m_5() {
    }

    public static AdSelectionConfig.Builder m() {
        return new AdSelectionConfig.Builder();
    }

    public static AdSelectionFromOutcomesConfig.Builder m_2() {
        return new AdSelectionFromOutcomesConfig.Builder();
    }

    public static GetAdSelectionDataRequest.Builder m_3() {
        return new GetAdSelectionDataRequest.Builder();
    }

    public static PersistAdSelectionResultRequest.Builder m_4() {
        return new PersistAdSelectionResultRequest.Builder();
    }

    /**
     * The overloads of m differ only in their parameter lists; this one passes all four arguments
     * in order to the builder constructor.
     */
    public static ReportEventRequest.Builder m(long adSelectionId, String eventKey, String eventData, int reportingDestinations) {
        return new ReportEventRequest.Builder(adSelectionId, eventKey, eventData, reportingDestinations);
    }

    /**
     * Unlike the other factories, this returns a finished request, not a builder.
     */
    public static ReportImpressionRequest m(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        // Replaces the field with the caller's array reference; a null editorInfo throws
        // NullPointerException.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    /**
     * The raw Map type means its key and value types go unchecked here.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
}
