/*
 * Part of the stand-in for the fitness-centre API server, which can't be had: the customer's
 * profile, picture, statistics and notifications (ProfileInterface), the device token
 * (NotificationInterface), feedback (FeedbackInterface) and the terms and privacy page that the
 * settings link to (AppConfig.privacyPolicyUrl).
 */
package fitnessserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static fitnessserver.FitnessServer.*;

final class ProfileApi {

    private static final String[] PROFILE = {"CustomerFirstName", "CustomerLastName", "CustomerEmail", "CustomerMobile", "CustomerGender", "CustomerDOB",
            "CustomerStreetAddr1", "CustomerStreetAddr2", "CustomerLandmark", "CustomerCity", "CustomerState", "CustomerPincode", "CustomerCountry",
            "CustomerEmergencyFirstName", "CustomerEmergencyLastName", "CustomerEmergencyPhoneNo", "CustomerEmergencyEmail", "CustomerEmergencyRelation",
            "CustomerSourceOfPromo", "CustomerEmploymentStatus", "CustomerOrganizationName", "MotivationStatus", "CustomerHeight", "CustomerWeightKg"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    private ProfileApi() {
    }

    static void register() {
        api("customer-profile/", r -> profile(r.customer()));
        api("edit-customer-profile/", r -> {
            Map<String, Object> customer = r.customer();
            if (r.form.containsKey("CustomerMobile")) {
                String mobile = r.field("CustomerMobile").replaceAll("[\\s-]", "");
                if (!mobile.matches("[0-9]{10}")) throw new Fail("400", "The mobile number must have 10 digits");
                Map<String, Object> holder = AuthApi.byMobile(r, mobile);
                if (holder != null && holder != customer) throw new Fail("409", "This mobile number is already registered");
                r.form.put("CustomerMobile", mobile);
            }
            for (String key : PROFILE) if (r.form.containsKey(key)) customer.put(key, r.field(key));
            if (r.form.containsKey("MotivationStatus")) customer.put("CustomerGoal", r.field("MotivationStatus"));
            r.message = "Profile updated";
            return profile(customer);
        });
        api("customer-profile-pic-upload/", r -> {
            Map<String, Object> customer = r.customer();
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(r.required("ProfilePic"));
            } catch (IllegalArgumentException e) {
                throw new Fail("400", "ProfilePic is not Base64");
            }
            String extension = r.field("Extension").replaceAll("[^A-Za-z0-9]", "");
            String path = "img/customer-" + str(customer, "CustomerUserId") + "-" + (files.size() + 1) + "." + (extension.isEmpty() ? "jpg" : extension);
            files.put(path, picture);
            customer.put("CustomerProfilePic", baseUrl + path);
            r.message = "Profile picture updated";
            return obj("CustomerProfilePic", baseUrl + path);
        });
        api("customer-profile-stats/", r -> stats(r.customer()));
        api("customer-notifications/", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> notification : notifications(r.customer())) {
                list.add(0, pick(notification, "NotificationTitle", "NotificationDescription", "CreatedAt"));
                notification.put("Read", "1");
            }
            return listReply(list);
        });
        api("workout-date-logs/", r -> {
            Map<String, Object> customer = r.customer();
            String name = r.field("StatType").isEmpty() ? str(row("categories", "Id", r.field("CategoryId")), "Title") : r.field("StatType");
            return counts(sessions(customer, "", r.field("StatType"), r.field("CategoryId")), name.replace('_', ' '), "");
        });
        api("bodypart-date-logs/", r -> {
            List<Object> log = new ArrayList<>();
            for (Map<String, Object> visit : sessions(r.customer(), r.field("BodyPartId"), r.field("StatType"), r.field("CategoryId"))) {
                if (!VisitApi.inPeriod(str(visit, "CheckinTime"), r.field("LogType"))) continue;
                long minutes = VisitApi.minutes(visit);
                log.add(0, obj("Title", VisitApi.workoutName(visit), "LogDate", time(str(visit, "CheckinTime")).format(DAY),
                        "Description", "Checked in at " + str(visit, "CheckinTime").substring(11, 16) + " for " + minutes / 60 + "h " + minutes % 60 + "m",
                        "CheckedInId", str(visit, "CheckedInId")));
            }
            return obj("BodyPartSessionsLog", log);
        });
        api("device-token/", r -> {
            r.customer().put("DeviceToken", r.required("DeviceToken"));
            r.message = "Device token saved";
            return obj("DeviceToken", r.field("DeviceToken"));
        });
        api("fitness-center-info/customer-feedback/", r -> {
            Map<String, Object> customer = r.customer();
            Map<String, Object> feedback = obj("CustomerUserId", str(customer, "CustomerUserId"), "Feedback", r.required("Feedback"), "CreatedAt", now());
            rows("feedback").add(feedback);
            rows("notifications").add(obj("NotificationId", nextId("notifications", "NotificationId"), "CustomerUserId", str(customer, "CustomerUserId"),
                    "NotificationTitle", "Thank you for your feedback", "NotificationDescription", "We read every message. You said: " + r.field("Feedback"),
                    "CreatedAt", now(), "Read", "0"));
            r.message = "Feedback sent";
            return feedback;
        });
        route("privacy-policy/", exchange -> {
            String name = str(rows("branches").get(0), "FitnessCenterName");
            send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h2>Terms and Privacy Policy</h2><p>" + name
                    + " keeps your name, mobile number, e-mail, profile and visits only to run your membership, and shares them with no one."
                    + " Ask " + str(section("centre"), "FitnessCenterEmail") + " to see or delete them.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
    }

    static List<Map<String, Object>> notifications(Map<String, Object> customer) {
        List<Map<String, Object>> list = customerRows("notifications", customer);
        list.sort((a, b) -> str(a, "CreatedAt").compareTo(str(b, "CreatedAt")));
        return list;
    }

    private static Object profile(Map<String, Object> customer) {
        Map<String, Object> profile = pick(customer, PROFILE);
        profile.putAll(pick(customer, "CustomerProfilePic", "CustomerGoal", "CustomerWeightKg", "CustomerHeight", "MemberId", "CustomerLevel"));
        profile.remove("CustomerSourceOfPromo");
        profile.put("TotalCheckins", String.valueOf(VisitApi.visits(customer).size()));
        String age = "";
        for (String pattern : new String[]{"dd/MM/yyyy", "yyyy-MM-dd", "dd-MM-yyyy"}) {
            try {
                LocalDate born = LocalDate.parse(str(customer, "CustomerDOB"), DateTimeFormatter.ofPattern(pattern));
                age = String.valueOf(Period.between(born, LocalDate.now()).getYears());
                break;
            } catch (RuntimeException e) {
                // try the next pattern
            }
        }
        profile.put("CustomerAge", age);
        return profile;
    }

    /** The customer's visits that trained a body part, have a stat type, or belong to a category. */
    private static List<Map<String, Object>> sessions(Map<String, Object> customer, String bodyPartId, String statType, String categoryId) {
        List<Map<String, Object>> sessions = new ArrayList<>();
        for (Map<String, Object> visit : VisitApi.visits(customer)) {
            boolean take;
            if (!bodyPartId.isEmpty()) take = VisitApi.bodyPartIds(visit).contains(bodyPartId);
            else if (statType.equals("RECORDED_WORKOUTS")) take = VisitApi.recorded(visit);
            else if (statType.equals("MISSED_WORKOUTS")) take = !VisitApi.recorded(visit);
            else if (statType.isEmpty() && !categoryId.isEmpty()) take = category(visit).equals(categoryId);
            else take = true;
            if (take) sessions.add(visit);
        }
        return sessions;
    }

    /** A visit's category: the one logged, or the gym's when body parts were trained. */
    private static String category(Map<String, Object> visit) {
        if (!str(visit, "CategoryId").isEmpty() || VisitApi.bodyPartIds(visit).isEmpty()) return str(visit, "CategoryId");
        return str(row("categories", "IsWorkout", "1"), "Id");
    }

    /** stats.BodyPartStats: how many of the sessions fall in each period. */
    private static Map<String, Object> counts(List<Map<String, Object>> sessions, String name, String bodyPartId) {
        String[] periods = {"All", "CurrentWeek", "CurrentMonth", "LastWeek", "LastMonth"};
        String[] keys = {"CustomerSessions", "CurrentWeekCustomerSessions", "CurrentMonthCustomerSessions", "LastWeekCustomerSessions", "LasttMonthCustomerSessions"};
        Map<String, Object> counts = obj("BodyPartName", name, "BodyPartId", bodyPartId);
        for (int i = 0; i < periods.length; i++) {
            int count = 0;
            for (Map<String, Object> visit : sessions) if (VisitApi.inPeriod(str(visit, "CheckinTime"), periods[i])) count++;
            counts.put(keys[i], String.valueOf(count));
        }
        return counts;
    }

    private static Object stats(Map<String, Object> customer) {
        List<Map<String, Object>> visits = VisitApi.visits(customer);
        long minutes = 0;
        int recorded = 0, thisMonth = 0, lastMonth = 0;
        boolean otherFitness = false;
        List<String> lastWeek = new ArrayList<>();
        for (Map<String, Object> visit : visits) {
            String in = str(visit, "CheckinTime");
            minutes += VisitApi.minutes(visit);
            if (VisitApi.recorded(visit)) recorded++;
            if (VisitApi.inPeriod(in, "CurrentMonth")) thisMonth++;
            if (VisitApi.inPeriod(in, "LastMonth")) lastMonth++;
            otherFitness |= str(row("categories", "Id", category(visit)), "IsWorkout").equals("0");
            if (time(in).isAfter(LocalDateTime.now().minusDays(7)) && !lastWeek.contains(VisitApi.dayName(in))) lastWeek.add(VisitApi.dayName(in));
        }
        List<Object> bodyParts = new ArrayList<>();
        for (Map<String, Object> part : rows("bodyParts")) {
            List<Map<String, Object>> sessions = sessions(customer, str(part, "BodyPartId"), "", "");
            if (!sessions.isEmpty()) bodyParts.add(counts(sessions, str(part, "BodyPartName"), str(part, "BodyPartId")));
        }
        List<Object> categories = new ArrayList<>();
        for (Map<String, Object> category : rows("categories")) {
            int count = sessions(customer, "", "", str(category, "Id")).size();
            if (count > 0) categories.add(obj("Title", str(category, "Title"), "Count", String.valueOf(count), "CategoryId", str(category, "Id")));
        }
        String trend = thisMonth > lastMonth ? (thisMonth - lastMonth) + " more than" : thisMonth < lastMonth ? (lastMonth - thisMonth) + " fewer than" : "as many as";
        long average = visits.isEmpty() ? 0 : minutes / visits.size();
        return obj("TotalCheckins", String.valueOf(visits.size()), "WorkoutHrs", String.valueOf(minutes / 60),
                "AvgWorkoutHrs", average / 60 + "h " + average % 60 + "m", "TotalCurrentMonthCheckins", String.valueOf(thisMonth),
                "TotalLastMonthCheckins", String.valueOf(lastMonth), "TotalRecordedSessions", String.valueOf(recorded),
                "TotalMissedSessions", String.valueOf(visits.size() - recorded),
                "WorkoutStartDate", visits.isEmpty() ? "" : time(str(visits.get(0), "CheckinTime")).format(DAY),
                "IsOtherFitness", AuthApi.flag(otherFitness), "LastWeekActivity", lastWeek,
                "CompetativeStats", List.of(obj("Analysis", "You checked in " + thisMonth + " times this month, " + trend + " last month.")),
                "BodyPartSession", bodyParts, "SessionsCount", categories);
    }
}
