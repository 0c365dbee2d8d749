/*
 * Part of the stand-in for the fitness-centre API server, which can't be had: the home screen's
 * data, feeds, live trainers, click tracking and the in-app survey (HomeInterface).
 */
package fitnessserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static fitnessserver.FitnessServer.*;

final class HomeApi {

    private HomeApi() {
    }

    static void register() {
        api("check-yd-features/", r -> obj("AllowChatbot", str(r.branch, "AllowChatbot"), "AllowWorkout", str(r.branch, "AllowWorkout"),
                "AllowWorkoutRequest", str(r.branch, "AllowWorkoutRequest"), "CheckList", AuthApi.checkList(r.customer(), r.branch)));
        api("home-api/", HomeApi::home);
        api("blogs/", r -> feed(r.field("ScreenName"), "Blogs"));
        api("announcements/", r -> feed(r.field("ScreenName"), "SponsoredFeed"));
        api("live-trainers/", r -> {
            String now = String.format("%tR", LocalDateTime.now());
            List<Object> live = new ArrayList<>();
            for (Map<String, Object> trainer : rows("trainers")) {
                List<String> shift = strings(trainer, "Shift");
                if (shift.size() == 2 && shift.get(0).compareTo(now) <= 0 && now.compareTo(shift.get(1)) < 0) {
                    live.add(pick(trainer, "TrainerName", "TrainerProfilePic", "TrainerId"));
                }
            }
            return live;
        });
        api("tracking-api/", r -> {
            rows("clicks").add(obj("CustomerUserId", str(r.customer(), "CustomerUserId"), "LogType", r.field("LogType"), "ActionId", r.required("ActionId"), "At", now()));
            int count = 0;
            for (Map<String, Object> click : rows("clicks")) if (str(click, "ActionId").equals(r.field("ActionId"))) count++;
            return obj("ActionId", r.field("ActionId"), "Clicks", String.valueOf(count));
        });
        api("survey/", r -> {
            Map<String, Object> survey = section("survey");
            List<Object> open = new ArrayList<>();
            for (Object question : list(survey, "Survey")) {
                if (answer(r, str(cast(question), "QuestionId")) == null) open.add(question);
            }
            return obj("SurveyId", str(survey, "SurveyId"), "Survey", open);
        });
        api("select-choice/", r -> {
            Map<String, Object> question = null;
            for (Object q : list(section("survey"), "Survey")) if (str(cast(q), "QuestionId").equals(r.field("QuestionId"))) question = cast(q);
            if (question == null || !str(section("survey"), "SurveyId").equals(r.field("SurveyId"))) throw new Fail("404", "Question not found");
            boolean known = false;
            for (Object choice : list(question, "Choices")) known |= str(cast(choice), "ChoiceId").equals(r.field("ChoiceId"));
            if (!known) throw new Fail("400", "No such choice");
            Map<String, Object> answer = answer(r, r.field("QuestionId"));
            if (answer == null) rows("surveyAnswers").add(answer = obj("CustomerUserId", r.field("CustomerUserId"), "QuestionId", r.field("QuestionId")));
            answer.put("ChoiceId", r.field("ChoiceId"));
            r.message = "Choice has been added sucessfully.";
            return answer;
        });
        // "0" while the last visit was checked out by the server and its summary not yet read.
        api("is-checked-out/", r -> {
            VisitApi.openVisit(r.customer());
            List<Map<String, Object>> visits = VisitApi.visits(r.customer());
            Map<String, Object> last = visits.isEmpty() ? null : visits.get(visits.size() - 1);
            return obj("IsCheckedOut", AuthApi.flag(str(last, "AutoCheckout").isEmpty()), "LastCheckedInId", str(last, "CheckedInId"));
        });
    }

    private static Map<String, Object> answer(Request r, String questionId) {
        String customerId = str(r.customer(), "CustomerUserId");
        for (Map<String, Object> answer : rows("surveyAnswers")) {
            if (str(answer, "CustomerUserId").equals(customerId) && str(answer, "QuestionId").equals(questionId)) return answer;
        }
        return null;
    }

