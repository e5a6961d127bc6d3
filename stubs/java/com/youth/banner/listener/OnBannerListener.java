/* Working replacement of the Banner library (com.youth.banner): only the members this app calls.
 * OnBannerListener receives a click on a banner page, with the 0-based position of the page in
 * the image list. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
