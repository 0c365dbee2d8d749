/*
 * Shows a two-column grid of products loaded as JSON from the URL in the launching intent's "url"
 * extra, under the optional "title" extra. onCreate binds the views, shows a loader and starts
 * ProductFetchTask. That task sends an HTTPS GET on a background thread and returns the body text,
 * or null on failure. On the main thread deliverResult parses the text and passes the object to a
 * JsonCallback. The callback's handler hides the loader, copies the "products" array into the
 * products field and hands that same list to ProductAdapter, while failed loads end with the
 * loader hidden and a snackbar.
 */
package com.zaldeto.arccustomerapp.view.dashboard.ecommerce;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.dashboard.ecommerce.adapter.ProductAdapter;
import com.yourdeadlift.fyngym.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListingActivity extends AppCompatActivity {

	/**
	 * Created in onCreate only when a URL is present, filled by the fetch callback, and then
	 * shared by reference with ProductAdapter.
	 */
	ArrayList<JSONObject>	products;
	private RelativeLayout	mainContainer;
	private LinearLayout	navBarLayout;
	private ImageButton		backButton;
	private TextView		titleView;
	private RecyclerView	productList;

	/**
	 * Receives the parsed top-level object on the main thread; it is called only when the body
	 * parsed.
	 */
	public interface JsonCallback {
		void onResult(JSONObject result);
	}

	/**
	 * Declared as a raw AsyncTask, so parameters and result travel as Object and are cast back in
	 * doInBackground and onPostExecute.
	 */
	public class ProductFetchTask extends AsyncTask {

		private JsonCallback callback = null;

		public ProductFetchTask(JsonCallback callback) {
			this.callback = callback;
		}

		/**
		 * Runs on the background thread with params[0] as the URL. It returns the whole body with
		 * line breaks removed. It returns null for any response code other than 200 and for any
		 * exception, including a URL whose connection fails the HttpsURLConnection cast.
		 */
		protected String fetch(String... params) {
			try {
				URL url = new URL(params[0]);
				HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
				// Affiliate credentials are sent as request headers
				urlConnection.setRequestProperty("Fk-Affiliate-Id", AppConfig.affiliateUserId);
				urlConnection.setRequestProperty("Fk-Affiliate-Token", AppConfig.affiliateToken);
				urlConnection.setRequestMethod("GET");
				urlConnection.connect();
				int responseCode = urlConnection.getResponseCode();
				String responseMessage = urlConnection.getResponseMessage();

				// Only 200 is read; any other code, including other 2xx codes, falls through to
				// the null return.
				if (responseCode == HttpsURLConnection.HTTP_OK) {
					BufferedInputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
					BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream));
					StringBuilder responseStrBuilder = new StringBuilder();

					String inputStr;
					while ((inputStr = streamReader.readLine()) != null) responseStrBuilder.append(inputStr);

					return responseStrBuilder.toString();
				}
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs on the main thread. A body that does not parse as a JSON object fails as a failed load
		 * does.
		 */
		protected void deliverResult(String result) {
			if (result != null) {
				AppLogger.debug(result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					callback.onResult(jsonObject);
				} catch (Exception e) {
					DialogUtils.hideLoader(ProductListingActivity.this);
					DialogUtils.showSnackbar(mainContainer, "Failed to load data", Snackbar.LENGTH_LONG);
				}
			} else {
				DialogUtils.hideLoader(ProductListingActivity.this);
				DialogUtils.showSnackbar(mainContainer, "Failed to load data", Snackbar.LENGTH_LONG);
			}
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			// The cast works because onCreate passes a String[] itself as the varargs array;
			// calling execute with separate strings would build an Object[] and make this cast
			// throw.
			return fetch((String[]) objects);
		}

		@Override
		protected void onPostExecute(Object o) {
			// The result is the body String or null; casting null is allowed, and deliverResult
			// handles both.
			deliverResult((String) o);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_listing);

		mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
		navBarLayout = (LinearLayout) findViewById(R.id.navBarLayout);
		titleView = (TextView) findViewById(R.id.navBarTitle);
		backButton = (ImageButton) findViewById(R.id.backBtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		productList = (RecyclerView) findViewById(R.id.prodListingRV);

		// The title is optional; without a url extra only a snackbar is shown, products stays null
		// and nothing is fetched.
		String url = null, title = null;
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");

		if (title != null) {
			titleView.setText(title);
		}

		if (url == null) {
			DialogUtils.showSnackbar(mainContainer, "Something went wrong", Snackbar.LENGTH_LONG);
		} else {

			DialogUtils.applyBoldFont(this, titleView);

			products = new ArrayList<>();

			// The loader must be shown before execute, since both the callback and deliverResult's
			// failure paths hide it.
			DialogUtils.showDefaultLoader(this);
			ProductFetchTask task = new ProductFetchTask(new JsonCallback() {
				@Override
				public void onResult(JSONObject result) {
					// The loader is hidden here when a parsed JSON object arrives, and by
					// deliverResult when the load fails.
					DialogUtils.hideLoader(ProductListingActivity.this);
					try {
						// A missing or non-array "products" key throws here; the catch below only
						// logs, so the grid gets no adapter.
						JSONArray data = result.getJSONArray("products");
						int length = data.length();
						for (int i = 0; i < length; i++) {
							// An entry that is not an object throws on this cast, after earlier
							// entries were added but before any adapter is set.
							products.add((JSONObject) data.get(i));
						}
						// Two vertical columns; the staggered manager lets cards of different
						// heights pack without aligning rows.
						productList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
						productList.setAdapter(new ProductAdapter(ProductListingActivity.this, products));
					} catch (Exception e) {
						AppLogger.error(e.getLocalizedMessage());
					}
				}
			});
			task.execute(new String[]{url});
		}

	}
}
