/*
 * Part of the stand-in for the fitness-centre API server: the replacement of the chatbot's api.ai
 * (Dialogflow V1) agent, a retired service. The app's ai.api client posts its V1 query JSON to
 * {base}agent/query and reads a V1 query response whose fulfillment.data holds the chat cards under
 * "ARC_DATA" (type 1 text, 2 image, 3 link card, 4 weight and height input, 5 options, 6 quick
 * replies). The intent is originalRequest.data.followUpIntent: "Controller" greets the customer
 * and answers about the workout, memberships, the centre and contacting it; "Personalization" asks
 * the level, the workout days, weight and height, and then assigns the customer a workout plan.
 */
package fitnessserver;

import com.google.gson.reflect.TypeToken;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static fitnessserver.FitnessServer.*;

final class AgentApi {

    static final List<String> LEVELS = List.of("Beginner", "Intermediate", "Advanced");
    static final List<String> DAYS = List.of("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday");
    private static final Pattern BODY = Pattern.compile("My weight is (\\d+(?:\\.\\d+)?) kg and height is (\\d+) ft (\\d+) inch");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    /** The personalization answers given so far in each conversation (the agent's context), by sessionId. */
    private static final Map<String, Map<String, Object>> sessions = new HashMap<>();

    private AgentApi() {
    }

