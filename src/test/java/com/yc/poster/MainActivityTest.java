/*
 * Starts the home screen and checks two things: a leftover image_cache file is deleted on start,
 * and the list mixes full-width group headers with poster tiles in a four-column grid.
 */
package com.yc.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.utils.File10Util;
import com.yc.poster.ui.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsGroupsAsHeadersAndPostersAsTilesAndClearsTheImageCache() throws Exception {
        // A stale file planted before start must be gone afterwards.
        File left = new File(File10Util.getBasePath("image_cache"), "old.png");
        assertTrue(left.createNewFile());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle();

        assertTrue(MyApp.context instanceof MyApp);
        assertFalse(left.exists());
        RecyclerView rv = activity.findViewById(R.id.rlv_main);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) rv.getLayoutManager()).getSpanSizeLookup();
        // The list has ten rows. Headers span all 4 columns, while tiles take 1 column and use
        // view type 2.
        assertEquals(10, rv.getAdapter().getItemCount());
        TextView header = (TextView) rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("节日海报", header.getText().toString());
        assertEquals(4, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertEquals(2, rv.getAdapter().getItemViewType(1));
        // The second header sits at position 5, so the first group holds the 4 tiles at positions
        // 1 to 4.
        TextView second = (TextView) rv.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("促销海报", second.getText().toString());
        assertEquals(4, spans.getSpanSize(5));
    }
}
