/*
 * Turns each product JSON object into a card row. onCreateViewHolder and onBindViewHolder delegate
 * to inflateHolder and bindProduct. bindProduct reads the nested "productBaseInfoV1" object for
 * the title, price and 800x800 image URL, and sets up a buy button that opens the product URL. The
 * list is the caller's own instance, held by reference.
 */
package com.zaldeto.arccustomerapp.view.dashboard.ecommerce.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductAdapter extends RecyclerView.Adapter {

	/**
	 * getItemCount reads this list's size on each call, so it must not be null.
	 */
	ArrayList<JSONObject>	products	= null;
	Context					context		= null;

	public ProductAdapter(Context context, ArrayList<JSONObject> products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public int getItemCount() {
		return products.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because inflateHolder is the only creator of holders and returns a
		// ProductViewHolder for every view type.
		bindProduct((ProductViewHolder) holder, position);
	}

	/**
	 * Non-static so its constructor can use the adapter's context to apply fonts once per inflated
	 * row.
	 */
	public class ProductViewHolder extends RecyclerView.ViewHolder {

		private TextView	titleView;
		private ImageView	imageView;
		private CardView	cardView;
		TextView			priceView;
		TextView			buyButton;

		public ProductViewHolder(View v) {
			super(v);
			titleView = (TextView) v.findViewById(R.id.title);
			imageView = (ImageView) v.findViewById(R.id.image);
			cardView = (CardView) v.findViewById(R.id.cardView);
			buyButton = (TextView) v.findViewById(R.id.buyBtn);
			priceView = (TextView) v.findViewById(R.id.price);

			DialogUtils.applyRegularFont(context, titleView, priceView);
			DialogUtils.applyBoldFont(context, buyButton);
		}
	}

	/**
	 * Any missing key throws a JSONException that the outer catch only logs. Views set before the
	 * failure keep the new values, and the rest keep what they showed for the row last bound to
	 * this holder.
	 */
	public void bindProduct(final ProductViewHolder holder, final int position) {
		try {
			JSONObject data = products.get(position).getJSONObject("productBaseInfoV1");
			holder.titleView.setText(data.getString("title"));
			JSONObject price = data.optJSONObject("flipkartSpecialPrice");
			// The price object is optional: if it is absent the text is empty, an object with
			// amount 499 gives "Rs. 499", and an object without "amount" throws.
			holder.priceView.setText(price == null ? "" : "Rs. " + price.getString("amount"));
			String imageName = null;
			// The tag ties the image view to the row it is bound to
			holder.imageView.setTag(position);
			int viewTagKey = (int) holder.imageView.getTag();
			if (position == viewTagKey) {
				imageName = products.get(viewTagKey).getJSONObject("productBaseInfoV1")
						.getJSONObject("imageUrls").getString("800x800");
				DialogUtils.loadImageOptions(context, holder.imageView, imageName,
						false, false);
			}

			// The click handler reads the row index from this tag at click time; each bind
			// replaces both the tag and the listener.
			holder.buyButton.setTag(position);
			holder.buyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						int key = (int) v.getTag();
						JSONObject data = products.get(key).getJSONObject("productBaseInfoV1");
						// Opens the product URL with ACTION_VIEW; a missing URL or no app to
						// handle the intent throws and is only logged.
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("productUrl")));
						context.startActivity(i);
					} catch (Exception e) {
						AppLogger.error(e.getLocalizedMessage());
					}
				}
			});

		} catch (Exception e) {
			AppLogger.error(e.getLocalizedMessage());
		}
	}

	public ProductViewHolder inflateHolder(ViewGroup parent, int viewType) {
		// Inflated with the parent for layout params but not attached, as RecyclerView adds the
		// row itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.prod_listing_item, parent, false);
		return new ProductViewHolder(itemView);
	}

}