    /** The feed items of one screen. */
    static List<Object> feedItems(String screen) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> item : rows("feeds")) {
            if (strings(item, "Screens").contains(screen)) {
                Map<String, Object> blog = obj();
                blog.putAll(item);
                blog.remove("Screens");
                items.add(blog);
            }
        }
        return items;
    }

    private static Object feed(String screen, String listKey) {
        return obj("ScreenName", screen, listKey, feedItems(screen), "FeedTitle", str(section("feedTitles"), screen));
    }

    private static Object home(Request r) {
        Map<String, Object> customer = r.customer();
        List<Map<String, Object>> visits = VisitApi.visits(customer);
        Map<String, Object> open = VisitApi.openVisit(customer);
        Set<String> days = new LinkedHashSet<>();
        List<String> thisWeek = new ArrayList<>();
        for (Map<String, Object> visit : visits) {
            days.add(str(visit, "CheckinTime").substring(0, 10));
            String day = VisitApi.dayName(str(visit, "CheckinTime"));
            if (VisitApi.inPeriod(str(visit, "CheckinTime"), "CurrentWeek") && !thisWeek.contains(day)) thisWeek.add(day);
        }
        boolean personalTraining = false;
        for (Map<String, Object> subscription : MembershipApi.activeSubscriptions(customer)) personalTraining |= !str(subscription, "TrainerId").isEmpty();
        int unread = 0;
        for (Map<String, Object> notification : ProfileApi.notifications(customer)) if (str(notification, "Read").equals("0")) unread++;
        List<Map<String, Object>> stars = new ArrayList<>(rows("trainers"));
        stars.removeIf(trainer -> list(trainer, "Ratings").isEmpty());
        stars.sort((a, b) -> Double.compare(CentreApi.rating(b), CentreApi.rating(a)));
        List<Object> starTrainers = new ArrayList<>();
        for (Map<String, Object> trainer : stars.subList(0, Math.min(3, stars.size()))) starTrainers.add(pick(trainer, "TrainerName", "TrainerProfilePic", "TrainerId"));
        String plan = WorkoutApi.todaysPlanName(customer);
        String task = open != null ? "Checked in at " + str(open, "CheckinTime").substring(11, 16) + (plan.isEmpty() ? "" : ". Today: " + plan)
                : plan.isEmpty() ? "No workout planned today; scan the QR code to check in" : "Today's workout: " + plan;
        List<Map<String, Object>> notices = rows("notices");
        Map<String, Object> data = obj("isPersonalized", AuthApi.flag(!list(customer, "WorkoutPlan").isEmpty()), "Notification", task,
                "isCheckedIn", AuthApi.flag(open != null), "CheckinTime", str(open, "CheckinTime"),
                "CheckedInId", open != null ? str(open, "CheckedInId") : visits.isEmpty() ? "" : str(visits.get(visits.size() - 1), "CheckedInId"),
                "Sponsored", feedItems("Home"), "UpsellPT", AuthApi.flag(!personalTraining), "UnReadNotifications", String.valueOf(unread),
                "TotalCheckins", String.valueOf(days.size()), "isFCOpen", AuthApi.flag(CentreApi.openUntil() != null),
                "FitnessCenterName", str(r.branch, "FitnessCenterName"), "ReopenTime", CentreApi.openUntil() != null ? "" : CentreApi.reopenTime(),
                "User", obj("TotalCheckins", String.valueOf(visits.size()), "CustomerWeightKg", str(customer, "CustomerWeightKg"),
                        "CustomerGoal", str(customer, "CustomerGoal"), "ThisWeekActivity", thisWeek),
                "ExtraNotifications", obj("NotificationText", notices.isEmpty() ? "" : str(notices.get(notices.size() - 1), "Title"), "NotificationLink", ""),
                "AppVersion", str(section("centre"), "AppVersion"), "StarTrainer", starTrainers,
                "ShowToolTip", AuthApi.flag(visits.isEmpty()), "ShowScanQR", AuthApi.flag(open == null),
                "AutoCheckInRadius", str(r.branch, "AutoCheckInRadius"));
        if (!rows("offers").isEmpty()) data.put("Offer", rows("offers").get(0));
        return data;
    }
}
