/*
 * Static helpers for the app's screens: full-screen status, error and loader dialogs, a shared
 * progress loader, Glide image loading with optional loader and pop animation, font and visibility
 * styling, snackbars, EventBus error posting, and small date and validation utilities. Two fields
 * carry state across calls. progressDialog is reused by showProgress, showLoader and
 * showDefaultLoader and closed by hideLoader. currentDialog holds the latest dialog opened by
 * showPaymentStatusDialog, showErrorDialog or showLoaderDialog, and dismissDialog closes it. The
 * error-posting methods turn data into an ErrorResponse, post it on the default EventBus and can
 * then open showErrorDialog.
 */
package com.zaldeto.arccustomerapp.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.apimodels.MembershipResponse;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.checklist.CustomerStatus;
import com.zaldeto.arccustomerapp.view.dashboard.settings.ContactActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import com.yourdeadlift.fyngym.R;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class DialogUtils {
    /**
     * Shared loader that getProgressDialog reuses only while it is showing, so nested loader calls
     * update one dialog instead of stacking several.
     */
    private static ProgressDialog progressDialog;

    /**
     * Overwritten by each call to showPaymentStatusDialog, showErrorDialog and showLoaderDialog,
     * so dismissDialog only reaches the most recent of these; showCustomDialog keeps its dialog
     * local and never sets this.
     */
    public static Dialog currentDialog = null;

    private static DialogUtils instance = new DialogUtils();

    // Returns the number of calendar days between both dates, negative when endDate lies before startDate
    public static int daysBetween(Timestamp startDate, Timestamp endDate) {
        // Set when the arguments arrive reversed; the dates are swapped so the counting below
        // always runs forward, and the sign is restored at the end.
        boolean after = false;
        if (endDate.before(startDate)) {
            after = true;
            Timestamp temp = startDate;
            startDate = endDate;
            endDate = temp;
        }
        // Both calendars are cut to midnight so only the calendar day counts: late evening to
        // early next morning gives 1, not 0.
        Calendar sDate = new GregorianCalendar();
        sDate.setTime(startDate);
        sDate.set(Calendar.HOUR_OF_DAY, 0);
        sDate.set(Calendar.MINUTE, 0);
        sDate.set(Calendar.SECOND, 0);
        sDate.set(Calendar.MILLISECOND, 0);

        Calendar eDate = new GregorianCalendar();
        eDate.setTime(endDate);
        eDate.set(Calendar.HOUR_OF_DAY, 0);
        eDate.set(Calendar.MINUTE, 0);
        eDate.set(Calendar.SECOND, 0);
        eDate.set(Calendar.MILLISECOND, 0);

        int daysBetween = 0;
        // Within one year the day-of-year difference is exact, for example day 60 to day 64 gives
        // 4.
        if (sDate.get(Calendar.YEAR) == eDate.get(Calendar.YEAR)) {
            daysBetween = eDate.get(Calendar.DAY_OF_YEAR) - sDate.get(Calendar.DAY_OF_YEAR);
            if (after){
                daysBetween *= -1;
            }
        } else {
            // Loop over all dates between, adding
            while (eDate.after(sDate)) {
                sDate.add(Calendar.DAY_OF_YEAR, 1);
                daysBetween++;
            }
            if (after) {
                daysBetween *= -1;
            }
        }

        return daysBetween;
    }

    public static void setElevation(View... views){
        // View.setElevation exists only from API 21, so older devices keep their views unchanged;
        // the value is in pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            for (View view: views) {
                view.setElevation(new Float(0.5));
            }

        }
    }

    /**
     * A null currentDialog, or one whose window is gone, throws here; the exception is only logged
     * at debug level.
     */
    public static void dismissDialog() {
        try {
            currentDialog.dismiss();
        } catch (Exception ex) {
            AppLogger.debug(ex.getLocalizedMessage());
        }
    }
    
    /**
     * Every child is reset to the unhighlighted drawable before one is highlighted, so only one
     * indicator stays lit. Children must be ImageViews; an out-of-range position makes getChildAt
     * return null, and the resulting exception is logged after the reset has already happened.
     */
    public static void updatePageIndicator(Context context, int position, LinearLayout layout) {
        // to update page indicators
        try {
            for (int i = 0; i < layout.getChildCount(); i++) {
                ImageView imageView = (ImageView) layout.getChildAt(i);
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.page_indictor_unhigligjted));
            }
            ImageView imageView = (ImageView) layout.getChildAt(position);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.page_indicator_higlighted));
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    public static void showPaymentStatusDialog(final Context context, int resourceId, String title, String message, String buttonText, View.OnClickListener doneListener, View.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener, int type) {
        // Full-screen, with back press and outside touches disabled, so the dialog closes only
        // through the given listeners or dismissDialog.
        currentDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentDialog.setCancelable(false);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setContentView(R.layout.payment_dialog);

        ImageView img = (ImageView) currentDialog.findViewById(R.id.statusImg);
        TextView txtTitle = (TextView) currentDialog.findViewById(R.id.statusTxt);
        TextView txtMsg = (TextView) currentDialog.findViewById(R.id.statusDescrptnTxt);
        TextView txtAmt = (TextView) currentDialog.findViewById(R.id.txtAmtPaid);
        TextView txtDate = (TextView) currentDialog.findViewById(R.id.dateTxt);
        TextView txtTime = (TextView) currentDialog.findViewById(R.id.timeTxt);
        TextView txtTrans = (TextView) currentDialog.findViewById(R.id.transactionIDTxt);
        CardView successCard = (CardView) currentDialog.findViewById(R.id.successCardView);
        TextView txtErrorTrans = (TextView) currentDialog.findViewById(R.id.errorTxnId);
        TextView txtError = (TextView) currentDialog.findViewById(R.id.errorDescription);
        TextView txtContactUs = (TextView) currentDialog.findViewById(R.id.contactBtn);
        TextView txtAsk = (TextView) currentDialog.findViewById(R.id.contactLine1);
        TextView txtConact = (TextView) currentDialog.findViewById(R.id.contactLine2);
        LinearLayout cardErrorView = (LinearLayout) currentDialog.findViewById(R.id.errorCardView);
        NestedScrollView statusLay = (NestedScrollView) currentDialog.findViewById(R.id.paymentStatusLayout);
        Button btnCancel = (Button) currentDialog.findViewById(R.id.cancelBtn);
        Button btnDone = (Button) currentDialog.findViewById(R.id.doneBtn);
        LinearLayout bottomLay = (LinearLayout) currentDialog.findViewById(R.id.paymentStatusButtonLayout);
        ImageView imgBack = (ImageView) currentDialog.findViewById(R.id.gobackBtn);


        // type 1 labels the button PROCEED and any other value labels it RE-TRY PAYMENT, but
        // buttonText set further down replaces either label.
        if (type == 1) {
            btnDone.setText("PROCEED");
        } else {
            btnDone.setText("RE-TRY PAYMENT");
        }
        imgBack.setVisibility(View.GONE);
        txtTitle.setText(title);
        txtMsg.setText(message);
        applyBoldFont(context, txtTitle, btnDone, txtContactUs);
        applyRegularFont(context, txtMsg, txtAsk, txtConact);

        // The contact link opens ContactActivity on top and leaves the dialog open.
        txtContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ContactActivity.class);
                context.startActivity(intent);
            }
        });

        btnDone.setText(buttonText);
        img.setImageResource(resourceId);
        btnDone.setOnClickListener(doneListener);
        btnCancel.setOnClickListener(cancelListener);
        // The back arrow appears only when buttonText is exactly "RETRY"; it then calls the same
        // listener as the cancel button.
        if (btnDone.getText().toString().equals("RETRY")) {
            imgBack.setVisibility(View.VISIBLE);
            imgBack.setOnClickListener(cancelListener);
        }

        // dismissListener runs however the dialog closes, including through dismissDialog.
        currentDialog.setOnDismissListener(dismissListener);
        currentDialog.show();
    }

    /**
     * Unlike showDefaultLoader, the caller decides whether the back key can close the loader.
     */
    public static void showLoader(Context context, Boolean isCancel) {
        showProgress(context, "Please wait...", isCancel);
    }

    /**
     * Always animates; use loadImageOptions to skip the pop animation.
     */
    public static void loadImage(Context context, ImageView imageView, String url, Boolean showLoader) {
        loadImageOptions(context, imageView, url, showLoader, true);
    }

    public static void loadImageOptions(final Context context, final ImageView imageView, final String imageUrl, final Boolean showLoader, final Boolean animate) {
        // showLoader controls both showing and hiding the shared loader. animate only decides
        // whether the pop animation runs.
        if (showLoader) {
            showDefaultLoader(context);
        }
        // A SimpleTarget is used instead of passing the ImageView, so Glide hands over the
        // drawable and this callback sets it and starts the animation itself. On failure only the
        // loader is hidden, and the view keeps its previous image.
        Glide.with(context).load(imageUrl).centerCrop().into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            @Override
            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                if (showLoader) {
                    hideLoader(context);
                }

                imageView.setImageDrawable(drawable);
                if (animate) {
                    Animation animateZoom = AnimationUtils.loadAnimation(context, R.anim.pop);
                    imageView.startAnimation(animateZoom);
                }
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                if (showLoader) {
                    hideLoader(context);
                }
            }
        });
    }

    /**
     * Shows the image cropped to a circle. skipMemoryCache(true) makes each call fetch through
     * Glide's disk cache or the network rather than reuse an in-memory bitmap.
     */
    public static void loadRoundedImage(final Context context, final ImageView imageView, final String imageUrl, final Boolean showLoader, final boolean hideLoader) {
        if (showLoader) {
            showDefaultLoader(context);
        }
        // The loader is hidden once the bitmap arrives or the load fails. The pop animation always
        // plays here.
        Glide.with(context).load(imageUrl).asBitmap().centerCrop().skipMemoryCache(true).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                if (showLoader) {
                    hideLoader(context);
                }
                // centerCrop has already scaled the bitmap to fill the view; setCircular then
                // rounds it using half the shorter side as the radius.
                android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
                Animation animateZoom = AnimationUtils.loadAnimation(context, R.anim.pop);
                imageView.startAnimation(animateZoom);
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                // The base target is called first so it can put any error drawable on the view
                // before the loader is closed.
                super.onLoadFailed(e, errorDrawable);
                if (showLoader) {
                    hideLoader(context);
                }
            }
        });
    }

    /**
     * Appends count new indicators to whatever children the layout already holds, with 4-pixel
     * side margins, so positions used later with updatePageIndicator match only if the layout
     * started empty. An out-of-range selected index throws after all views are added, and the
     * exception is logged.
     */
    public static void createPageIndicators(Context context, LinearLayout layout, int count, int selected) {
        try {
            ImageView[] imageView = new ImageView[count];
            for (int i = 0; i < count; i++) {
                imageView[i] = new ImageView(context);
                imageView[i].setImageDrawable(context.getResources().getDrawable(R.drawable.page_indictor_unhigligjted));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(4, 0, 4, 0);
                layout.addView(imageView[i], layoutParams);
            }
            imageView[selected].setImageDrawable(context.getResources().getDrawable(R.drawable.page_indicator_higlighted));
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    public static void showDeactivatedDialog(Context context, CustomerStatus customerStatus){
        // Any one condition triggers the dialog: centre inactive ("0"), membership off ("0") or
        // customer blocked ("1"). The flags are compared as strings.
        if (customerStatus.getIsCenterActive().equals("0") || customerStatus.getIsYdMembership().equals("0")
                || customerStatus.getIsCustomerBlocked().equals("1")){
            // No button listeners are passed, so the dialog has no buttons. Because it is
            // cancelable, a back press or outside touch dismisses it, and that dismissal ends the
            // process through System.exit(0).
            DialogUtils.showCustomDialog(context, true, R.drawable.error_page_not_found, "OOPS!", "Something went wrong",
                    "Seems like the Gym has deactivated the app. Contact the Gym manager to learn more.", null, null, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            System.exit(0);
                        }
                    }, false);
        }
    }

    public static void showErrorDialog(final Context context, final AppConfig.ErrorType errorType) {
        try {
            currentDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            currentDialog.setCancelable(false);
            currentDialog.setCanceledOnTouchOutside(false);
            currentDialog.setContentView(R.layout.generic_error_layout);

            ImageView backButton = (ImageView) currentDialog.findViewById(R.id.backBtn);
            TextView txtMsg = (TextView) currentDialog.findViewById(R.id.statusDescrptnTxt);
            TextView txtTitle = (TextView) currentDialog.findViewById(R.id.statusTxt);
            ImageView imgView = (ImageView) currentDialog.findViewById(R.id.statusImg);

            // Only SERVER_ERROR replaces the layout's title and message; every other ErrorType
            // shows the texts built into generic_error_layout.
            if (errorType == AppConfig.ErrorType.SERVER_ERROR) {
                txtTitle.setText("Unable to connect with server");
                txtMsg.setText("Server seems to be down. Please try again after some time.");
            }

            applyBoldFont(context, txtTitle);
            applyRegularFont(context, txtMsg);

            // The dialog cannot be cancelled, so this back arrow is its way out. When the context
            // is an Activity, the whole screen is finished; otherwise the cast throws, and only
            // the dialog is closed.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((Activity) context).finish();
                    } catch (Exception ex) {
                        currentDialog.dismiss();
                    }
                }
            });

            currentDialog.show();
        } catch (Exception e) {
            AppLogger.debug(e.getLocalizedMessage());
        }
    }


    public static void showProgress(Context context, String message, Boolean isCancel) {
        try {
            // Returns the loader already on screen if there is one, so repeated calls only change
            // its message and cancelability.
            ProgressDialog dialog = getProgressDialog(context);
            dialog.setMessage(message);
            dialog.setCancelable(isCancel);
            dialog.show();
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    public static void showAlert(Context context, String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message);
        // A null listener still closes the alert, because AlertDialog buttons dismiss the dialog
        // after any click.
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    public static void showConfirmDialog(Context context, String message, String title, String clickButton, String withCancel, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(clickButton, listener);

        // Pass an empty string to leave out the cancel button; a non-empty label adds one that
        // just closes the dialog.
        if (!withCancel.isEmpty()) {
            builder.setNegativeButton(withCancel, null);
        }
        builder.show();
    }

    public static void showLoaderDialog(Context context, String title, String description, boolean cancleable, View.OnClickListener cancelListener) {
        // cancleable controls both the back key and outside touches. The dialog is kept in
        // currentDialog so dismissDialog can close it later.
        currentDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentDialog.setCancelable(cancleable);
        currentDialog.setCanceledOnTouchOutside(cancleable);
        currentDialog.setContentView(R.layout.loader_view);
        Button cancelBtn = (Button) currentDialog.findViewById(R.id.btnEnableAuthLay);
        SpinKitView loader = (SpinKitView) currentDialog.findViewById(R.id.loader);
        TextView titleTxt = (TextView) currentDialog.findViewById(R.id.loaderTitle);
        TextView descriptionTxt = (TextView) currentDialog.findViewById(R.id.loaderMsg);
        // Without a listener, the cancel button has no click action of its own.
        if (cancelListener != null) {
            cancelBtn.setOnClickListener(cancelListener);
        }

        applyBoldFont(context, titleTxt, cancelBtn);
        applyRegularFont(context, descriptionTxt);
        currentDialog.show();
    }

    public static void showCustomDialog(Context context, boolean cancelable, int img, String title1, String title2, String description, View.OnClickListener positiveButtonListener, View.OnClickListener negativeButtonListener, DialogInterface.OnDismissListener dismissListener, boolean shouldEnablePositiveButton) {
        // Kept in a local variable rather than currentDialog, so dismissDialog cannot close it; it
        // ends only through its buttons' listeners, cancellation or the view hierarchy.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(R.layout.custom_dailog_layout);
        ImageView mainIcon = (ImageView) dialog.findViewById(R.id.image);
        TextView txtTitle1 = (TextView) dialog.findViewById(R.id.txtTitle1);
        TextView txtTitle2 = (TextView) dialog.findViewById(R.id.txtTitle2);
        TextView txtDescription = (TextView) dialog.findViewById(R.id.txtDescription);
        TextView positiveButton = (TextView) dialog.findViewById(R.id.btnPositive);
        TextView negativeButton = (TextView) dialog.findViewById(R.id.btnNegative);
        mainIcon.setImageResource(img);
        txtTitle1.setText(title1);
        txtTitle2.setText(title2);
        txtDescription.setText(description);
        // The window background is forced to white because the full-screen theme otherwise draws
        // its own background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        hideViews(negativeButton, positiveButton);
        // Buttons are only shown when both listeners are given
        if (shouldEnablePositiveButton && positiveButtonListener != null && negativeButtonListener != null) {
            positiveButton.setOnClickListener(positiveButtonListener);
            negativeButton.setOnClickListener(negativeButtonListener);
            showViews(negativeButton, positiveButton);
        }

        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.show();
    }

    /**
     * Not cancelable, so the back key cannot close it; hideLoader is the matching call.
     */
    public static void showDefaultLoader(Context context) {
        showProgress(context, "Please wait...", false);
    }

    public static void loadImageWithPlaceholder(final Context context, final ImageView imgView, String uri, Boolean remoteLoad) {
        // asGif makes Glide decode the source as an animated GIF. The placeholder is shown until
        // the load completes.
        Glide.with(context).load(uri)
                .asGif()
                .centerCrop()
                .placeholder(R.drawable.image_placeholder_light).into(imgView);
        // The pop animation starts as soon as the request is queued, so it plays on the
        // placeholder, not on the loaded image.
        Animation animateZoom = AnimationUtils.loadAnimation(context, R.anim.pop);
        imgView.startAnimation(animateZoom);
    }


    public static void showViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE also removes the views from layout, so surrounding views move into the freed space;
     * showViews reverses this.
     */
    public static void hideViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }

    public static void enableViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setEnabled(true);
        }
    }

    public static void disableViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setEnabled(false);
        }
    }

    public static void hideLoader(Context context) {
        // If no loader is showing, getProgressDialog builds a new one and dismissing it has no
        // visible effect, so extra calls are harmless. A loader that is showing is closed here
        // whichever call opened it.
        ProgressDialog dialog = getProgressDialog(context);
        dialog.dismiss();
    }

    /**
     * A dialog that was dismissed is never reused; the next request builds a fresh one on the
     * context passed in.
     */
    private static ProgressDialog getProgressDialog(Context context) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
        }
        return progressDialog;
    }

    /**
     * Behaves like loadRoundedImage; the only difference is the missing final flag.
     */
    public static void loadRoundedImageWithLoader(final Context context, final ImageView imageView, final String imageUrl, final Boolean showLoader) {
        if (showLoader) {
            showDefaultLoader(context);
        }
        // Same steps as loadRoundedImage: the loader, if shown, is hidden once the bitmap arrives or
        // the load fails, and the pop animation always runs.
        Glide.with(context).load(imageUrl).asBitmap().centerCrop().skipMemoryCache(true).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                if (showLoader) {
                    hideLoader(context);
                }
                android.support.v4.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
                Animation animateZoom = AnimationUtils.loadAnimation(context, R.anim.pop);
                imageView.startAnimation(animateZoom);
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                // The base target runs first so it can apply its error drawable; then the loader
                // is closed.
                super.onLoadFailed(e, errorDrawable);
                if (showLoader) {
                    hideLoader(context);
                }
            }
        });
    }

    public static void showEmptyLoader(Context context) {
        // Opens the full-screen loader layout with no cancel action and no back or outside
        // dismissal; only dismissDialog closes it, and only while currentDialog still points at
        // it.
        showLoaderDialog(context, "", "", false, null);
    }

    public static void applyBoldFont(Context context, View... views) {
        // ResourcesCompat loads the bundled font resource. Button and EditText extend TextView, so
        // the first check already covers them and the later checks set the same typeface again.
        // Views that are not text views are skipped.
        Typeface boldFont = android.support.v4.content.res.ResourcesCompat.getFont(context, R.font.myriadpro_bold);
        for (View v : views) {
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(boldFont);
            }
            if (v instanceof Button) {
                ((Button) v).setTypeface(boldFont);
            }
            if (v instanceof EditText) {
                ((EditText) v).setTypeface(boldFont);
            }
        }
    }

    public static void applySemiBoldFont(Context context, View... views) {
        // Same steps as applyBoldFont with the semibold face; non-text views are left unchanged.
        Typeface semiBoldFont = android.support.v4.content.res.ResourcesCompat.getFont(context, R.font.myriadpro_semibold);
        for (View v : views) {
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(semiBoldFont);
            }
            if (v instanceof Button) {
                ((Button) v).setTypeface(semiBoldFont);
            }
            if (v instanceof EditText) {
                ((EditText) v).setTypeface(semiBoldFont);
            }
        }
    }

    public static void applyRegularFont(Context context, View... views) {
        // Same steps as applyBoldFont with the regular face.
        Typeface regularFont = android.support.v4.content.res.ResourcesCompat.getFont(context, R.font.myriadpro_regular);
        for (View v : views) {
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(regularFont);
            }
            if (v instanceof Button) {
                ((Button) v).setTypeface(regularFont);
            }
            if (v instanceof EditText) {
                ((EditText) v).setTypeface(regularFont);
            }
        }
    }

    public static void applyLightFont(Context context, View... views) {
        // Same steps as applyBoldFont with the light face.
        Typeface lightFont = android.support.v4.content.res.ResourcesCompat.getFont(context, R.font.myriadpro_light);
        for (View v : views) {
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(lightFont);
            }
            if (v instanceof Button) {
                ((Button) v).setTypeface(lightFont);
            }
            if (v instanceof EditText) {
                ((EditText) v).setTypeface(lightFont);
            }
        }
    }

    public static void showSnackbar(View view, String message, int length) {
        // length takes a Snackbar duration constant such as LENGTH_SHORT, or a duration in
        // milliseconds.
        Snackbar snackbar = Snackbar.make(view, message, length);
        snackbar.show();
        View snackbarView = snackbar.getView();
        // The text view is styled after show(); it is the same view the Snackbar displays, so the
        // white, centred text still applies.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public static void showSnackbarWithAction(View view, String message, int length, String action,
                                              View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(view, message, length);
        // Clicking the action runs the listener, and the Snackbar then closes itself.
        snackbar.setAction(action, listener);
        snackbar.show();
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, for example in
        // airplane mode, so the null check alone gives false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    public static boolean isValidPhone(String phone) {
        // Accepts exactly ten ASCII digits: "0123456789" passes, but a leading "+" or a space
        // fails the digit test, and empty or null fails the first check.
        return !TextUtils.isEmpty(phone) && TextUtils.isDigitsOnly(phone) && phone.length() == 10;
    }

    public static void postEventWithClassName(final ApiResponse apiError, final String className) {
        try {
            // Uses the application context and never shows an alert, so it only posts the event.
            postEventWithClassName(apiError, className, AppApplication.getAppContext(), false);
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    public static void postEventWithClassName(ApiResponse apiError, String className, Context context, boolean shouldShowAlert) {
        try {
            // Round-trips the response through JSON so a "className" key can be added. The result
            // is read back as an ErrorResponse, which is what EventBus subscribers receive.
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String json = gson.toJson(apiError);
            JSONObject jsonMsg = new JSONObject(json);
            jsonMsg.put("className", className);
            ErrorResponse errorResponse = gson.fromJson((jsonMsg.toString()), ErrorResponse.class);
            org.greenrobot.eventbus.EventBus.getDefault().post(errorResponse);
            // The alert opens only after the event has been posted. Status "500" picks the
            // server-error screen, and any other code picks PAGE_NOT_FOUND.
            if (shouldShowAlert) {
                if (errorResponse.getStatusCode().equals("500")) {
                    DialogUtils.showErrorDialog(context, AppConfig.ErrorType.SERVER_ERROR);
                } else {
                    DialogUtils.showErrorDialog(context, AppConfig.ErrorType.PAGE_NOT_FOUND);
                }
            }
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    public static void postEventAs(Type type, Object o) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Converts between types by field name: fields of o that the target type lacks are
            // dropped, and target fields with no match keep Gson's defaults. Subscribers for the
            // target type then receive it.
            String json = gson.toJson(o);
            Object event = gson.fromJson(json, type);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    public static void postErrorWithClassName(String message, String className) {
        try {
            // Uses the application context and no alert, so this only builds and posts the error
            // event.
            DialogUtils.postErrorWithContext(message, className, AppApplication.getAppContext(), false);
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    public static void postErrorWithContext(String message, String className, Context context, boolean shouldShowAlert) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            char doubleQuote = '"';
            char semiColn = ':';
            // The message is placed between quotes in hand-built JSON, so double quotes become
            // dots and colons become underscores. For example, Error: "x" becomes Error_ .x.
            // before parsing.
            message = message.replace(doubleQuote, '.');
            message = message.replace(semiColn, '_');
            String json = "{\n" +
                    "\"status\": \"error\",\n" +
                    "\"className\": \"" + className + "\"," + "\n" +
                    "\"status_code\": \"400\",\n" +
                    "\"message\": \"" + message + "\",\n" +
                    "\"extra_param\": \"" + "" + "\"\n" +
                    "}";
            // Logged at error level with the full JSON so the posted text can be seen in the log.
            AppLogger.error("API error msg: " + json);
            ErrorResponse errorResponse = gson.fromJson((json), ErrorResponse.class);
            org.greenrobot.eventbus.EventBus.getDefault().post(errorResponse);
            // Picks the dialog by the status code read back from the parsed ErrorResponse.
            if (shouldShowAlert) {
                if (errorResponse.getStatusCode().equals("500")) {
                    DialogUtils.showErrorDialog(context, AppConfig.ErrorType.SERVER_ERROR);
                } else {
                    DialogUtils.showErrorDialog(context, AppConfig.ErrorType.PAGE_NOT_FOUND);
                }
            }
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    public static void postErrorMessage(String message) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            char doubleQuote = '"';
            char semiColn = ':';
            // Same substitutions as postErrorWithContext. This variant has no className key and
            // never shows a dialog.
            message = message.replace(doubleQuote, '.');
            message = message.replace(semiColn, '_');
            String json = "{\n" +
                    "\"status\": \"error\",\n" +
                    "\"status_code\": \"400\",\n" +
                    "\"message\": \"" + message + "\",\n" +
                    "\"extra_param\": \"" + "" + "\"\n" +
                    "}";
            AppLogger.error("API error msg: " + json);
            ErrorResponse errorResponse = gson.fromJson((json), ErrorResponse.class);
            org.greenrobot.eventbus.EventBus.getDefault().post(errorResponse);

        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    // Re-reads the object as a membership response and posts its plan list converted to the given type
    public static void postListEvent(Type typeOfObject, Object o) {
        // Serialising first lets any object with the membership response's JSON shape be handled
        // the same way.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String jsonList = gson.toJson(o);
        try {
            MembershipResponse response = gson.fromJson(jsonList, MembershipResponse.class);
            // A null plan list throws here, before anything is posted; the exception is caught and
            // only logged.
            AppLogger.error("cojunt is" + response.getMembershipPlans().size());
            String json = gson.toJson(response.getMembershipPlans());
            AppLogger.error(json);
            // The plan list is read back as typeOfObject, so subscribers for that type receive the
            // list directly instead of the wrapping response.
            org.greenrobot.eventbus.EventBus.getDefault().post(gson.fromJson(json, typeOfObject));
        } catch (Exception ex) {
            AppLogger.error(ex.getLocalizedMessage());
        }
    }

    public static String currentDayName() {
        String day = "";
        // "EEEE" gives the full weekday name in the device's default locale, for example Monday in
        // an English locale.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE");
        try {
            // A formatting failure leaves the empty string as the result.
            day = simpleDateformat.format(new Date());
        } catch (Exception ex) {
        }
        return day;
    }

    public static Date parseDate(String sDate, String format) {
        Date date = null;
        try {
            // The pattern follows SimpleDateFormat rules. An invalid pattern or unparseable text
            // returns null, and DateFormat.parse(String) ignores text after the matched part, so
            // callers must check for null.
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            date = dateFormat.parse(sDate);
        } catch (Exception ex) {
        }
        return date;
    }
}
