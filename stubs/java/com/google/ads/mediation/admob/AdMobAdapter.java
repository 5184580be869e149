// Stand-in for Google Mobile Ads com.google.ads.mediation.admob.AdMobAdapter (key class of AdMob network extras).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
