/*
 * Exercises the compare, share and swatch-download buttons of a product's DetailsFragment, reached
 * through AppRunner.details with a store name and two positions. The compare list lives in the
 * CompareHelper singleton, which the drawer's Compare group and CompareActivity both read. Sharing
 * is checked through the chooser intent the activity starts. The swatch test moves Robolectric's
 * external storage to the parent of the public Downloads folder and compares the saved file with
 * the bytes the server sends. It then inspects the intent of the notification that follows.
 */
package com.cylebex.timex_group;

import static com.cylebex.timex_group.AppRunner.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ExpandableListView;

import androidx.viewpager.widget.ViewPager;

import com.cylebex.timex_group.helper.CompareHelper;
import com.cylebex.timex_group.model.ProductDetailsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * Jobs 9 to 11: compare, share and swatch download from a product's details.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductActionsTest extends StartedAppTest {

    @Test
    public void compareCollectsProductsAndTheDrawerOpensTheComparison() {
        DetailsFragment details = AppRunner.details(home, "MICA", 1, 0);
        ExpandableListView drawer = home.findViewById(R.id.left_drawer);
        // With fewer than two products in the list, the Compare group shows a toast instead of
        // opening.
        AppRunner.clickGroup(drawer, 3);
        assertEquals("Minimum 2 products needed", AppRunner.toast());

        click(details.compareBTN);
        assertEquals("Product added to compare list", AppRunner.toast());
        // Adding the same product a second time is refused.
        click(details.compareBTN);
        assertEquals("Product already in compare list", AppRunner.toast());
        // nextProductIB moves the details screen on to the next product; the second compareBTN
        // click, on the details now loaded, adds a second product.
        click(details.nextProductIB);
        click(AppRunner.loaded(home).compareBTN);

        AppRunner.clickGroup(drawer, 3);
        CompareActivity compare = (CompareActivity) AppRunner.follow(home);
        ViewPager cards = compare.findViewById(R.id.product_pager);
        // The pager creates its cards only once laid out, after which getChildAt(0) is the first
        // card.
        AppRunner.layout(cards);
        assertEquals(2, cards.getAdapter().getCount());
        // Removing one card leaves one product, below the minimum of two, so CompareActivity shows
        // the toast and finishes itself.
        click(cards.getChildAt(0).findViewById(R.id.remove_btn));
        assertEquals(1, CompareHelper.getInstance().getCompareList().size());
        assertEquals("Minimum 2 products needed", AppRunner.toast());
        assertTrue(compare.isFinishing());
    }

    @Test
    public void compareHoldsFiveAndOnlyMicaAndCeramic() {
        // Each of the five inserts returns true, filling the list to its limit, so the button's
        // sixth add is refused.
        for (int id = 1; id <= 5; id++) {
            assertTrue(CompareHelper.getInstance().insertIntoCompareList(
                    new ProductDetailsModel(id, "", "", "", "", "", "", "", "", "")));
        }
        DetailsFragment mica = AppRunner.details(home, "MICA", 1, 0);
        click(mica.compareBTN);
        assertEquals("Only 5 products can be compared", AppRunner.toast());

        AppRunner.back(home, 3);
        click(AppRunner.details(home, "HPL", 0, 0).compareBTN);
        // Only MICA and CERAMIC products can be compared, so HPL's button shows this refusal.
        assertEquals("Not available for HPL", AppRunner.toast());
    }

    @Test
    public void shareCarriesTheProductUrlAndHplHasNone() {
        click(AppRunner.details(home, "MICA", 1, 0).shareBTN);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the shared text is checked: it must end with the page URL of product
        // 1001.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.catalog.example/product/1001.html"));

        AppRunner.back(home, 3);
        click(AppRunner.details(home, "HPL", 0, 0).shareBTN);
        // An HPL product has no page URL, so a toast replaces the chooser.
        assertEquals("Under construction. can not share URL.", AppRunner.toast());
    }

    @Test
    public void swatchSavesTheImageToDownloadsAndNotifies() throws Exception {
        // The swatch download writes to external storage, so write permission is granted to the
        // application before the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a phone, the public Downloads folder lies in the external storage directory.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        DetailsFragment details = AppRunner.details(home, "MICA", 1, 0);
        click(details.swatchBTN);
        // The wait is on the success toast; only after it is the file expected in the Downloads
        // folder.
        File swatch = new File(downloads, "Solid_01.jpg");
        AppRunner.idleUntil("the download", () -> "Download successful.".equals(AppRunner.toast()));

        // The image is fetched again through the proxy properties StoreStandIn set, and the saved
        // file must match it byte for byte.
        try (InputStream served = new URL(details.productModel.getImgUrl()).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(swatch.toPath()));
        }
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 1 opens the image through a content URI under the app's own
        // provider authority, not a file path.
        Notification notification = shadowOf(notifications).getNotification(1);
        Intent view = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("image/*", view.getType());
        Uri opened = view.getData();
        assertEquals("content", opened.getScheme());
        assertEquals("com.cylebex.timex_group.provider", opened.getAuthority());
    }

    @Test
    public void swatchFailureSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetailsFragment details = AppRunner.details(home, "MICA", 1, 0);
        // The server is made unreachable only after the details have loaded, so the swatch
        // download is the only request that fails.
        StoreStandIn.unreachable();
        click(details.swatchBTN);
        AppRunner.idleUntil("the failure", () -> "Download failed. Please try again.".equals(AppRunner.toast()));
    }
}
