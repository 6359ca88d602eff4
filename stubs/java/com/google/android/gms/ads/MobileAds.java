// Stand-in for the ad service's MobileAds (com.google.android.gms.ads), which no registry here
// serves. Nothing is ever set up or loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
