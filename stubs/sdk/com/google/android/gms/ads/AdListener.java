// Stand-in for the mobile ads SDK's ad listener, which cannot be had here.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
