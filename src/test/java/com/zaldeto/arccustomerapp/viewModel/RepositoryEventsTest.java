/*
 * Sends a login through AuthenticationService and checks what EventBus delivers to a subscribed
 * activity. A known mobile number yields a parsed HomeActivity carrying the customer's id. An
 * unknown number yields an ErrorResponse carrying the server's status and message and the
 * subscriber's class name.
 */
package com.zaldeto.arccustomerapp.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.customer.HomeActivity;
import com.zaldeto.arccustomerapp.viewModel.authentication.service.AuthenticationService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A repository's reply reaches the screen's subscriber: the parsed object, or an error tagged with the screen. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryEventsTest {

    public static class Screen extends Activity {
        public HomeActivity customer;
        public ErrorResponse error;

        @Subscribe
        public void onSuccess(HomeActivity event) {
            customer = event;
        }

        @Subscribe
        public void onError(ErrorResponse event) {
            error = event;
        }
    }

    private Screen screen;

    @Before
    public void setUp() {
        TestApp.fresh();
        TestApp.chooseBranch();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Screen does not register itself, so setUp registers it; without this, neither field
        // would ever be set.
        EventBus.getDefault().register(screen);
    }

    @Test
    public void successPostsTheParsedObject() {
        new AuthenticationService(screen).login(TestApp.MOBILE);
        // Waiting for either field lets an unexpected error fail on assertNull with its contents,
        // rather than the test waiting for a customer that never arrives.
        TestApp.await(() -> screen.customer != null || screen.error != null);
        assertNull(screen.error);
        assertEquals(TestApp.CUSTOMER_ID, screen.customer.getUserId());
    }

    @Test
    public void apiErrorReachesTheScreenTaggedWithItsClassName() {
        // This number is expected to be unknown to the server, which answers 404. The error's
        // class name comes from the screen passed to the service.
        new AuthenticationService(screen).login("9000000001");
        TestApp.await(() -> screen.error != null);
        assertEquals(Screen.class.getName(), screen.error.getClassName());
        assertEquals("404", screen.error.getStatusCode());
        assertEquals("No customer with this mobile number; please sign up", screen.error.getMessage());
    }
}
