/*
 * Renders a chatbot conversation in a RecyclerView, where each row is one ChatMessage shown as a
 * user bubble, a typing indicator or a bot reply. Bot replies are laid out by their payload type
 * as text, an image, a link card, a height and weight form, an option list or a row of quick
 * replies. User input from these rows is sent back to the hosting Context through
 * ChatActionListener when it implements that interface, while some link and option choices start
 * other activities directly. The nested QuickReplyAdapter and OptionsAdapter store the parent
 * message index as a view tag, and click handlers read it back to find the message they belong to.
 */
package com.zaldeto.arccustomerapp.view.dashboard.chatbot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.chat.MessageContent;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.FCInfoActivity;
import com.zaldeto.arccustomerapp.view.dashboard.settings.ContactActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.UserSubscriptionsActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves a single view type: every row inflates the same cell layout, and bindChatView shows only
 * the part of it that the message needs.
 */
public class ChatAdapter extends RecyclerView.Adapter{

    /**
     * Backing list shared with the caller; the adapter reads from it by position but never adds to
     * it or removes from it.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    /**
     * Used for image loading, alerts, fonts and starting activities, and as the receiver of
     * relayed callbacks when it implements ChatActionListener.
     */
    Context context;
    /**
     * Compared against "Home" when a link card has no known action, to choose between just
     * finishing the screen and also opening the home page.
     */
    private String origin;

    /**
     * Callbacks the hosting screen implements to receive user replies and link actions from chat
     * rows.
     */
    public interface ChatActionListener{
        /**
         * Receives the reply text and the index of the chat message that produced it.
         */
        abstract void onOptionSelected(String title, int position);
        /**
         * Receives a status text together with the link action code from a link card.
         */
        abstract void onActionSelected(String message, String actionType);
    }

    /**
     * The list is stored as given and not copied, so later changes to it show up once the adapter
     * is notified.
     */
    public ChatAdapter(List<ChatMessage> messages, Context context, String origin) {
        this.messages = messages;
        this.context = context;
        this.origin = origin;
    }

    //region Relay Option
    private void relayOption(String title, int position) {
        // When the context does not implement the listener, the reply is dropped without any
        // error.
        if(context instanceof ChatActionListener){
            ((ChatActionListener)context).onOptionSelected(title, position);
        }
    }
    //endregion

    //region Relay action
    private void relayAction(String message, String actionType) {
        // Like relayOption, this does nothing unless the context implements ChatActionListener.
        if(context instanceof ChatActionListener){
            ((ChatActionListener)context).onActionSelected(message, actionType);
        }
    }
    //endregion

    //region Day selection alerts
    private void checkDaysSelected(int selectedCount) {
        // Called only for a failed weekday check. Any count other than 7 is treated as too few
        // days for the level, and exactly 7 is treated as too many.
        if(selectedCount != 7){
            showMinimumDaysError();
            return;
        }
        else{
            String err = "Please deselect a day to proceed as only six or less than six days are allowed";
            DialogUtils.showAlert(context,  err, "Error");
            return;
        }
    }

    /**
     * Builds the minimum-days message from the level read from FitBotActivity, so the wording
     * matches the thresholds used by the weekday check in the send handler.
     */
    private void showMinimumDaysError() {
        String days = "five";
        // Levels other than the three named ones fall back to "five", the same as Advanced.
        switch (FitBotActivity.selectedLevel){
            case "Beginner":
                days = "two";
                break;
            case "Intermediate":
                days = "three";
                break;
            case "Advanced":
                days = "five";
                break;
            default:
                days = "five";
                break;
        }

        String err = "Please select at least " + days +" days in a week";
        DialogUtils.showAlert(context,  err, "Error");
        return;
    }
    //endregion

    @Override
    public int getItemCount() {
        // One row per message, including any typing placeholder the caller puts in the list.
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return createChatViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ChatViewHolder.
        bindChatView((ChatViewHolder)holder, position);
    }

