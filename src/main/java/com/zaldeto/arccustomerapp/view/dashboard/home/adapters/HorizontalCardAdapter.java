/*
 * Shows a horizontal list of blog cards, each with an optional image or GIF and optional title,
 * subtitle and short description. The RecyclerView callbacks delegate to createCardHolder and
 * bindCard. bindCard resets every view's visibility before showing only the parts the Blog has. A
 * tap logs a tracking event through HomeRepository, builds the target URL, and opens it either in
 * an external app or in ArcWebViewActivity.
 */
package com.zaldeto.arccustomerapp.view.dashboard.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.zaldeto.arccustomerapp.dashboard.Blog;
import com.zaldeto.arccustomerapp.view.dashboard.general.ArcWebViewActivity;
import com.zaldeto.arccustomerapp.viewModel.home.api.HomeRepository;
import com.yourdeadlift.fyngym.R;

import java.util.List;

/**
 * Adapter over a list of Blog items, supplied by the caller and never modified here; screenWidth
 * is needed only when fixedWidth is set.
 */
public class HorizontalCardAdapter extends RecyclerView.Adapter<HorizontalCardAdapter.CardViewHolder> {

    List<Blog> items;
    Context context;
    /**
     * When true and there is more than one item, each card is sized to a fraction of the screen so
     * the next card peeks in from the side.
     */
    boolean fixedWidth;
    int screenWidth;

    public HorizontalCardAdapter(Context context, List<Blog> items, boolean fixedWidth, int screenWidth) {
        this.items = items;
        this.context = context;
        this.fixedWidth = fixedWidth;
        this.screenWidth = screenWidth;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return createCardHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(CardViewHolder viewHolder, int i) {

        bindCard(viewHolder, i);
    }


    /**
     * Sizes the card, sets image and text visibility from the Blog's fields, fills the texts and
     * attaches the click handler; called for each position RecyclerView displays.
     */
    public void bindCard(CardViewHolder holder, int position) {

        // With a single item the layout's own width is kept; otherwise the card is about 90% of
        // the screen, e.g. 1080 / 100 = 10, margin 100, width 980 (integer division truncates
        // first).
        if (fixedWidth && items.size() > 1) {

            int hundred = screenWidth / 100;
            int margin = hundred * 10;
            int itemWidth = screenWidth - margin;


            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixel values, so this spacing is not scaled by screen density.
            lp.setMargins(16, 30, 8, 8);

            holder.card.setLayoutParams(lp);
        }

        final Blog blog = items.get(position);

        // Holders are recycled, so every optional view is hidden first; otherwise a view shown for
        // an earlier Blog would remain visible for this one.
        DialogUtils.hideViews(holder.textLayout, holder.title, holder.subtitle, holder.info);

        DialogUtils.hideViews(holder.textLayout);

        // The text block is shown when at least one of title, subtitle or short description is
        // non-empty.
        if (!blog.getBlogSubTitle().equals("") || !blog.getBlogShortDescription().equals("") || !blog.getBlogTitle().equals("")) {
            DialogUtils.showViews(holder.textLayout);
        }

        try {
            // The image view is hidden only when both the GIF and the static image are null or
            // empty.
            if ((blog.getBlogGif() == null || blog.getBlogGif().equals("")) && (blog.getBlogImage() == null || blog.getBlogImage().equals(""))) {
                DialogUtils.hideViews(holder.image);
            } else
                DialogUtils.showViews(holder.image);
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }

        // A non-empty GIF takes precedence over the static image and is loaded through the
        // placeholder variant.
        if (blog.getBlogGif() != null && !blog.getBlogGif().equals("")) {
            DialogUtils.loadImageWithPlaceholder(context, holder.image, blog.getBlogGif(), false);
        } else {
            DialogUtils.loadImage(context, holder.image, blog.getBlogImage(), false);
        }

        // Each text view is filled and shown only if its own field is non-empty, so a card can
        // show, for example, a title alone.
        if (holder.textLayout.getVisibility() == View.VISIBLE) {
            if (!blog.getBlogTitle().equals("")) {
                holder.title.setText(blog.getBlogTitle());
                DialogUtils.showViews(holder.title);
            }

            if (!blog.getBlogSubTitle().equals("")) {
                holder.subtitle.setText(blog.getBlogSubTitle());
                DialogUtils.showViews(holder.subtitle);
            }

            if (!blog.getBlogShortDescription().equals("")) {
                holder.info.setText(blog.getBlogShortDescription());
                DialogUtils.showViews(holder.info);
            }
        }

        // The position is stored on the card so the listener reads the index at click time rather
        // than capturing it.
        holder.card.setTag(position);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    int clickIndex = (Integer) view.getTag();

                    Blog clickedBlog = items.get(clickIndex);

                    HomeRepository repository = new HomeRepository(context);
                    // The click is recorded with the item's type and id before any navigation
                    // starts.
                    repository.trackEvent(clickedBlog.getType(), clickedBlog.getBlogId());

                    String url = clickedBlog.getWebUrl();

                    // An append flag of "1" adds the user id (default "0"), the blog id and the
                    // configured API key as query parameters, e.g.
                    // url?CustomerUserId=…&Id=…&Auth=….
                    if (blog.getAppendData().equals("1")) {
                        url = url.concat("?CustomerUserId=" + AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0") + "&Id=" + blog.getBlogId() + "&Auth=" + AppConfig.apiKey);
                    }

                    // An external-link flag of "1" hands the URL to whatever app handles
                    // ACTION_VIEW; a launch failure, such as no matching app, is only logged.
                    if (clickedBlog.getIsExternalLink() != null && clickedBlog.getIsExternalLink().equals("1")) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(i);
                        } catch (Exception ex) {
                            AppLogger.error(ex.getLocalizedMessage());
                        }
                    } else {
                        // Otherwise the URL, body and title are opened in the in-app web view
                        // activity under the extras "url", "body" and "title".
                        Intent intent = new Intent(context, ArcWebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("body", clickedBlog.getBlogBody());
                        intent.putExtra("title", clickedBlog.getBlogTitle());
                        context.startActivity(intent);
                    }
                }

            }
        });


    }


    public CardViewHolder createCardHolder(ViewGroup parent, int type) {

        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_horizontal_rv_item, parent, false);

        CardViewHolder pvh = new CardViewHolder(view);

        return pvh;
    }


    /**
     * Non-static inner class so its constructor can use the adapter's context when applying fonts.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {


        private CardView card;
        private ImageView image;
        private TextView info,title,subtitle;
        private LinearLayout textLayout;


        public CardViewHolder(View itemView) {

            super(itemView);


            card =  itemView.findViewById(R.id.container);

            image = itemView.findViewById(R.id.imageView);
            info = itemView.findViewById(R.id.txtInfo);
            title = itemView.findViewById(R.id.txtTitle);
            subtitle = itemView.findViewById(R.id.txtSubtitle);
            textLayout = itemView.findViewById(R.id.txtLayout);

            DialogUtils.applyRegularFont(context, info,subtitle);
            DialogUtils.applyBoldFont(context, title);




        }


    }


}
