/*
 * Part of the stand-in for the fitness-centre API server, which can't be had: the centre and its
 * branches, timings, rules, notices, offers, trainers, ratings and testimonials (FCInterface).
 */
package fitnessserver;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static fitnessserver.FitnessServer.*;

final class CentreApi {

    private CentreApi() {
    }

    static void register() {
        multiBranchApi("fitness-center-list/", r -> {
            List<Object> branches = new ArrayList<>();
            for (Map<String, Object> branch : rows("branches")) {
                branches.add(obj("FitnessCenterName", str(branch, "FitnessCenterName"), "FitnessLocality", str(branch, "FitnessLocality"), "Payload", str(branch, "ApiKey")));
            }
            return listReply(branches);
        });
        api("fitness-center-info/", CentreApi::info);
        // The app reads the rules as GymRule (keys Notice...) and the notices as GymNotice (keys Rule...).
        api("fitness-center-info/rules/", r -> titled("rules", "NoticeTitle", "NoticeDescription"));
        api("fitness-center-info/notices/", r -> titled("notices", "RuleTitle", "RuleDescription"));
        api("fitness-center-offer/", r -> {
            if (rows("offers").isEmpty()) throw new Fail("404", "No offer");
            return rows("offers").get(0);
        });
        api("fitness-center-trainers/", r -> {
            List<Object> trainers = new ArrayList<>();
            for (Map<String, Object> trainer : rows("trainers")) {
                if (r.field("CategoryId").isEmpty() || strings(trainer, "CategoryIds").contains(r.field("CategoryId"))) {
                    trainers.add(pick(trainer, "TrainerName", "TrainerProfilePic", "TrainerId"));
                }
            }
            List<Object> categories = new ArrayList<>();
            for (Map<String, Object> category : rows("categories")) categories.add(pick(category, "Id", "Title", "Image", "IsWorkout"));
            return obj("CategoryList", categories, "TrainersList", trainers);
        });
        api("fitness-center-trainer-profile/", r -> profile(found("trainers", "TrainerId", r.field("TrainerId"), "Trainer")));
        api("add-trainer-rating/", r -> {
            String customerId = str(r.customer(), "CustomerUserId");
            Map<String, Object> trainer = found("trainers", "TrainerId", r.field("TrainerId"), "Trainer");
            double rating;
            try {
                rating = Double.parseDouble(r.required("Rating"));
            } catch (NumberFormatException e) {
                throw new Fail("400", "Rating must be a number");
            }
            if (rating < 1 || rating > 5) throw new Fail("400", "Rating must be between 1 and 5");
            List<Object> ratings = list(trainer, "Ratings");
            ratings.removeIf(given -> str(cast(given), "CustomerUserId").equals(customerId));
            ratings.add(obj("CustomerUserId", customerId, "Rating", String.valueOf(rating)));
            trainer.put("Ratings", ratings);
            r.message = "Thank you for rating " + str(trainer, "TrainerName");
            return profile(trainer);
        });
        api("fitness-center-clients/", r -> {
            List<Object> stories = new ArrayList<>();
            for (Map<String, Object> story : rows("testimonials")) {
                if (r.field("TrainerId").isEmpty() || r.field("TrainerId").equals(str(story, "TrainerId"))) stories.add(story);
            }
            return listReply(stories);
        });
    }

