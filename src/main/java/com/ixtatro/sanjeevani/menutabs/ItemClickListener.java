/*
 * Tile click callback with the tapped view, the adapter position and whether it was a long press;
 * HorizontalListAdapter's ViewHolder calls it for both gestures.
 */
package com.ixtatro.sanjeevani.menutabs;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
