// Stand-in for the ads SDK's LoadAdError, which is not served here: the failure a banner reports.
package com.google.android.gms.ads;

public class LoadAdError {
}
