/*
 * Checks two general screens reached from other pages: the zoomable image view opened from the
 * centre's gallery, and the in-app web view opened from a testimonial. Each test reaches the
 * screen the way a user would, by clicking a laid-out row and capturing the started intent. It
 * then builds the target activity from that same intent, so the test covers both what the caller
 * sends and what the screen does with it. Failure paths are driven directly: a missing image URL
 * for the loader dialog, and a WebViewClient error call for the toast.
 */
package com.zaldeto.arccustomerapp.view.dashboard.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.ClientTestimonials;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.FCInfoActivity;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A gallery image opened zoomable, and an in-app web page opened from a testimonial. */
@RunWith(RobolectricTestRunner.class)
public class GeneralJobsTest {

    /**
     * Runs before each test, fresh() and then signIn(), so both tests start from the same
     * signed-in state.
     */
    @Before
    public void setUp() {
        TestApp.fresh();
        TestApp.signIn();
    }

    /**
     * Measures and lays out the list at 1080 by 1600 so its rows exist before a child is clicked.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    @Test
    public void aGalleryImageOpensZoomable() {
        FCInfoActivity page = Robolectric.buildActivity(FCInfoActivity.class).setup().get();
        // The gallery below is built from the static AppApplication.centerInfo, so the test waits
        // until the page has filled it.
        TestApp.await(() -> AppApplication.centerInfo != null);
        // Clicks the image inside the first gallery row. That image view, not the row itself,
        // starts the zoom screen.
        laidOut(page.findViewById(R.id.gallery)).getChildAt(0).findViewById(R.id.image).performClick();
        Intent zoom = shadowOf(page).getNextStartedActivity();
        // The zoom screen receives the gallery's first URL unchanged under the url extra.
        assertEquals(AppApplication.centerInfo.getGallery().get(0), zoom.getStringExtra("url"));
        ZoomImageActivity screen = Robolectric.buildActivity(ZoomImageActivity.class, zoom).setup().get();
        ImageView image = screen.findViewById(R.id.imageContainer);
        // The drawable is set only after the download finishes, so a non-null drawable shows that
        // the URL loaded.
        TestApp.await(() -> image.getDrawable() != null);

        // A picture that fails to load takes its loader away too.
        Robolectric.buildActivity(ZoomImageActivity.class, new Intent().putExtra("url", screen.getString(R.string.api_base_url) + "no-such.png")).setup();
        // Read right after the failing screen's setup, so it is the loader that screen showed. The
        // wait passes only once that dialog is dismissed.
        android.app.Dialog loader = ShadowDialog.getLatestDialog();
        TestApp.await(() -> !loader.isShowing());
    }

    @Test
    public void aWebPageLoadsItsUrlWithItsTitleAndShowsALoadError() {
        // Trainer 31 has one testimonial, so row 0 below is that story.
        ClientTestimonials stories = Robolectric.buildActivity(ClientTestimonials.class, new Intent().putExtra("trainerId", "31")).setup().get();
        RecyclerView list = stories.findViewById(R.id.recyclerView);
        TestApp.await(() -> list.getAdapter() != null);
        laidOut(list).getChildAt(0).findViewById(R.id.container).performClick();
        Intent open = shadowOf(stories).getNextStartedActivity();
        ArcWebViewActivity screen = Robolectric.buildActivity(ArcWebViewActivity.class, open).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        // The URL the screen handed to its WebView, as recorded by the shadow.
        String url = shadowOf(web).getLastLoadedUrl();
        // The story URL must end with the CustomerUserId, Id and Auth query parameters, with
        // TestApp.BRANCH_KEY as Auth. The URL itself is the assertion message, so a failure prints
        // it.
        assertTrue(url, url.endsWith("stories/41?CustomerUserId=1001&Id=41&Auth=" + TestApp.BRANCH_KEY));
        // The screen's title is the testimonial's title, passed along in the intent.
        assertEquals("Lost 12 kg in 6 months", ((TextView) screen.findViewById(R.id.navBarTitle)).getText().toString());
        // WebResourceRequest is an interface, so a dynamic proxy builds one. It answers getUrl
        // with the loaded page and isForMainFrame with true, and every other method with null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : method.getName().equals("isForMainFrame") ? Boolean.TRUE : null);
        // Calls the screen's own WebViewClient directly with a host-lookup failure, as if the main
        // page had failed to load.
        shadowOf(web).getWebViewClient().onReceivedError(web, request, new WebResourceError() {
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertNotNull(ShadowToast.getLatestToast());
        // Only the prefix of the toast is checked. The error detail that may follow it is left
        // free.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load"));
    }
}