    /**
     * Picks what to show from the sender and then from the payload type, and attaches click
     * handlers that look up the message again at click time through the position stored in view
     * tags.
     */
    public void bindChatView(final ChatViewHolder holder, final int position){
        try {
            ChatMessage message = messages.get(position);

            // Rows are recycled, so every optional section is hidden first; otherwise a reused
            // holder would keep showing parts of the message it showed before.
            DialogUtils.hideViews(holder.userText, holder.botText, holder.typingView, holder.linkCard, holder.inputCard, holder.quickReplyRecycler, holder.optionsCard, holder.imageView);

            // The sender values "user" and "TYPING" are checked first, and every other sender is
            // treated as the bot.
            if(message.getSender().equals("user")){
                holder.userText.setVisibility(View.VISIBLE);
                holder.userText.setText(message.getText());
            }
            else if(message.getSender().equals("TYPING")){
                //Loading
                holder.typingView.setVisibility(View.VISIBLE);
            }
            else{
                // A bot message without a payload falls through to the plain text branch below.
                MessageContent payload = message.getPayload();
                if(payload != null){
                    // Types 1 to 6 are handled here; any other type leaves every section hidden,
                    // so the row shows nothing.
                    switch (payload.getType()){

                        case 1:{
                            //Text
                            holder.botText.setVisibility(View.VISIBLE);
                            holder.botText.setText(payload.getSpeech());

                            break;
                        }

                        case 2:{
                            //Only image
                            holder.imageView.setVisibility(View.VISIBLE);
                            // The same loader is used for the link card image in type 3.
                            DialogUtils.loadImage(context, holder.imageView, payload.getImageUrl(), false);

                            break;
                        }

                        // The button's action comes from the payload link code, which the click
                        // handler reads again from the message list.
                        case 3:{
                            //Link with image
                            holder.linkCard.setVisibility(View.VISIBLE);

                            DialogUtils.loadImage(context, holder.linkImage, payload.getImageUrl(), false);

                            holder.linkTitle.setText(payload.getTitle());
                            holder.linkButton.setText(payload.getButtonText());

                            // The position is stored on the button so that the handler reads the
                            // message for the row it is currently bound to, not one captured
                            // earlier.
                            holder.linkButton.setTag(position);
                            // setOnClickListener replaces any handler left from an earlier bind of
                            // this recycled holder.
                            holder.linkButton.setOnClickListener( new View.OnClickListener() {
                                public void onClick(View v) {
                                    int position = (int) v.getTag();
                                    ChatMessage message = messages.get(position);
                                    String action = message.getPayload().getLink();
                                    // A null link would throw here, since switching on a String
                                    // needs a non-null value.
                                    switch (action){
                                        // "WORKOUT" is matched so that it avoids the default
                                        // branch, but no action is taken.
                                        case "WORKOUT":{
                                        }break;

                                        // This is the only link action passed on to the host
                                        // instead of opening a screen.
                                        case "CHANGE_WORKOUT":{
                                            //Change Planned Workouts
                                            relayAction("Please wait", action);
                                        }break;

                                        // The current activity is finished before the new screen
                                        // starts, so going back does not return to this chat; the
                                        // cast expects the context to be an Activity.
                                        case "MEMBERSHIPS":{
                                            //Memberships
                                            ((Activity) context).finish();
                                            context.startActivity(new Intent(context, UserSubscriptionsActivity.class));
                                        }break;

                                        case "GYM_INFO":{
                                            //FC Info
                                            ((Activity) context).finish();
                                            context.startActivity(new Intent(context, FCInfoActivity.class));
                                        }break;

                                        case "CONTACT_FC":{
                                            //Contact
                                            ((Activity) context).finish();
                                            context.startActivity(new Intent(context, ContactActivity.class));
                                        }break;

                                        // Any unknown action code closes the chat. When the chat
                                        // was not opened from "Home", the home page is also
                                        // started so the user has somewhere to land.
                                        default:{
                                            if(origin.equals("Home")){
                                                ((Activity) context).finish();
                                            }else{
                                                ((Activity) context).finish();
                                                context.startActivity(new Intent(context, AppHomePageActitvity.class));
                                            }
                                        }
                                    }
                                }
                            });

                            break;
                        }

                        // Form that collects weight in kg and height in feet and inches, then
                        // sends them as one sentence.
                        case 4:{
                            //Height and Weight
                            holder.inputCard.setVisibility(View.VISIBLE);

                            // Stored so that the relayed reply carries this message's index.
                            holder.inputSendButton.setTag(position);
                            holder.inputSendButton.setOnClickListener( new View.OnClickListener() {
                                public void onClick(View v) {
                                    //Send
                                    String inchesText = "0 inch";
                                    // Inches are optional. For example, weight 70, feet 5 and
                                    // empty inches give "My weight is 70 kg and height is 5 ft 0
                                    // inch"; with inches 8 the end reads "5 ft 8 inches".
                                    if(!holder.inchesField.getText().toString().isEmpty()){
                                        inchesText = holder.inchesField.getText() + " inches";
                                    }

                                    // Both weight and feet are needed. If either is missing, an
                                    // inline error is set on each empty field and nothing is
                                    // relayed.
                                    if(!holder.weightField.getText().toString().isEmpty() && !holder.feetField.getText().toString().isEmpty()){
                                        relayOption("My weight is " + holder.weightField.getText() + " kg and height is " + holder.feetField.getText() + " ft " + inchesText, (int)v.getTag());
                                    }
                                    else {
                                        if(holder.weightField.getText().toString().isEmpty()){
                                            holder.weightField.setError("Please enter your weight");
                                        }
                                        if(holder.feetField.getText().toString().isEmpty()){
                                            holder.feetField.setError("Please enter feet");
                                        }
                                        return;
                                    }

                                }
                            });

                            break;
                        }

                        // Option list. Single-select replies are sent on tap, and multi-select
                        // replies are sent with the card's send button.
                        case 5:{
                            //Options with single or multiple selection
                            holder.optionsCard.setVisibility(View.VISIBLE);
                            holder.optionsTitle.setText(payload.getTitle());

                            holder.optionsRecycler.setLayoutManager(new LinearLayoutManager(context));
                            // Set to the same position as the send button's tag, so the send
                            // handler can check that the list it reads belongs to the same
                            // message.
                            holder.optionsRecycler.setTag(position);

                            // A new adapter is made on every bind, so checked options reset
                            // whenever this row is bound again.
                            final OptionsAdapter optionsAdapter = new OptionsAdapter(payload.getReplies(), payload.getIsMultiSelect(), position);
                            holder.optionsRecycler.setAdapter(optionsAdapter);

                            // Any multi-select value other than 1, including 0, takes the
                            // tap-to-send path.
                            if(payload.getIsMultiSelect() != 1){

                                // addOnItemTouchListener adds to the listeners already on the
                                // RecyclerView, so a recycled holder keeps those from earlier
                                // binds as well.
                                holder.optionsRecycler.addOnItemTouchListener(
                                        new RecyclerItemClickListener(context,
                                                holder.optionsRecycler,
                                                new RecyclerItemClickListener.OnItemClickListener() {

                                                    @Override
                                                    public void onItemTouchDown(View childView, int adapterPosition) {

                                                    }

                                                    @Override
                                                    public void onItemTouchUp(View childView, int adapterPosition) {

                                                    }

                                                    @Override
                                                    public void onItemClick(View view, int position) {
                                                        try{
                                                            // Expects the tapped view's tag to hold the message
                                                            // index, as bindOption stores it on the cell layout.
                                                            int selectedPosition = (int)view.getTag();
                                                            ChatMessage selectedMessage = messages.get(selectedPosition);
                                                            TextView textView = view.findViewById(R.id.optionTitle);

                                                            // Checked again at tap time, and only the value 0
                                                            // relays a choice.
                                                            if(selectedMessage.getPayload().getIsMultiSelect() == 0){
                                                                //Relay the single selection option to the activity
                                                                switch (textView.getText().toString()){
                                                                    // These contact wordings open the contact screen
                                                                    // directly, without finishing this activity and
                                                                    // without relaying anything to the host.
                                                                    case "I want to contact the gym":
                                                                    case "I want to contact the Fitness Studio":
                                                                    case "Contact the gym":
                                                                    case "Contact Studio":
                                                                    case "Contact":{
                                                                        //Open the contact screen
                                                                        context.startActivity(new Intent(context, ContactActivity.class));
                                                                    } break;

                                                                    // Every other option title is sent to the host as
                                                                    // the user's reply.
                                                                    default: {
                                                                        relayOption(textView.getText().toString(), (int) view.getTag());
                                                                    }
                                                                }

                                                            }
                                                        } catch (Exception e){
                                                            AppLogger.error(e.getLocalizedMessage());
                                                        }

                                                    }
                                                })
                                );

                                // Replies are sent on tap in this mode, so no send button is
                                // needed.
                                holder.optionsSendButton.setVisibility(View.GONE);

                            }
                            else {
                                // In multi-select mode the selection is only sent when this button
                                // is pressed.
                                holder.optionsSendButton.setVisibility(View.VISIBLE);

                                // Stored so the handler can compare it with the options list tag
                                // and load the matching message.
                                holder.optionsSendButton.setTag(position);
                                holder.optionsSendButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        //Get the position of the message
                                        int viewPosition = (int) v.getTag();

                                        //Check that the options list still belongs to this message
                                        if((int) holder.optionsRecycler.getTag() == viewPosition){
                                            //Get the selected options
                                            List<String> selectedOptions = ((OptionsAdapter)holder.optionsRecycler.getAdapter()).getSelectedOptions();
                                            // The payload is read at click time. When its title
                                            // matches the weekday question, ignoring case, the
                                            // selection count is checked against the level's
                                            // minimum before anything is sent.
                                            MessageContent payload = messages.get(viewPosition).getPayload();

                                            //Check if the input option is used for selecting the days in a week

                                            if(payload.getTitle() != null && payload.getTitle().toLowerCase().equals("On what days you workout?".toLowerCase())){
                                                //Weekly day selection
                                                if((!(selectedOptions.size() >= 2 && FitBotActivity.selectedLevel.equals("Beginner"))
                                                        && !(selectedOptions.size() >= 3 && FitBotActivity.selectedLevel.equals("Intermediate"))
                                                        && !(selectedOptions.size() >= 5 && FitBotActivity.selectedLevel.equals("Advanced")))
                                                        || selectedOptions.size() == 1
                                                        || selectedOptions.size() == 7){
                                                    // Reached when the count is below the level's
                                                    // minimum (Beginner 2, Intermediate 3, Advanced 5),
                                                    // is exactly 1, or is all 7 days. For example,
                                                    // Advanced with 4 days shows "at least five days",
                                                    // and any level with 7 days shows the deselect
                                                    // error. An unrecognised level fails all three
                                                    // minimums, so it always ends here.
                                                    checkDaysSelected(selectedOptions.size());
                                                    return;
                                                }
                                            }

                                            // Joins the choices in the order they were checked.
                                            // For example, ["Mon", "Wed"] gives "Mon, Wed", and an
                                            // empty selection gives an empty string that is still
                                            // relayed.
                                            String results = "";
                                            for(int i=0; i<selectedOptions.size(); i++){
                                                results += selectedOptions.get(i);
                                                if(i != selectedOptions.size()-1){
                                                    results += ", ";
                                                }
                                            }

                                            //Relay the user reply
                                            relayOption(results, viewPosition);
                                        }

                                    }
                                });
                            }

                            break;
                        }

                        // A horizontal strip of quick reply chips, each sent on tap.
                        case 6:
                        {
                            //Quick Options
                            holder.quickReplyRecycler.setVisibility(View.VISIBLE);
                            // The third argument reverses the layout, so the first reply is placed
                            // at the end edge of the strip.
                            holder.quickReplyRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));

                            // The message index passed here becomes each chip's tag, and the click
                            // handler reads it back.
                            final QuickReplyAdapter quickAdapter = new QuickReplyAdapter(payload.getReplies(), position);
                            holder.quickReplyRecycler.setAdapter(quickAdapter);

                            // As with the options list, this listener is added on every bind and
                            // is not replaced.
                            holder.quickReplyRecycler.addOnItemTouchListener(
                                    new RecyclerItemClickListener(context,
                                            holder.quickReplyRecycler,
                                            new RecyclerItemClickListener.OnItemClickListener() {

                                                @Override
                                                public void onItemTouchDown(View childView, int adapterPosition) {

                                                }

                                                @Override
                                                public void onItemTouchUp(View childView, int adapterPosition) {

                                                }

                                                @Override
                                                public void onItemClick(View view, int position) {
                                                    // The tag read here is the message index that
                                                    // bindReply stored on the chip's layout.
                                                    TextView textView = view.findViewById(R.id.label);
                                                    relayOption(textView.getText().toString(), (int) view.getTag());

                                                }
                                            })
                            );

                            break;
                        }
                    }

                }
                else{
                    //No payload, so normally display the message
                    holder.botText.setVisibility(View.VISIBLE);
                    holder.botText.setText(message.getText());
                }

            }

        } catch (Exception e){
            // Any failure while binding is logged, so the row stays in whatever partly bound state
            // it had reached.
            Log.d("", e.getLocalizedMessage());
        }

    }

    //region ChatViewHolder
    public ChatViewHolder createChatViewHolder(ViewGroup parent, int viewType){
        // The cell contains every section any message type can need; bindChatView only changes
        // their visibility.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fit_bot_chat_cell, parent, false);
        return new ChatViewHolder(view);
    }
    /**
     * Looks up every section of the shared cell once, when it is created, so binding only sets
     * text, visibility and listeners.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        private TextView userText, botText;
        private ImageView imageView, linkImage;
        private CardView linkCard, inputCard, optionsCard;
        private SpinKitView typingView;
        private RecyclerView quickReplyRecycler, optionsRecycler;
        private TextView linkTitle, linkButton, weightLabel, heightLabel, inputSendButton, optionsTitle, optionsSendButton;
        private EditText weightField, inchesField, feetField;
        private TextView titleView;

        public ChatViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView)itemView.findViewById(R.id.onlyImgCard);
            optionsCard = (CardView)itemView.findViewById(R.id.optionsCard);
            optionsSendButton = (TextView)itemView.findViewById(R.id.optionsSendBtn);
            optionsRecycler = (RecyclerView)itemView.findViewById(R.id.optionsRecyclerView);
            optionsTitle = (TextView)itemView.findViewById(R.id.optionCardTitle);
            inputCard = (CardView)itemView.findViewById(R.id.whInputCard);
            inputSendButton = (TextView)itemView.findViewById(R.id.whSendBtn);
            inchesField = (EditText) itemView.findViewById(R.id.inchesEdtTxt);
            feetField = (EditText) itemView.findViewById(R.id.feetEdtTxt);
            heightLabel = (TextView) itemView.findViewById(R.id.enterHeightTxt);
            weightField = (EditText) itemView.findViewById(R.id.weightEdtTxt);
            weightLabel = (TextView) itemView.findViewById(R.id.enterWeightTxt);
            titleView = (TextView)itemView.findViewById(R.id.title);
            linkCard = (CardView)itemView.findViewById(R.id.linkCard);
            linkButton = (TextView)itemView.findViewById(R.id.linkBtn);
            linkTitle = (TextView)itemView.findViewById(R.id.linkTitle);
            linkImage = (ImageView)itemView.findViewById(R.id.linkCardImage);
            quickReplyRecycler = (RecyclerView)itemView.findViewById(R.id.quickReply);
            typingView = (SpinKitView)itemView.findViewById(R.id.typingCard);
            userText = (TextView)itemView.findViewById(R.id.user);
            botText = (TextView)itemView.findViewById(R.id.bot);

            // Fonts are applied once per holder, not on each bind, because recycled views keep
            // them.
            DialogUtils.applyRegularFont(context, botText, userText, linkTitle, heightLabel, weightLabel, weightField, inchesField, feetField);
            DialogUtils.applyBoldFont(context, linkButton, titleView, inputSendButton, optionsTitle, optionsSendButton);
        }
    }
    //endregion

    //region Adapter Code for Quick Replies
    class QuickReplyAdapter extends RecyclerView.Adapter{
        /**
         * Reply labels for one quick-reply message; the list is used as given, not copied.
         */
        private List<String> replies = new ArrayList<>();
        /**
         * Index of the owning chat message, stored on each chip so that taps can report which
         * message they came from.
         */
        private int messageIndex = 0;

        public QuickReplyAdapter(List<String> replies, int messageIndex){
            this.replies = replies;
            this.messageIndex = messageIndex;
        }

        @Override
        public int getItemCount() {
            return replies.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createReplyViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindReply((QuickReplyViewHolder)holder, position);
        }

        /**
         * Every chip gets the same messageIndex tag; the label text, not its position, tells the
         * replies apart.
         */
        public void bindReply(QuickReplyViewHolder holder, final int position){
            try {
                holder.labelText.setText(replies.get(position));
                // The layout is the view that RecyclerItemClickListener is expected to report in
                // onItemClick.
                holder.layout.setTag(messageIndex);


            } catch (Exception e){
               e.printStackTrace();
            }

        }

        //region QuickReplyViewHolder
        public QuickReplyViewHolder createReplyViewHolder(ViewGroup parent, int viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quickreply_cell, parent, false);
            return new QuickReplyViewHolder(view);
        }
        /**
         * Holds the label text and the layout that carries the message index tag.
         */
        class QuickReplyViewHolder extends RecyclerView.ViewHolder {
            private TextView labelText;
            private RelativeLayout layout;

            public QuickReplyViewHolder(View itemView) {
                super(itemView);
                labelText = (TextView)itemView.findViewById(R.id.label);
                layout = (RelativeLayout) itemView.findViewById(R.id.layout);

                DialogUtils.applyRegularFont(context, labelText);
            }
        }
        //endregion
    }
    //endregion

    //region Adapter code for options
    class OptionsAdapter extends RecyclerView.Adapter{
        /**
         * Option labels shown in order. The same strings are kept in selectedOptions, so duplicate
         * labels could not be told apart there.
         */
        private List<String> options;
        /**
         * A value of 1 shows checkboxes and lets taps toggle selection; other values show no
         * checkbox.
         */
        private int selectionMode;
        /**
         * Labels checked so far in the order they were picked, read by the parent's send button
         * through getSelectedOptions.
         */
        private List<String> selectedOptions = new ArrayList<>();
        /**
         * Index of the owning chat message, stored on each cell layout for the parent's tap
         * handler.
         */
        private int messageIndex;

        public OptionsAdapter(List<String> options, int selectionMode, int messageIndex){
            this.options = options;
            this.selectionMode = selectionMode;
            this.messageIndex = messageIndex;
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createOptionViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindOption((OptionViewHolder)holder, position);
        }

        /**
         * Sets the text and tags on every bind, and adds the toggle handler only in multi-select
         * mode.
         */
        public void bindOption(final OptionViewHolder holder, final int position){
            try {
                holder.titleText.setText(options.get(position));
                // The item position is stored on the title and the checkbox, while the cell layout
                // gets the message index instead.
                holder.titleText.setTag(position);
                holder.checkBox.setVisibility(View.GONE);
                holder.checkBox.setTag(position);
                // The parent's single-select handler reads this tag back as the message index.
                holder.cellLayout.setTag(messageIndex);

                // Outside multi-select mode the cell gets no click handler from here, and taps are
                // handled by the parent's item touch listener.
                if (selectionMode == 1){

                    holder.checkBox.setVisibility(View.VISIBLE);
                    // The checkbox itself ignores taps, so it only changes through the cell
                    // handler below, which keeps it in step with selectedOptions.
                    holder.checkBox.setClickable(false);

                    // The cell looks up its own checkbox and title, so the handler works on
                    // whichever row was tapped and not on the row that was first bound.
                    holder.cellLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //Check the selection mode
                            if(selectionMode == 1){

                                CheckBox checkBox = view.findViewById(R.id.checkbox);
                                TextView optionTitle = view.findViewById(R.id.optionTitle);

                                //Toggle the option
                                if(checkBox.isChecked()){
                                    // Removes the first list entry equal to this label, found with
                                    // indexOf.
                                    selectedOptions.remove(selectedOptions.indexOf(optionTitle.getText().toString()));
                                    checkBox.setChecked(false);
                                }
                                else{
                                    // Appends the label, so the joined reply follows the order of
                                    // tapping. For example, tapping Fri then Mon gives "Fri, Mon".
                                    selectedOptions.add(optionTitle.getText().toString());
                                    checkBox.setChecked(true);
                                }
                                if(selectedOptions.size() == 1){
                                }

                            }

                        }
                    });

                }


            } catch (Exception e){
                e.printStackTrace();
            }

        }

        //region OptionViewHolder
        public OptionViewHolder createOptionViewHolder(ViewGroup parent, int viewType){
            // Each option row is inflated from its own cell layout, separate from the chat cell.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatbot_option_card_cell, parent, false);
            return new OptionViewHolder(view);
        }
        /**
         * Holds the title, the checkbox and the cell layout that receives taps and the message
         * index tag.
         */
        class OptionViewHolder extends RecyclerView.ViewHolder {
            private TextView titleText;
            private CheckBox checkBox;
            private LinearLayout cellLayout;

            public OptionViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView)itemView.findViewById(R.id.optionTitle);
                checkBox = (CheckBox)itemView.findViewById(R.id.checkbox);
                cellLayout = (LinearLayout)itemView.findViewById(R.id.optionCellLayout);

                DialogUtils.applyRegularFont(context, titleText);
            }
        }
        //endregion

        public List<String> getSelectedOptions(){
            // Returns the live list rather than a copy, so later taps change what a caller already
            // holds.
            return selectedOptions;
        }
    }
    //endregion

}
