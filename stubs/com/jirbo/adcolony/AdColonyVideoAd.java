// Stand-in for an AdColony video ad.
package com.jirbo.adcolony;

public class AdColonyVideoAd {
}
