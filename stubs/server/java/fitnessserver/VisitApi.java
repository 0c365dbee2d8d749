/*
 * Part of the stand-in for the fitness-centre API server, which can't be had: check-in and
 * check-out (FCInterface), the traffic meter, and the visit history the other areas read.
 */
package fitnessserver;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static fitnessserver.FitnessServer.*;

final class VisitApi {

    static final int AUTO_CHECKOUT_HOURS = 4;

    private VisitApi() {
    }

    static void register() {
        api("scan-qr-code/", VisitApi::checkIn);
        api("check-out/", r -> {
            Map<String, Object> visit = openVisit(r.customer());
            if (visit == null) throw new Fail("400", "You are not checked in");
            visit.put("CheckoutTime", now());
            r.message = "Checked out";
            return sessionNotes(visit);
        });
        api("customer-checkout-details/", r -> {
            Map<String, Object> visit = visit(r.customer(), r.field("CheckedInId"));
            visit.remove("AutoCheckout");
            return sessionNotes(visit);
        });
        api("gym-traffic-meter/", VisitApi::traffic);
        api("gym-traffic-meter-stats/", VisitApi::trafficStats);
    }

    /** Scans a QR code, or checks in at the branch's entrance when AutoCheckIn is "1". */
    private static Object checkIn(Request r) {
        Map<String, Object> customer = r.customer();
        Map<String, Object> code = null;
        boolean auto = "1".equals(r.field("AutoCheckIn"));
        for (Map<String, Object> qr : rows("qrCodes")) {
            boolean branchOk = str(qr, "BranchId").isEmpty() || str(qr, "BranchId").equals(r.branchId());
            if (branchOk && (auto ? str(qr, "Type").equals("CHECKIN") : str(qr, "Code").equals(r.field("QR_Code").trim()))) code = qr;
        }
        if (code == null) throw new Fail("404", "Unknown QR code");
        String type = str(code, "Type");
        boolean entering = type.equals("CHECKIN") || type.equals("EXERCISES");
        if (entering && !MembershipApi.isSubscribed(customer)) type = "SUBSCRIPTION";
        Map<String, Object> visit = openVisit(customer);
        if (entering && type.equals(str(code, "Type")) && visit == null) {
            visit = obj("CheckedInId", nextId("checkins", "CheckedInId"), "CustomerUserId", str(customer, "CustomerUserId"),
                    "BranchId", r.branchId(), "Gender", str(customer, "CustomerGender"), "CheckinTime", now(), "CheckoutTime", "",
                    "BodyPartIds", new ArrayList<>(), "CategoryId", "", "Notes", "");
            rows("checkins").add(visit);
            r.message = "Checked in";
        }
        String title = str(code, "Title").isEmpty() ? WorkoutApi.todaysPlanName(customer) : str(code, "Title");
        return obj("CheckedInId", str(visit, "CheckedInId"), "RedirectLink", type, "ScanBodyPartId", str(code, "Target"),
                "BlogWebURL", str(code, "Url"), "TodaysBodyPartWorkout", title);
    }

    static Map<String, Object> sessionNotes(Map<String, Object> visit) {
        List<String> rules = new ArrayList<>();
        for (Map<String, Object> rule : rows("rules")) rules.add(str(rule, "Title"));
        return obj("Rules", rules, "CheckedInId", str(visit, "CheckedInId"), "SessionRecorded", workoutName(visit),
                "Tips", list(section("tips"), "Checkout"));
    }

    /** The customer's visits, oldest first. */
    static List<Map<String, Object>> visits(Map<String, Object> customer) {
        List<Map<String, Object>> visits = customerRows("checkins", customer);
        visits.sort((a, b) -> str(a, "CheckinTime").compareTo(str(b, "CheckinTime")));
        return visits;
    }

    /** The customer's open visit, or null; a visit open for AUTO_CHECKOUT_HOURS is checked out by the server. */
    static Map<String, Object> openVisit(Map<String, Object> customer) {
        for (Map<String, Object> visit : visits(customer)) {
            if (str(visit, "CheckoutTime").isEmpty() && minutes(visit) >= AUTO_CHECKOUT_HOURS * 60) {
                visit.put("CheckoutTime", fmt(time(str(visit, "CheckinTime")).plusHours(AUTO_CHECKOUT_HOURS)));
                visit.put("AutoCheckout", "1");
            }
            if (str(visit, "CheckoutTime").isEmpty()) return visit;
        }
        return null;
    }

    /** One of the customer's visits; "" names the open one. */
    static Map<String, Object> visit(Map<String, Object> customer, String id) {
        for (Map<String, Object> visit : visits(customer)) {
            if (id.isEmpty() ? str(visit, "CheckoutTime").isEmpty() : str(visit, "CheckedInId").equals(id)) return visit;
        }
        throw new Fail("404", id.isEmpty() ? "You are not checked in" : "Check-in not found");
    }

