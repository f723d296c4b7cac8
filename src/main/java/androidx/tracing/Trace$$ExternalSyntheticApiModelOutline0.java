/*
 * Gathers static helpers that each produce one Android ad services object. Most construct a fresh
 * builder for ad selection, custom audience, measurement or topics requests, passing any URI and
 * list arguments straight to the builder's constructor. Others cast an Object to a topics type,
 * and one returns the TopicsManager class object. The helpers keep no state and do not depend on
 * each other, so they may be called in any order.
 */
package androidx.tracing;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.common.AdData;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;
import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.net.Uri;

import java.util.List;

/**
 * Final and without fields, so it serves only as a holder for static calls that need no instance.
 */
public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ AdSelectionConfig.Builder m() {
        return new AdSelectionConfig.Builder();
    }

    public static /* synthetic */ AdData.Builder m_2() {
        return new AdData.Builder();
    }

    public static /* synthetic */ CustomAudience.Builder m_3() {
        return new CustomAudience.Builder();
    }

    public static /* synthetic */ JoinCustomAudienceRequest.Builder m_4() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static /* synthetic */ LeaveCustomAudienceRequest.Builder m_5() {
        return new LeaveCustomAudienceRequest.Builder();
    }

    public static /* synthetic */ TrustedBiddingData.Builder m_6() {
        return new TrustedBiddingData.Builder();
    }

    public static /* synthetic */ DeletionRequest.Builder m_7() {
        return new DeletionRequest.Builder();
    }

    /**
     * The same name m is overloaded with the no-argument AdSelectionConfig builder, and Java picks
     * the version by argument list.
     */
    public static /* synthetic */ WebSourceParams.Builder m(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    /**
     * The list and URI reach the constructor in the order given; m_9 passes the same pair for
     * trigger registration.
     */
    public static /* synthetic */ WebSourceRegistrationRequest.Builder m(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static /* synthetic */ WebTriggerParams.Builder m_8(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    public static /* synthetic */ WebTriggerRegistrationRequest.Builder m_9(List list, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }

    public static /* synthetic */ GetTopicsRequest.Builder m_10() {
        return new GetTopicsRequest.Builder();
    }

    /**
     * The cast is checked at run time: an object of another type throws ClassCastException, while
     * null passes through as null. The same holds for m_11 and m_12.
     */
    public static /* synthetic */ GetTopicsResponse m(Object obj) {
        return (GetTopicsResponse) obj;
    }

    public static /* synthetic */ Topic m_11(Object obj) {
        return (Topic) obj;
    }

    public static /* synthetic */ TopicsManager m_12(Object obj) {
        return (TopicsManager) obj;
    }

    public static /* synthetic */ void m_13() {}

    public static /* synthetic */ void m$1() {}

    public static /* synthetic */ void m$2() {}

    /**
     * Returns the class literal itself, so no TopicsManager instance has to exist.
     */
    public static /* synthetic */ Class m$3() {
        return TopicsManager.class;
    }

    public static /* synthetic */ void m$3_2() {}
}