    static void register() {
        // Request headers and query parameters are never read: the real V1 endpoint demands a
        // client access token in the Authorization header, while here the caller is judged only by
        // the key and customer id inside originalRequest.data.
        route("agent/query/", exchange -> {
            Map<String, Object> query = GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() {
                    }.getType());
            byte[] reply;
            synchronized (FitnessServer.class) {
                reply = GSON.toJson(answer(query)).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
    }

    /**
     * A V1 query response; without cards its speech is shown as it is. An error makes it a partial
     * answer (206), or a refusal (401, as for a client the agent doesn't know) that the app's
     * client throws as a failed call.
     */
    private static Map<String, Object> response(Map<String, Object> query, String intent, String speech, List<Object> cards, String error) {
        Map<String, Object> fulfillment = obj("speech", speech);
        if (cards != null) fulfillment.put("data", obj("ARC_DATA", cards));
        // Only some fields of a V1 query response are filled; the real agent also sends id,
        // timestamp, result.score, action, parameters, contexts and fulfillment.messages, which
        // are absent here.
        return obj("lang", "en", "sessionId", str(query, "sessionId"),
                "result", obj("source", "agent", "resolvedQuery", String.join(" ", strings(query, "query")),
                        "metadata", obj("intentName", intent), "fulfillment", fulfillment),
                "status", error == null ? obj("code", 200, "errorType", "success") : error.equals("Invalid API key")
                        ? obj("code", 401, "errorType", "unauthorized", "errorDetails", error) : obj("code", 206, "errorType", "partial_content", "errorDetails", error));
    }

    private static Map<String, Object> answer(Map<String, Object> query) {
        Map<String, Object> data = cast(cast(query.getOrDefault("originalRequest", obj())).getOrDefault("data", obj()));
        String text = String.join(" ", strings(query, "query")).trim();
        Map<String, Object> branch = row("branches", "ApiKey", str(data, "authorization"));
        Map<String, Object> customer = row("customers", "CustomerUserId", str(data, "CustomerUserId"));
        if (branch == null || customer == null || !str(branch, "BranchId").equals(str(customer, "BranchId"))) {
            return response(query, "Default Fallback Intent", "Sorry, I could not find your membership at this centre. Please sign in again.", null,
                    branch == null ? "Invalid API key" : "Customer not found");
        }
        // These answers stay for the life of the process and go only when personalize clears them,
        // while the real agent's contexts lapse after a set number of turns or minutes.
        Map<String, Object> session = sessions.computeIfAbsent(str(query, "sessionId"), id -> new HashMap<>());
        List<Object> cards = new ArrayList<>();
        if (str(data, "followUpIntent").equals("Personalization") && personalize(text, session, customer, cards)) {
            return response(query, "Personalization", str(cast(cards.get(0)), "speech"), cards, null);
        }
        if (!controller(text, customer, branch, cards)) {
            return response(query, "Default Fallback Intent", "Sorry, I didn't get that. Say hi to see what I can help you with.", null, null);
        }
        return response(query, "Controller", str(cast(cards.get(0)), "speech"), cards, null);
    }

    /** Greets, or answers about the workout, memberships, the centre or contacting it; false for anything else. */
    private static boolean controller(String text, Map<String, Object> customer, Map<String, Object> branch, List<Object> cards) {
        String q = text.toLowerCase(Locale.ENGLISH);
        boolean planned = !list(customer, "WorkoutPlan").isEmpty();
        String gymImage = str(row("categories", "IsWorkout", "1"), "Image");
        // Intents and answers are picked by fixed patterns and keywords on the lower-cased text,
        // not by the trained language matching of the real agent, so a phrasing without these
        // words falls back.
        if (q.matches("(hi|hello|hey|start)\\b.*")) {
            cards.add(obj("type", 1, "speech", "Hi " + str(customer, "CustomerFirstName") + "! I am the assistant of " + str(branch, "FitnessCenterName")
                    + ", " + str(branch, "FitnessLocality") + "."));
            String question = "What can I help you with?";
            cards.add(obj("type", 5, "title", question, "speech", question, "isMultiSelect", 0,
                    "replies", List.of(planned ? "My workout" : "Assign workout", "Memberships", "Gym info", "Contact the gym")));
        } else if (q.contains("workout") || q.contains("plan")) {
            StringBuilder plan = new StringBuilder(planned ? "Your workout plan:" : "You have no workout plan yet.");
            for (Object day : list(customer, "WorkoutPlan")) plan.append("\n").append(str(cast(day), "DayOfWeek")).append(": ").append(str(cast(day), "Name"));
            cards.add(obj("type", 1, "speech", plan.toString()));
            if (planned) cards.add(obj("type", 3, "imageUrl", gymImage, "title", "Want another plan?", "speech", "Want another plan?", "buttonText", "Change workout", "link", "CHANGE_WORKOUT"));
            cards.add(obj("type", 6, "speech", "Personalise", "replies", List.of(planned ? "I want a new personalised workout" : "Assign workout")));
        } else if (q.contains("member")) {
            StringBuilder active = new StringBuilder();
            for (Map<String, Object> subscription : MembershipApi.activeSubscriptions(customer)) {
                active.append(active.length() == 0 ? "Your active memberships:" : "").append("\n")
                        .append(str(row("plans", "MembershipPlanId", str(subscription, "MembershipPlanId")), "PlanName"))
                        .append(" until ").append(time(str(subscription, "EndDate")).format(DAY));
            }
            cards.add(obj("type", 1, "speech", active.length() == 0 ? "You have no active membership." : active.toString()));
            cards.add(obj("type", 3, "imageUrl", gymImage, "title", "Memberships and payments", "speech", "Memberships and payments", "buttonText", "View memberships", "link", "MEMBERSHIPS"));
        } else if (q.contains("gym") || q.contains("centre") || q.contains("about") || q.contains("timing")) {
            cards.add(obj("type", 2, "imageUrl", str(branch, "FitnessCenterLogo"), "speech", str(branch, "FitnessCenterName")));
            Map<String, Object> today = CentreApi.today();
            cards.add(obj("type", 1, "speech", str(branch, "FitnessCenterName") + ", " + str(branch, "FitnessCenterStreet1") + ", " + str(branch, "FitnessCenterStreet2")
                    + ", " + str(branch, "FitnessCenterCity") + ". " + (str(today, "IsOpen").equals("True")
                    ? "Open today from " + str(today, "SessionSlotFrom1") + "." : "Closed today.")));
            cards.add(obj("type", 3, "imageUrl", str(section("centre"), "FitnessCenterCover"), "title", str(section("centre"), "FitnessCenterTagLine"),
                    "speech", "About the centre", "buttonText", "More about the gym", "link", "GYM_INFO"));
        } else if (q.contains("contact") || q.contains("call")) {
            cards.add(obj("type", 1, "speech", "Call us on " + str(branch, "FitnessCenterMobile") + " or write to " + str(section("centre"), "FitnessCenterEmail") + "."));
            cards.add(obj("type", 3, "imageUrl", str(branch, "FitnessCenterLogo"), "title", "Talk to " + str(branch, "FitnessCenterName"), "speech", "Contact the centre",
                    "buttonText", "Contact us", "link", "CONTACT_FC"));
        } else {
            return false;
        }
        return true;
    }

    /**
     * One step of the personalization: a greeting starts it again, then the level, the days (as
     * many as the level needs, at most six) and weight and height; the last assigns the plan. An
     * answer that doesn't fit asks the step again; false when no personalization is going on.
     */
    private static boolean personalize(String text, Map<String, Object> session, Map<String, Object> customer, List<Object> cards) {
        String level = str(session, "level");
        List<String> days = new ArrayList<>();
        for (String day : text.split("\\s*,\\s*")) if (DAYS.contains(day) && !days.contains(day)) days.add(day);
        Matcher body = BODY.matcher(text);
        if (text.toLowerCase(Locale.ENGLISH).matches("(hi|hello|hey|start)\\b.*")) {
            session.clear();
            cards.add(obj("type", 1, "speech", "Let's make a workout plan for you, " + str(customer, "CustomerFirstName") + "."));
        } else if (LEVELS.contains(text)) {
            session.clear();
            session.put("level", text);
            customer.put("CustomerLevel", text);
        } else if (!level.isEmpty() && !days.isEmpty() && days.size() == text.split(",").length) {
            int least = new int[] {2, 3, 5}[LEVELS.indexOf(level)];
            if (days.size() < least || days.size() > 6) {
                cards.add(obj("type", 1, "speech", "As a " + level + ", please pick at least " + least + " days, and at most six."));
            } else {
                days.sort((a, b) -> DAYS.indexOf(a) - DAYS.indexOf(b));
                session.put("days", days);
            }
        } else if (session.containsKey("days") && body.find()) {
            int inches = Integer.parseInt(body.group(2)) * 12 + Integer.parseInt(body.group(3));
            customer.put("CustomerWeightKg", body.group(1));
            customer.put("CustomerHeight", String.valueOf(Math.round(inches * 2.54)));
            customer.put("WorkoutPlan", plan(level, strings(session, "days")));
            session.clear();
            StringBuilder plan = new StringBuilder("Done! Your " + level + " plan:");
            for (Object day : list(customer, "WorkoutPlan")) plan.append("\n").append(str(cast(day), "DayOfWeek")).append(": ").append(str(cast(day), "Name"));
            cards.add(obj("type", 1, "speech", plan.toString()));
            cards.add(obj("type", 3, "imageUrl", str(row("categories", "IsWorkout", "1"), "Image"), "title", "Your plan is in the Fitness tab",
                    "speech", "Your plan is in the Fitness tab", "buttonText", "Done", "link", "HOME"));
            return true;
        } else if (session.isEmpty()) {
            return false;
        }
        String question = session.isEmpty() ? "At what level are you?" : session.containsKey("days") ? "Your weight and height" : "On what days you workout?";
        if (session.containsKey("days")) cards.add(obj("type", 4, "speech", question));
        else cards.add(obj("type", 5, "title", question, "speech", question, "isMultiSelect", session.isEmpty() ? 0 : 1, "replies", session.isEmpty() ? LEVELS : DAYS));
        return true;
    }

    /** The days' workouts: the body parts dealt out over the days, with 1, 2 or all exercises of each by level. */
    private static List<Object> plan(String level, List<String> days) {
        List<Map<String, Object>> parts = rows("bodyParts");
        int each = new int[] {1, 2, Integer.MAX_VALUE}[LEVELS.indexOf(level)];
        List<Object> plan = new ArrayList<>();
        for (int d = 0; d < days.size(); d++) {
            List<String> names = new ArrayList<>(), ids = new ArrayList<>();
            for (int p = d; p < parts.size(); p += days.size()) {
                names.add(str(parts.get(p), "BodyPartName"));
                int taken = 0;
                for (Map<String, Object> exercise : rows("exercises")) {
                    if (str(exercise, "BodyPartId").equals(str(parts.get(p), "BodyPartId")) && taken++ < each) ids.add(str(exercise, "ExerciseId"));
                }
            }
            plan.add(obj("DayOfWeek", days.get(d), "Name", String.join(", ", names), "ExerciseIds", ids));
        }
        return plan;
    }
}
