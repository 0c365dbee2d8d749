/*
 * Checks ProductListingActivity when it is started with a feed URL and a title, over HTTPS to
 * AffiliateFeed. setUp builds an SSL context that trusts only the certificate in the feed's PKCS12
 * keystore and makes it the default for HttpsURLConnection. open then builds the activity. The
 * tests cover the rows, prices, images and buy intents, a recycled row bound to another product,
 * and failed loads that close the loader and show a snackbar.
 */
package com.zaldeto.arccustomerapp.view.dashboard.ecommerce;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.TestApp;

import java.io.FileInputStream;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import fitnessserver.AffiliateFeed;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The product listing, started with a feed URL and a title as its caller would, over HTTPS. */
@RunWith(RobolectricTestRunner.class)
public class ProductListingJobsTest {

    @Before
    public void setUp() throws Exception {
        TestApp.fresh();
        TestApp.signIn();
        // The feed replacement's certificate is self-signed: this test trusts it, and only it.
        KeyStore feed = KeyStore.getInstance("PKCS12");
        // The stream is closed by try-with-resources once the keystore has loaded.
        try (FileInputStream in = new FileInputStream(AffiliateFeed.KEYSTORE)) {
            feed.load(in, AffiliateFeed.PASSWORD);
        }
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with nulls gives an empty keystore, so the feed certificate added next is its
        // only entry.
        trusted.load(null, null);
        // Uses the certificate of the first alias in the feed keystore.
        trusted.setCertificateEntry("feed", feed.getCertificate(feed.aliases().nextElement()));
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        // This is a static default, so every HttpsURLConnection created afterwards in this JVM
        // uses this trust.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    private static ProductListingActivity open(String category) {
        // For "supplements" the URL is AffiliateFeed.url + "feeds/supplements/".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListingActivity.class)
                .putExtra("url", AffiliateFeed.url + "feeds/" + category + "/").putExtra("title", "Supplements");
        return Robolectric.buildActivity(ProductListingActivity.class, intent).setup().get();
    }

    @Test
    public void theFeedsProductsShowWithPriceAndImageAndBuyOpensTheProduct() throws Exception {
        ProductListingActivity listing = open("supplements");
        RecyclerView list = listing.findViewById(R.id.prodListingRV);
        // The adapter is only set once the feed has loaded, so its presence marks the load as
        // done.
        TestApp.await(() -> list.getAdapter() != null);
        assertEquals("Supplements", ((TextView) listing.findViewById(R.id.navBarTitle)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // Measuring and laying out at 480 by 2000 creates the row views, so the holder lookup
        // below does not give null.
        list.layout(0, 0, 480, 2000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Whey Protein, Chocolate, 1 kg", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("Rs. 1899", ((TextView) first.findViewById(R.id.price)).getText().toString());
        ImageView image = first.findViewById(R.id.image);
        // Glide loads the image asynchronously, so the test waits for a GlideDrawable.
        TestApp.await(() -> image.getDrawable() instanceof GlideDrawable);
        first.findViewById(R.id.buyBtn).performClick();
        Intent buy = shadowOf(listing).getNextStartedActivity();
        // Action and data are compared as one string so a failure shows both.
        assertEquals(Intent.ACTION_VIEW + " " + AffiliateFeed.url + "products/SUP-1", buy.getAction() + " " + buy.getDataString());

        // A product with no special price, bound into that recycled row, still buys itself.
        listing.products.get(1).getJSONObject("productBaseInfoV1").remove("flipkartSpecialPrice");
        // Product 1 is bound into the holder of row 0, so the same button must now open product 1.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        first.findViewById(R.id.buyBtn).performClick();
        assertEquals(AffiliateFeed.url + "products/SUP-2", shadowOf(listing).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedLoadHidesTheLoaderAndShowsFailedToLoadData() {
        ProductListingActivity listing = open("no-such-category");
        // The loader dialog is taken before the failure arrives, so it can be checked after.
        Dialog loader = ShadowDialog.getLatestDialog();
        TestApp.await(() -> listing.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text) != null);
        // Idling runs whatever the failure posted to the main looper before the checks.
        shadowOf(getMainLooper()).idle();
        TextView text = listing.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Failed to load data", text.getText().toString());
        assertFalse(loader.isShowing());

        // A body that is not a JSON object fails the same way.
        com.zaldeto.arccustomerapp.common.DialogUtils.showDefaultLoader(listing);
        Dialog again = ShadowDialog.getLatestDialog();
        // A non-JSON body is delivered straight to a new fetch task, whose callback does nothing.
        listing.new ProductFetchTask(result -> { }).deliverResult("<html>Bad gateway</html>");
        assertFalse(again.isShowing());
    }
}
