/*
 * Part of the stand-in for the fitness-centre API server, which can't be had: workout plans, body
 * parts, exercises, other-fitness schedules, workout logs and exercise sets (WorkoutInterface).
 */
package fitnessserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static fitnessserver.FitnessServer.*;

final class WorkoutApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    private WorkoutApi() {
    }

    static void register() {
        api("customer-workout-plan/", r -> {
            Map<String, Object> customer = r.customer();
            List<Object> names = new ArrayList<>(), days = new ArrayList<>(), data = new ArrayList<>();
            for (Object day : list(customer, "WorkoutPlan")) {
                names.add(str(cast(day), "Name"));
                days.add(str(cast(day), "DayOfWeek"));
                data.add(workoutDay(cast(day)));
            }
            return obj("CustomerWorkoutNames", names, "CustomerWorkoutDays", days, "CustomerWorkoutData", data,
                    "CheckinTime", str(VisitApi.openVisit(customer), "CheckinTime"), "Promo", rows("promos").get(0));
        });
        api("body-part-workouts/", r -> {
            r.customer();
            List<String> ids = List.of(r.required("BodyPartIds").split("\\s*,\\s*"));
            List<Object> workouts = new ArrayList<>();
            for (Map<String, Object> exercise : rows("exercises")) {
                if (ids.contains(str(exercise, "BodyPartId"))) workouts.add(exercise(exercise, workouts.size() + 1, ""));
            }
            return obj("Workouts", workouts, "UpgradePlan", rows("promos").get(0));
        });
        api("other-fitness-details/", r -> {
            Map<String, Object> customer = r.customer();
            Map<String, Object> category = found("categories", "Id", r.field("CategoryId"), "Category");
            if (!r.field("CheckedInId").isEmpty()) { // the session of that check-in is recorded as this category
                Map<String, Object> visit = VisitApi.visit(customer, r.field("CheckedInId"));
                visit.put("BodyPartIds", new ArrayList<>());
                visit.put("CategoryId", str(category, "Id"));
            }
            String now = String.format("%tR", LocalDateTime.now()), next = "";
            List<String> times = strings(category, "Schedule");
            for (String at : times) if (next.isEmpty() && at.compareTo(now) > 0) next = "Today at " + at;
            if (next.isEmpty() && !times.isEmpty()) next = "Tomorrow at " + times.get(0);
            return obj("ScreenTitle", str(category, "Title"), "NextSchedule", next,
                    "NextScheduleTitle", next.isEmpty() ? "" : "Next " + str(category, "Title") + " session",
                    "FeedTitle", str(section("feedTitles"), "OtherFitness"), "Sponsored", HomeApi.feedItems("OtherFitness"));
        });
        api("log-workout/", WorkoutApi::logWorkout);
        api("add-exercise-set/", WorkoutApi::addSet);
        api("delete-exercise-set/", r -> {
            rows("sets").remove(ownSet(r));
            r.message = "Set deleted";
            return obj("RecordId", r.field("RecordId"));
        });
        api("delete-workout/", r -> {
            List<Object> plan = list(r.customer(), "WorkoutPlan");
            String id = r.field("WorkoutId");
            if (!plan.removeIf(day -> id.isEmpty() || id.equals("0") || str(cast(day), "DayOfWeek").equalsIgnoreCase(id))) throw new Fail("404", "Workout not found");
            r.message = "Workout deleted";
            return obj("WorkoutId", id);
        });
        api("exercise-details/", r -> {
            Map<String, Object> exercise = found("exercises", "ExerciseId", r.field("ExerciseId"), "Exercise");
            Map<String, Object> details = pick(exercise, "ExerciseName", "ExerciseType", "ExerciseImage", "ExerciseGif", "ExerciseDescription",
                    "ExerciseInstructions", "ExerciseTips", "ExerciseBenfits");
            details.put("BodyPart", str(row("bodyParts", "BodyPartId", str(exercise, "BodyPartId")), "BodyPartName"));
            return details;
        });
        api("exercise-log/", WorkoutApi::exerciseLog);
        api("fitness-home/", r -> {
            Map<String, Object> customer = r.customer();
            Map<String, Object> history = lastWorkout(customer);
            history.put("SponsoredFeed", HomeApi.feedItems("FitnessTab"));
            history.put("CheckedInId", str(VisitApi.openVisit(customer), "CheckedInId"));
            history.put("CustomerActiveCategories", MembershipApi.activeCategories(customer));
            return history;
        });
        api("body-parts/", WorkoutApi::todaysWorkout);
        api("record-workout-list/", WorkoutApi::todaysWorkout);
        api("workout-tips/", r -> {
            r.customer();
            return obj("Tips", list(section("tips"), r.field("ScreenName")));
        });
    }

    private static Map<String, Object> todaysPlan(Map<String, Object> customer) {
        String today = VisitApi.dayName(now());
        for (Object day : list(customer, "WorkoutPlan")) if (str(cast(day), "DayOfWeek").equals(today)) return cast(day);
        return null;
    }

    static String todaysPlanName(Map<String, Object> customer) {
        return str(todaysPlan(customer), "Name");
    }

    private static Map<String, Object> workoutDay(Map<String, Object> day) {
        List<Object> exercises = new ArrayList<>();
        for (String id : strings(day, "ExerciseIds")) exercises.add(exercise(row("exercises", "ExerciseId", id), exercises.size() + 1, str(day, "DayOfWeek")));
        return obj("DayOfWeek", str(day, "DayOfWeek"), "WorkoutData", exercises);
    }

    /** An exercise as workout.CustomerWorkoutExercise reads it. */
    private static Map<String, Object> exercise(Map<String, Object> exercise, int sequence, String day) {
        return obj("ExerciseGif", str(exercise, "ExerciseGif"), "ExerciseImage", str(exercise, "ExerciseImage"),
                "CustomerWorkoutExerciseType", str(exercise, "ExerciseType"), "CustomerWorkoutExercise", str(exercise, "ExerciseName"),
                "CustomerWorkoutSequence", String.valueOf(sequence), "CustomerWorkoutExerciseSets", str(exercise, "Sets"),
                "CustomerWorkoutExerciseTime", str(exercise, "Time"), "CustomerWorkoutExerciseId", str(exercise, "ExerciseId"),
                "CustomerWorkoutExerciseBodyPart", str(row("bodyParts", "BodyPartId", str(exercise, "BodyPartId")), "BodyPartName"),
                "CustomerWorkoutId", day.isEmpty() ? "0" : day, "CustomerWorkoutDay", day, "CustomerWorkoutExerciseReps", str(exercise, "Reps"));
    }

    /** The customer's last finished visit with a recorded workout (workout.WorkoutHistory keys). */
    private static Map<String, Object> lastWorkout(Map<String, Object> customer) {
        Map<String, Object> last = null;
        for (Map<String, Object> visit : VisitApi.visits(customer)) {
            if (!str(visit, "CheckoutTime").isEmpty() && VisitApi.recorded(visit)) last = visit;
        }
        long minutes = last == null ? 0 : VisitApi.minutes(last);
        return obj("LastBodyPartWorkout", VisitApi.workoutName(last == null ? obj() : last),
                "LastSession", last == null ? "" : minutes / 60 + "h " + minutes % 60 + "m",
                "LastBodyPartWorkoutId", last == null ? "" : String.join(",", VisitApi.bodyPartIds(last)),
                "LastWorkoutDate", last == null ? "" : time(str(last, "CheckinTime")).format(DAY));
    }

    /** Today's plan, the last workout and what the people in the branch are training now. */
    private static Object todaysWorkout(Request r) {
        Map<String, Object> customer = r.customer();
        Map<String, Object> plan = todaysPlan(customer);
        Set<String> todaysParts = new LinkedHashSet<>();
        for (String id : plan == null ? List.<String>of() : strings(plan, "ExerciseIds")) {
            todaysParts.add(str(row("exercises", "ExerciseId", id), "BodyPartId"));
        }
        List<Object> bodyParts = new ArrayList<>();
        for (Map<String, Object> part : rows("bodyParts")) {
            int male = 0, female = 0;
            for (Map<String, Object> visit : rows("checkins")) {
                if (!str(visit, "BranchId").equals(r.branchId()) || !str(visit, "CheckoutTime").isEmpty()
                        || !VisitApi.bodyPartIds(visit).contains(str(part, "BodyPartId"))) continue;
                if (str(visit, "Gender").equalsIgnoreCase("female")) female++;
                else male++;
            }
            bodyParts.add(obj("BodyPartName", str(part, "BodyPartName"), "BodyPartId", str(part, "BodyPartId"),
                    "MaleBodyPartCheckIns", String.valueOf(male), "FemaleBodyPartCheckIns", String.valueOf(female)));
        }
        List<Object> categories = MembershipApi.activeCategories(customer);
        boolean gym = categories.isEmpty();
        for (Object category : categories) gym |= str(cast(category), "IsWorkout").equals("1");
        Map<String, Object> today = lastWorkout(customer);
        today.putAll(obj("TodaysBodyPartWorkout", str(plan, "Name"), "TodaysBodyPartWorkoutId", String.join(",", todaysParts),
                "CheckedInId", str(VisitApi.openVisit(customer), "CheckedInId"), "BodyParts", bodyParts, "ShowPersonalizeCard", "1",
                "ShowGymWorkout", AuthApi.flag(gym), "WorkoutImage", str(row("categories", "IsWorkout", "1"), "Image"),
                "CustomerActiveCategories", categories, "isPersonlized", AuthApi.flag(!list(customer, "WorkoutPlan").isEmpty())));
        if (plan != null) today.put("CustomerWorkoutData", workoutDay(plan));
        return today;
    }

    /** Records what a visit trained: body part ids, or the id of another fitness category. */
    private static Object logWorkout(Request r) {
        Map<String, Object> visit = VisitApi.visit(r.customer(), r.field("CheckedInId"));
        List<Object> parts = new ArrayList<>();
        String category = str(row("categories", "IsWorkout", "1"), "Id");
        for (String id : r.required("WorkoutIds").split("\\s*,\\s*")) {
            if (row("bodyParts", "BodyPartId", id) != null) parts.add(id);
            else if (row("categories", "Id", id) != null) category = id;
            else throw new Fail("400", "Unknown workout " + id);
        }
        visit.put("BodyPartIds", parts);
        visit.put("CategoryId", category);
        visit.put("Notes", r.field("Notes"));
        r.message = "Workout recorded";
        return obj("CheckedInId", str(visit, "CheckedInId"), "SessionRecorded", VisitApi.workoutName(visit));
    }

    private static Map<String, Object> ownSet(Request r) {
        Map<String, Object> set = found("sets", "RecordId", r.required("RecordId"), "Set");
        if (!str(set, "CustomerUserId").equals(str(r.customer(), "CustomerUserId"))) throw new Fail("404", "Set not found");
        return set;
    }

    /** Adds a set of an exercise to a visit, or changes the set named by RecordId. */
    private static Object addSet(Request r) {
        Map<String, Object> customer = r.customer();
        found("exercises", "ExerciseId", r.field("ExerciseId"), "Exercise");
        Map<String, Object> visit = VisitApi.visit(customer, r.field("CheckedInId"));
        if (r.field("Reps").isEmpty() && r.field("Poundage").isEmpty() && r.field("Time").isEmpty()) throw new Fail("400", "Enter reps, weight or time");
        Map<String, Object> set;
        if (r.field("RecordId").isEmpty()) {
            set = obj("RecordId", nextId("sets", "RecordId"), "CustomerUserId", str(customer, "CustomerUserId"));
            rows("sets").add(set);
        } else {
            set = ownSet(r);
        }
        set.putAll(obj("CheckedInId", str(visit, "CheckedInId"), "ExerciseId", r.field("ExerciseId"), "Reps", r.field("Reps"),
                "Poundage", r.field("Poundage"), "PoundageUnit", r.field("PoundageUnit"), "Time", r.field("Time"), "TimeUnit", r.field("TimeUnit"),
                "SetRef", r.field("SetRef")));
        r.message = "Set saved";
        return set;
    }

    private static List<Object> records(String visitId, String exerciseId) {
        List<Object> records = new ArrayList<>();
        for (Map<String, Object> set : rows("sets")) {
            if (str(set, "CheckedInId").equals(visitId) && str(set, "ExerciseId").equals(exerciseId)) {
                records.add(pick(set, "RecordId", "Reps", "Poundage", "PoundageUnit", "Time", "TimeUnit"));
            }
        }
        return records;
    }

    /** The sets of an exercise in this visit and in the last earlier visit that had any. */
    private static Object exerciseLog(Request r) {
        Map<String, Object> customer = r.customer();
        String exerciseId = found("exercises", "ExerciseId", r.field("ExerciseId"), "Exercise").get("ExerciseId").toString();
        String current = r.field("CheckedInId").isEmpty() ? str(VisitApi.openVisit(customer), "CheckedInId") : r.field("CheckedInId");
        List<Object> previous = new ArrayList<>();
        String lastDate = "";
        for (Map<String, Object> visit : VisitApi.visits(customer)) {
            if (str(visit, "CheckedInId").equals(current)) break;
            if (!records(str(visit, "CheckedInId"), exerciseId).isEmpty()) {
                previous = records(str(visit, "CheckedInId"), exerciseId);
                lastDate = time(str(visit, "CheckinTime")).format(DAY);
            }
        }
        Map<String, Object> units = section("units");
        return obj("CurrentRecordLogs", records(current, exerciseId), "PreviousRecordLogs", previous, "LastCheckInDate", lastDate,
                "PoundageUnits", units.get("PoundageUnits"), "TimeUnits", units.get("TimeUnits"));
    }
}
