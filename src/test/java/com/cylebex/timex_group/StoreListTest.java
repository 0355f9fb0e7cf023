package com.cylebex.timex_group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 2: the store list shows one tile per store in store_name order; a tap on a name opens that
 * store's categories.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest extends StartedAppTest {

    @Test
    public void tilesFollowStoreNameOrderAndANameOpensTheStore() {
        RecyclerView tiles = home.findViewById(R.id.website_rv);
        AppRunner.layout(tiles);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            names.add(((TextView) tiles.getChildAt(i).findViewById(R.id.adapter_website_tv)).getText().toString());
        }
        // The root that matches no store name is left out.
        assertEquals(java.util.Arrays.asList("ACP", "MICA", "CERAMIC", "HPL", "Veneer", "PLYWOOD"), names);
        ImageView bg = tiles.getChildAt(1).findViewById(R.id.adapter_website_iv);
        assertEquals(R.drawable.bg_mica, shadowOf(bg.getDrawable()).getCreatedFromResId());

        // A double tap: the second tap comes before the first has replaced the list.
        tiles.getChildAt(1).findViewById(R.id.adapter_website_tv).performClick();
        AppRunner.click(tiles.getChildAt(1).findViewById(R.id.adapter_website_tv));
        CategoryFragment fragment = (CategoryFragment) home.getFragmentManager().findFragmentById(R.id.home_fragment);
        assertEquals("MICA", fragment.websiteName);
        assertEquals("MICA", ((TextView) fragment.getView().findViewById(R.id.products_category_tv)).getText().toString());
    }
}
