/*
 * Details-screen tests for several stores. AppRunner.details opens a store's group, taps a product
 * image and waits until the product and its custom attributes have loaded. Assertions cover the
 * labels built from those attributes, the size spinner, the feature grid, the gallery dots, the
 * quantity and box pickers, and the Cart row that Buy writes.
 */
package com.cylebex.timex_group;

import static com.cylebex.timex_group.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.activeandroid.query.Select;
import com.cylebex.timex_group.db_model.Cart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8: a product's details, by store.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends StartedAppTest {

    /**
     * The quantity picker starts at 0, so one increase saves "1". After buying, the button shows
     * the remove drawable and the picker is disabled. A second tap asks for confirmation in a
     * dialog headed "Remove".
     */
    @Test
    public void micaDetailsBuyLocksThePickersAndBuyAgainOffersRemoval() {
        DetailsFragment details = AppRunner.details(home, "MICA", 1, 0);
        assertEquals("Solid 01", details.nameTV.getText().toString());
        assertEquals("MC-S01", details.skuTV.getText().toString());
        assertEquals("Dimension : 8 x 4 ft\nThickness : 1 mm", details.dimensionTV.getText().toString());
        assertEquals("8 x 4 ft", details.sizeSP.getSelectedItem());
        assertEquals(2, details.featureGV.getAdapter().getCount());

        click(details.qtyNP.increaseBTN);
        click(details.buyBTN);
        assertEquals("1", ((Cart) new Select().from(Cart.class).where("entity_id=?", 1001).executeSingle()).product_qty);
        // The shadow reports which drawable resource the image was created from.
        assertEquals(R.drawable.image_cart_remove, shadowOf(((ImageView) details.buyBTN).getDrawable()).getCreatedFromResId());
        assertFalse(details.qtyNP.increaseBTN.isEnabled());

        click(details.buyBTN);
        assertEquals("Remove", AppRunner.text(AppRunner.dialogWith(R.id.dialog_simple_header), R.id.dialog_simple_header));
    }

    /**
     * Starting from position 1, Next shows "Solid 03" and two Previous taps show "Solid 01". The
     * fragment is fetched again through AppRunner.loaded after each tap, since that reads whatever
     * home_fragment holds at that moment.
     */
    @Test
    public void previousAndNextWalkTheListedProducts() {
        DetailsFragment details = AppRunner.details(home, "MICA", 1, 1);
        click(details.nextProductIB);
        assertEquals("Solid 03", AppRunner.loaded(home).nameTV.getText().toString());
        click(AppRunner.loaded(home).prevProductIB);
        click(AppRunner.loaded(home).prevProductIB);
        assertEquals("Solid 01", AppRunner.loaded(home).nameTV.getText().toString());
    }

    /**
     * Three gallery dots mean three images. One box at 4 pieces per box sets the quantity to 4,
     * and Buy stores the dimension label as product_all_size.
     */
    @Test
    public void ceramicShowsItsGalleryAndBoxPickers() {
        DetailsFragment details = AppRunner.details(home, "CERAMIC", 0, 0);
        AppRunner.idleUntil("the gallery", () -> details.dotsLayout.getChildCount() == 3);
        assertEquals("PCS per Box : 4\nSquare feet per box : 15.5", details.dimensionTV.getText().toString());

        click(details.packageNP.increaseBTN);
        assertEquals(4, details.ceramicQtyNP.getNumber());
        click(details.buyBTN);
        Cart row = new Select().from(Cart.class).where("entity_id=?", 2001).executeSingle();
        assertEquals(details.dimensionTV.getText().toString(), row.product_all_size);
    }

    /**
     * HPL shows its dimension and thickness in mm, with two features in the grid.
     */
    @Test
    public void hplShowsItsSizeAndThicknessLabelsAndFeatures() {
        DetailsFragment details = AppRunner.details(home, "HPL", 0, 0);
        assertEquals("Dimension : 2440 x 1220 mm\nThickness : 6 mm", details.dimensionTV.getText().toString());
        assertEquals(2, details.featureGV.getAdapter().getCount());
    }

    /**
     * Product at position 1 has feature codes, but no stored features match them, so the grid
     * adapter is empty.
     */
    @Test
    public void featureCodesWithNoStoredFeatureShowAnEmptyGrid() {
        DetailsFragment details = AppRunner.details(home, "HPL", 0, 1);
        assertEquals("Cladding Slate", details.nameTV.getText().toString());
        assertEquals(0, details.featureGV.getAdapter().getCount());
    }

    /**
     * ACP fills the spinner with three sizes in feet, and its dimension label shows only the
     * thickness.
     */
    @Test
    public void acpOffersItsCustomSizesInFeet() {
        DetailsFragment details = AppRunner.details(home, "ACP", 0, 0);
        assertEquals(3, details.sizeSP.getAdapter().getCount());
        assertEquals("4 x 8 feet", details.sizeSP.getAdapter().getItem(0));
        assertEquals("Thickness : 4 mm", details.dimensionTV.getText().toString());
    }
}
