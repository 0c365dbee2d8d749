/*
 * Binds a list of Testimonial items into horizontally scrolling cards, each showing an image or
 * GIF and up to three text lines, and turns a tap into opening a web page. RecyclerView calls
 * onCreateViewHolder, which delegates to inflateCard, and onBindViewHolder, which delegates to
 * bindCard. bindCard resets and refills a recycled holder on every call, because views shown for
 * an earlier item would otherwise stay visible. The click listener reads the position back from
 * the card's tag, then either hands the URL to an external app or starts ArcWebViewActivity with
 * the url, body and title extras it reads.
 */
package com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.catalog.Testimonial;
import com.zaldeto.arccustomerapp.view.dashboard.general.ArcWebViewActivity;
import com.yourdeadlift.fyngym.R;

import java.util.List;

public class HorizontalCardAdapter extends RecyclerView.Adapter<HorizontalCardAdapter.CardViewHolder> {
    /**
     * The constructor keeps this reference without copying it, so getItemCount and the click
     * listener both see later changes to the caller's list.
     */
    List<Testimonial> items;
    /**
     * Width in pixels from which the compact card width is derived; it is read only when
     * compactWidth is true and there are at least two items.
     */
    int parentWidth;
    Context context;
    boolean compactWidth;

    public HorizontalCardAdapter(Context context,  List<Testimonial> items, boolean compactWidth, int parentWidth) {
        this.items = items;
        this.context = context;
        this.compactWidth = compactWidth;
        this.parentWidth = parentWidth;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateCard(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        bindCard(holder,position);
    }

    public void bindCard(final CardViewHolder holder, final int position) {
        if(compactWidth && items.size() > 1) {
            // With several cards, shrink each card's width by about 10% of the parent width
            int reduceBy = parentWidth/100*10;
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(parentWidth-reduceBy, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) params).setMargins(16, 30, 8, 8 );
            holder.cardView.setLayoutParams(params);
        }
        final Testimonial testimonial = items.get(position);
        DialogUtils.applyRegularFont(context, holder.infoView, holder.subtitleView);
        DialogUtils.applyBoldFont(context, holder.titleView);
        // Each bind starts with everything hidden because the holder may still show another item's
        // text; the steps below reveal only what this item has.
        DialogUtils.hideViews(holder.textLayout, holder.titleView, holder.subtitleView, holder.infoView);
        DialogUtils.hideViews(holder.textLayout);
        // The text block appears if at least one of the three strings is non-empty; all three
        // getters are dereferenced here, so none may return null.
        if(!testimonial.getSubTitle().equals("") || !testimonial.getShortDescription().equals("") || !testimonial.getTitle().equals("") ) {
            DialogUtils.showViews(holder.textLayout);
        }
        try {
            // The image view is hidden only when both the GIF and the still image are null or
            // empty.
            if((testimonial.getGif() == null || testimonial.getGif().equals("")) && (testimonial.getImage() == null || testimonial.getImage().equals(""))) {
                DialogUtils.hideViews(holder.imageView);
            } else {
                DialogUtils.showViews(holder.imageView);
            }
        }
        catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }

        // A non-empty GIF takes priority over the still image; the image branch still runs when
        // getImage is empty, with the view already hidden.
        if(testimonial.getGif() == null || testimonial.getGif().equals("")) {
            DialogUtils.loadImage(context, holder.imageView, testimonial.getImage(), false);
        } else {
            DialogUtils.loadImageWithPlaceholder(context, holder.imageView, testimonial.getGif(), false);
        }
        // Relies on the visibility set above, so this block runs exactly when some text exists,
        // and each non-empty field then reveals its own view.
        if(holder.textLayout.getVisibility() == View.VISIBLE) {
            if (!testimonial.getTitle().equals("")) {
                holder.titleView.setText(testimonial.getTitle());
                DialogUtils.showViews(holder.titleView);
            }
            if (!testimonial.getSubTitle().equals("")) {
                holder.subtitleView.setText(testimonial.getSubTitle());
                DialogUtils.showViews(holder.subtitleView);
            }
            if (!testimonial.getShortDescription().equals("")) {
                holder.infoView.setText(testimonial.getShortDescription());
                DialogUtils.showViews(holder.infoView);
            }
        }
        // The position is stored on the view so the listener can look the item up at tap time.
        holder.cardView.setTag(position);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPosition = (int) v.getTag();
                Testimonial clickedTestimonial =  items.get(clickedPosition);
                String url = clickedTestimonial.getWebUrl();
                if(testimonial.getAppendData().equals("1")) {
                    // Pages that need a login get the customer id and auth token appended
                    url = url.concat("?CustomerUserId=" + AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0")
                            + "&Id=" + testimonial.getId() + "&Auth=" + AppConfig.apiKey);
                }
                // Only an explicit "1" sends the URL to whatever app handles ACTION_VIEW; if no
                // app can be started, the error is logged and the tap does nothing.
                if((clickedTestimonial.getIsExternalLink() != null && clickedTestimonial.getIsExternalLink().equals("1"))) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(browserIntent);
                    } catch(Exception e) {
                        AppLogger.error(e.getLocalizedMessage());
                    }
                }  else {
                    // Any other value, including null, opens the in-app web view with extras under
                    // the same keys that ArcWebViewActivity reads.
                    Intent intent = new Intent(context, ArcWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("body", clickedTestimonial.getBody());
                    intent.putExtra("title", clickedTestimonial.getTitle());
                    context.startActivity(intent);
                }
            }
        });

    }

    public CardViewHolder inflateCard(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent only
        // supplies layout params for the root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_horizontal_rv_item,parent,false);
        return new CardViewHolder(view);
    }

    /**
     * Looks up the card's child views once per holder so bindCard can reuse them on every rebind.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public CardViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.container);
            this.imageView = itemView.findViewById(R.id.imageView);
            this.infoView = itemView.findViewById(R.id.txtInfo);
            this.titleView = itemView.findViewById(R.id.txtTitle);
            this.subtitleView = itemView.findViewById(R.id.txtSubtitle);
            this.textLayout = itemView.findViewById(R.id.txtLayout);
        }

        private CardView cardView;
        private ImageView imageView;
        private TextView infoView;
        private TextView subtitleView;
        private TextView titleView;
        private LinearLayout textLayout;
    }
}
