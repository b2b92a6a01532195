/*
 * Contract between a VOD grid and its host; both callbacks receive the Vod that was touched.
 */
package com.tornerix.android.tv.ui.adapter;

import com.tornerix.android.tv.bean.Vod;

// The owner of a VOD grid: a click on a cover, and a long click (true when handled).
public interface OnVodClickListener {

    void onItemClick(Vod vod);

    boolean onLongClick(Vod vod);
}