    private static Map<String, Object> titled(String table, String titleKey, String descriptionKey) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> row : rows(table)) items.add(obj(titleKey, str(row, "Title"), descriptionKey, str(row, "Description")));
        // The screen shows its "No ... found" text on an error reply, not on an empty list.
        if (items.isEmpty()) throw new Fail("404", "No " + table + " found");
        return listReply(items);
    }

    /** The centre's details for the branch whose key was sent, with today's opening status. */
    private static Object info(Request r) {
        Map<String, Object> info = obj();
        for (Map<String, Object> source : List.of(section("centre"), r.branch)) {
            source.forEach((key, value) -> {
                if (key.startsWith("FitnessCenter")) info.put(key, value);
            });
        }
        Map<String, Object> today = today();
        String open = openUntil() != null ? "True" : "False";
        info.put("TodayGymOpenStatus", List.of(obj("IsOpen", open, "TodayOpenTime", firstSlot(today), "TodayCloseTime", lastSlot(today))));
        List<Object> trainers = new ArrayList<>();
        for (Map<String, Object> trainer : rows("trainers")) trainers.add(profile(trainer));
        info.put("FitnessCenterTrainers", trainers);
        return info;
    }

    static Map<String, Object> today() {
        return timing(LocalDateTime.now().getDayOfWeek());
    }

    private static Map<String, Object> timing(DayOfWeek weekday) {
        String day = weekday.getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        for (Object timing : list(section("centre"), "FitnessCenterTimmings")) {
            if (str(cast(timing), "WorkingDays").equals(day)) return cast(timing);
        }
        return obj("IsOpen", "False");
    }

    private static String firstSlot(Map<String, Object> day) {
        return str(day, "SessionSlotFrom1");
    }

    private static String lastSlot(Map<String, Object> day) {
        for (int slot = 3; slot > 0; slot--) {
            if (!str(day, "SessionSlotTo" + slot).isEmpty()) return str(day, "SessionSlotTo" + slot);
        }
        return "";
    }

    /** The end of the slot the centre is open in now, or null when it is closed. */
    static String openUntil() {
        Map<String, Object> day = today();
        String now = String.format("%tR", LocalDateTime.now());
        if (!str(day, "IsOpen").equals("True")) return null;
        for (int slot = 1; slot <= 3; slot++) {
            String from = str(day, "SessionSlotFrom" + slot), to = str(day, "SessionSlotTo" + slot);
            if (!from.isEmpty() && from.compareTo(now) <= 0 && now.compareTo(to) < 0) return to;
        }
        return null;
    }

    /** When the centre opens next: a later slot today, else the first slot of the next open day. */
    static String reopenTime() {
        String now = String.format("%tR", LocalDateTime.now());
        Map<String, Object> day = today();
        for (int slot = 1; slot <= 3 && str(day, "IsOpen").equals("True"); slot++) {
            if (str(day, "SessionSlotFrom" + slot).compareTo(now) > 0) return str(day, "SessionSlotFrom" + slot);
        }
        for (int ahead = 1; ahead <= 7; ahead++) {
            Map<String, Object> next = timing(LocalDateTime.now().getDayOfWeek().plus(ahead));
            if (str(next, "IsOpen").equals("True")) return str(next, "WorkingDays") + " " + firstSlot(next);
        }
        return "";
    }

    /** A trainer as catalog.Trainer reads it, with the average of the ratings given. */
    static Map<String, Object> profile(Map<String, Object> trainer) {
        Map<String, Object> profile = pick(trainer, "TrainerId", "TrainerName", "TrainerAge", "TrainerGender", "TrainerProfilePic", "TrainerPhoneNo",
                "TrainerMotivationMsg", "TrainerEmailId", "TrainerExperience", "TrainerExperienceUnits", "TrainerSpecialisation", "IsPersonalTraining",
                "TrainerCerts", "TrainerAwards", "CertifiedImage");
        List<String> shift = strings(trainer, "Shift");
        profile.put("Trainertiming", shift.size() == 2 ? shift.get(0) + " - " + shift.get(1) : "");
        profile.put("TrainerRatings", String.format(Locale.ROOT, "%.1f", rating(trainer)));
        profile.put("TrainerRatingsCount", String.valueOf(list(trainer, "Ratings").size()));
        return profile;
    }

    static double rating(Map<String, Object> trainer) {
        double sum = 0;
        List<Object> ratings = list(trainer, "Ratings");
        for (Object given : ratings) sum += Double.parseDouble(str(cast(given), "Rating"));
        return ratings.isEmpty() ? 0 : sum / ratings.size();
    }
}
