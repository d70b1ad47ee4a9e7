// Stand-in for the StartApp SDK (no ad service here): an ad as its listeners see it.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
