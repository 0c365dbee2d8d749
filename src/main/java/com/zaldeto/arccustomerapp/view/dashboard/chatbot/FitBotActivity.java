/*
 * A chat screen sends user text to a conversational agent service and shows the replies in a
 * RecyclerView. The shared messages list is edited here and rendered by ChatAdapter. Each request
 * carries an AIOriginalRequest holding the API key, user id and a followUpIntent context.
 * sendFollowUp replaces that context, and later queries reuse it. Replies run through an AsyncTask
 * and a temporary "TYPING" entry. Workout actions go through WorkoutClient, and their results come
 * back over EventBus, which is registered between onStart and onStop.
 */
package com.zaldeto.arccustomerapp.view.dashboard.chatbot;

import ai.api.AIDataService;
import ai.api.AIServiceException;
import ai.api.android.AIService;
import ai.api.model.AIOriginalRequest;
import ai.api.model.AIRequest;
import ai.api.model.AIResponse;
import ai.api.model.Result;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.chat.MessageContent;
import com.zaldeto.arccustomerapp.model.chatbot.MessageContentList;
import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.viewModel.workout.client.WorkoutClient;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FitBotActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, ChatAdapter.ChatActionListener {

    /**
     * These sender tags, plus the "TYPING" tag used for the waiting placeholder, are the values
     * stored in ChatMessage.sender.
     */
    private String botSender = "bot";
    private String userSender = "user";
    private RecyclerView recyclerView;
    private EditText messageEditText;
    /**
     * The adapter holds this same list, so every add or remove here must be followed by a notify
     * call to keep the display in step.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private RelativeLayout navBarLayout;
    private ImageButton backButton;
    private RelativeLayout messageLayout;
    private RelativeLayout addButton;
    private ImageView fabImage;
    private LinearLayoutManager layoutManager;
    private AIService aiService;
    private AIRequest aiRequest;
    /**
     * This is the context sent with the opening greeting. Later contexts are set only through
     * sendFollowUp.
     */
    private String followUpIntent = "Controller";
    AIOriginalRequest originalRequest;
    AIDataService aiDataService;
    private TextView nameText;
    private ImageView botImage;
    /**
     * This records the last workout action started, so onSuccessEvent can tell what the server
     * reply belongs to.
     */
    private String pendingAction = "";

    /**
     * The field is static so the chosen level can be read outside this activity. It is reset on
     * each onCreate and set in onOptionSelected.
     */
    public static String selectedLevel = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppApplication.secureScreens) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }
        setContentView(R.layout.activity_fit_bot);
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            navBarLayout = (RelativeLayout) findViewById(R.id.navBarLayout);
            backButton = (ImageButton) findViewById(R.id.backBtn);
            messageLayout = (RelativeLayout) findViewById(R.id.messageEdtLayout);
            addButton = (RelativeLayout) findViewById(R.id.addBtn);
            fabImage = (ImageView) findViewById(R.id.fab_img);
            messageEditText = (EditText) findViewById(R.id.editText);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            nameText = (TextView) findViewById(R.id.nameTxt);
            botImage = (ImageView) findViewById(R.id.botImg);
            selectedLevel = "";

            recyclerView.setHasFixedSize(true);

            layoutManager = new LinearLayoutManager(this);
            // stackFromEnd keeps a short conversation pinned to the bottom, like a chat thread.
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);
            // The "from" extra is handed to the adapter and checked again by the back button.
            chatAdapter = new ChatAdapter(messages, this,getIntent().getStringExtra("from"));
            recyclerView.setAdapter(chatAdapter);


            final ai.api.android.AIConfiguration config = new ai.api.android.AIConfiguration("YOUR_CLIENT_ACCESS_TOKEN",
                    ai.api.AIConfiguration.SupportedLanguages.English, ai.api.android.AIConfiguration.RecognitionEngine.System);
            // The agent endpoint is the app's API base URL with "agent/" appended, so requests go
            // to the app's own backend.
            config.setServiceUrl(getString(R.string.api_base_url) + "agent/");
            aiService = AIService.getService(this, config);
            aiDataService = new AIDataService(config);
            aiRequest = new AIRequest();

            // create chat context
            originalRequest = new AIOriginalRequest();
            originalRequest.setSource("ARC");
            Map<String, String> eventData = new HashMap<>();
            eventData.put("authorization", AppConfig.apiKey);
            // The user id falls back to "0" when no id is stored in AppPrefs.
            eventData.put("CustomerUserId", AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"));
            eventData.put("followUpIntent", followUpIntent);
            originalRequest.setData(eventData);
            // aiRequest serves only as the holder of the current context; every actual query
            // builds its own AIRequest and copies this original request into it.
            aiRequest.setOriginalRequest(originalRequest);

            // The greeting is sent with isQuery false, so it is not echoed as a user bubble.
            sendQuery("Hi", false);


            addButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            nameText.setText(AppConfig.fcName);
            DialogUtils.applyBoldFont(this,nameText);
            DialogUtils.loadRoundedImageWithLoader(this,botImage, AppConfig.fcImage,false);

        } catch (Exception e) {
            AppLogger.debug(e.getLocalizedMessage());
        }
    }


    /**
     * This swaps in a fresh context with the given followUpIntent and then sends the query. For
     * example, "Assign workout" leads here with "Personalization" and a silent "Hi", and every
     * later query carries "Personalization" until the context is replaced again.
     */
    private void sendFollowUp(String eventType, String query, boolean isQuery) {

        originalRequest = new AIOriginalRequest();
        originalRequest.setSource("ARC");
        Map<String, String> eventData = new HashMap<>();
        eventData.put("authorization", AppConfig.apiKey);
        eventData.put("CustomerUserId", AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"));
        eventData.put("followUpIntent", eventType);
        originalRequest.setData(eventData);
        aiRequest.setOriginalRequest(originalRequest);
        sendQuery(query, isQuery);
    }


    /**
     * The keyboard is hidden first. When isQuery is true the text is echoed as a user bubble. Then
     * the query either switches context or is sent to the agent.
     */
    private void sendQuery(final String query, boolean isQuery) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (isQuery) {
            addTextMessage(query, userSender);
        }

        // Matching is exact and case-sensitive, so "assign workout" takes the default branch and
        // goes to the agent as plain text.
        switch (query) {

            case "Assign workout":
            case "I want a new personalised workout":
                sendFollowUp("Personalization", "Hi", false);
                break;
            default:
                // A "TYPING" entry is shown while waiting. onPostExecute removes the newest typing
                // entry, and each query goes out in its own request.
                addTextMessage("", "TYPING");
                final AIRequest queryRequest = new AIRequest(query);
                // The current context object is shared by reference. A later sendFollowUp creates
                // a new object, so requests already in flight keep the old context.
                queryRequest.setOriginalRequest(aiRequest.getOriginalRequest());
                new AsyncTask<AIRequest, Void, AIResponse>() {
                    @Override
                    protected AIResponse doInBackground(AIRequest... requests) {
                        final AIRequest request = requests[0];
                        AIResponse response = null;
                        try {
                            // The request runs off the main thread. On AIServiceException the
                            // response stays null.
                            response = aiDataService.request(request);
                            Log.d("response", response.getResult().toString());
                        } catch (AIServiceException e) {
                            e.printStackTrace();
                        }

                        return response;
                    }

                    @Override
                    protected void onPostExecute(AIResponse response) {
                        // The placeholder is removed before the null check, so a failed request
                        // still clears the typing entry.
                        removeTypingMessage();
                        if (response != null) {
                            final Result result = response.getResult();

                            String speech = result.getFulfillment().getSpeech();
                            try {

                                // The fulfillment data is parsed as a MessageContentList JSON, and
                                // each message becomes its own bot entry in order.
                                String myJson = result.getFulfillment().getData().toString();
                                Log.d("full", result.getFulfillment().getData().toString());

                                List<MessageContent> messageArrays = new Gson().fromJson(myJson, MessageContentList.class).getMessages();
                                for (int i = 0; i < messageArrays.size(); i++) {

                                    addMessage(messageArrays.get(i), botSender);
                                }
                            } catch (Exception e) {
                                // If reading or parsing the data throws, the reply falls back to
                                // the plain speech text as a single bot message.
                                addTextMessage(speech, "bot");
                                e.printStackTrace();
                            }
                        }
                    }
                }.execute(queryRequest);

                break;
        }

    }


    /**
     * Both add helpers append, refresh the whole list and scroll to the newest entry.
     */
    private void addMessage(MessageContent payload, String sender) {
        ChatMessage message = new ChatMessage(payload, sender);
        messages.add(message);
        chatAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    private void addTextMessage(String text, String sender) {
        ChatMessage message = new ChatMessage(text, sender);
        messages.add(message);
        chatAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    /**
     * Removes the newest typing entry. Without one the list stays unchanged.
     */
    private void removeTypingMessage() {
        try {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if ("TYPING".equals(messages.get(i).getSender())) { messages.remove(i); break; }
            }
            // The list is refreshed even when no typing entry was found.
            chatAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    @Override
    public void onOptionSelected(String data, int position) {

        // The position indexes the shared messages list, and the entry there must be a payload
        // message because text entries have a null payload.
        String question = messages.get(position).getPayload().getSpeech();

        // Both sides are upper-cased, so the level question matches regardless of case. For
        // example, answering "Beginner" stores "Beginner" in selectedLevel.
        if(question.toUpperCase().equals("At what level are you?".toUpperCase())) {
            selectedLevel = data;
        }

        // The option entry is removed before the answer is echoed, so the chosen value replaces
        // the choice bubble.
        messages.remove(position);
        sendQuery(data, true);
    }

    @Override
    public void onActionSelected(String data, String actionType) {
        // Only CHANGE_WORKOUT is handled. Other action types create a client and do nothing.
        WorkoutClient client = new WorkoutClient(this);

        switch (actionType) {
            case "CHANGE_WORKOUT":
                // A typing entry is shown while the delete runs. The outcome arrives through
                // onSuccessEvent or onError, and either one removes the entry.
                pendingAction = actionType;
                addTextMessage("", "TYPING");
                client.deleteWorkout();
                break;
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.backBtn:
                final Intent toHome = new Intent(FitBotActivity.this, AppHomePageActitvity.class);
                // Coming from login, the home screen is started directly. Otherwise the home
                // Intent is returned to the caller with result code 123. The activity finishes in
                // both cases.
                if(getIntent().getStringExtra("from").equals("Login")) {
                    startActivity(toHome);
                } else {
                    setResult(123,toHome);
                }
                finish();

                break;

            case R.id.addBtn:
                // Only trimmed, non-empty text is sent, but the input field is cleared either way.
                String message = messageEditText.getText().toString().trim();
                if (!message.equals("")) {
                    sendQuery(message, true);
                }
                messageEditText.setText("");
            default:
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only while the activity is started, so events posted after onStop are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ErrorResponse drops the newest typing entry.
     */
    @Subscribe
    public void onError(ErrorResponse response) {
        removeTypingMessage();

    }

    /**
     * Every ApiResponse clears a typing entry. On status "success", both branches restart the
     * conversation with a silent "Hi" under the current context. pendingAction is not cleared.
     */
    @Subscribe
    public void onSuccessEvent(ApiResponse response) {
        removeTypingMessage();
        if(response.getStatus().equals("success")){
            switch (pendingAction) {
                case "CHANGE_WORKOUT":
                    sendQuery("Hi", false);
                    break;

                default:
                    sendQuery("Hi", false);
                    break;
            }
        }
    }
}
