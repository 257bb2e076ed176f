// Stand-in for Google Mobile Ads (not served by the registry): an ad request with no settings.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