    /** The body parts a visit trained: those logged with log-workout and those of its sets. */
    static Set<String> bodyPartIds(Map<String, Object> visit) {
        Set<String> ids = new LinkedHashSet<>(strings(visit, "BodyPartIds"));
        for (Map<String, Object> set : rows("sets")) {
            if (str(set, "CheckedInId").equals(str(visit, "CheckedInId"))) {
                ids.add(str(row("exercises", "ExerciseId", str(set, "ExerciseId")), "BodyPartId"));
            }
        }
        return ids;
    }

    /** The recorded workout of a visit, "" when nothing was recorded. */
    static String workoutName(Map<String, Object> visit) {
        List<String> names = new ArrayList<>();
        for (String id : bodyPartIds(visit)) names.add(str(row("bodyParts", "BodyPartId", id), "BodyPartName"));
        if (names.isEmpty()) return str(row("categories", "Id", str(visit, "CategoryId")), "Title");
        return String.join(", ", names);
    }

    static boolean recorded(Map<String, Object> visit) {
        return !workoutName(visit).isEmpty();
    }

    /** The visit's length in minutes, up to now while it is open. */
    static long minutes(Map<String, Object> visit) {
        String out = str(visit, "CheckoutTime");
        LocalDateTime end = out.isEmpty() ? LocalDateTime.now() : time(out);
        return Duration.between(time(str(visit, "CheckinTime")), end).toMinutes();
    }

    /** Whether a time falls in a period: All, CurrentWeek, CurrentMonth, LastWeek or LastMonth. */
    static boolean inPeriod(String when, String period) {
        LocalDate day = time(when).toLocalDate();
        LocalDate today = LocalDate.now();
        LocalDate week = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        switch (period.toLowerCase(Locale.ROOT)) {
            case "currentweek":
                return !day.isBefore(week);
            case "currentmonth":
                return !day.isBefore(today.withDayOfMonth(1));
            case "lastweek":
                return !day.isBefore(week.minusWeeks(1)) && day.isBefore(week);
            case "lastmonth":
                return !day.isBefore(today.withDayOfMonth(1).minusMonths(1)) && day.isBefore(today.withDayOfMonth(1));
            default:
                return true;
        }
    }

    static String dayName(String when) {
        return time(when).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    private static List<Map<String, Object>> branchVisits(Request r) {
        List<Map<String, Object>> visits = new ArrayList<>();
        for (Map<String, Object> visit : rows("checkins")) {
            if (str(visit, "BranchId").equals(r.branchId())) visits.add(visit);
        }
        return visits;
    }

    /** Today's check-ins of the branch, and how full it is now and in each of the last hours. */
    private static Object traffic(Request r) {
        r.customer();
        double capacity = Double.parseDouble(str(r.branch, "Capacity"));
        LocalDateTime now = LocalDateTime.now();
        int male = 0, female = 0;
        List<Integer> meter = new ArrayList<>();
        for (Map<String, Object> visit : branchVisits(r)) {
            if (time(str(visit, "CheckinTime")).toLocalDate().equals(now.toLocalDate())) {
                if (str(visit, "Gender").equalsIgnoreCase("female")) female++;
                else male++;
            }
        }
        for (int hoursAgo = 7; hoursAgo >= 0; hoursAgo--) {
            LocalDateTime at = now.minusHours(hoursAgo);
            int inside = 0;
            for (Map<String, Object> visit : branchVisits(r)) {
                String out = str(visit, "CheckoutTime");
                if (!time(str(visit, "CheckinTime")).isAfter(at) && (out.isEmpty() || time(out).isAfter(at))) inside++;
            }
            meter.add((int) Math.min(100, Math.round(inside * 100 / capacity)));
        }
        return obj("TotalMaleCheckins", String.valueOf(male), "TotalFemaleCheckins", String.valueOf(female),
                "TotalCheckins", String.valueOf(male + female), "GymMeterPercent", String.valueOf(meter.get(meter.size() - 1)),
                "ListGymMeter", meter, "TimeNow", now.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
    }

    /** Average check-ins per weekday over the last four weeks, per part of the day and in total. */
    private static Object trafficStats(Request r) {
        r.customer();
        String[] sessions = {"Morning", "Afternoon", "Evening", "Total"};
        int[][] from = {{0, 12}, {12, 17}, {17, 24}, {0, 24}};
        LocalDateTime since = LocalDate.now().minusWeeks(4).atStartOfDay();
        List<Object> details = new ArrayList<>();
        for (int s = 0; s < sessions.length; s++) {
            List<Object> days = new ArrayList<>();
            for (DayOfWeek day : DayOfWeek.values()) {
                int male = 0, female = 0;
                for (Map<String, Object> visit : branchVisits(r)) {
                    LocalDateTime in = time(str(visit, "CheckinTime"));
                    if (in.isBefore(since) || in.getDayOfWeek() != day || in.getHour() < from[s][0] || in.getHour() >= from[s][1]) continue;
                    if (str(visit, "Gender").equalsIgnoreCase("female")) female++;
                    else male++;
                }
                days.add(obj("Day", day.getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                        "TotalCheckins", String.valueOf((male + female) / 4.0), "Males", String.valueOf(male / 4.0), "Females", String.valueOf(female / 4.0)));
            }
            details.add(obj("Session", sessions[s], "MeterData", days));
        }
        return listReply(details);
    }
}
