// Stands in for the ads SDK's UnifiedNativeAd and its OnUnifiedNativeAdLoadedListener.
package b.d.b.b.a.r;

public abstract class j {
    public interface a_2 {
        void a(j nativeAd);
    }

    public abstract String a(); // advertiser
    public abstract String b(); // body
    public abstract String c(); // call to action
    public abstract String d(); // price
    public abstract Double e(); // star rating
    public abstract String f(); // store
}
