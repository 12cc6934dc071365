/*
 * Produces planned review entries, each with display date text, display time text and a combined
 * date-time string. setData reads entries from a JSON array, parsing each "data" value with
 * informat and reformatting it through the output formatters. generateData instead computes five
 * entries from the current moment at fixed offsets. Both methods append to this instance's
 * plannedReviewList and return it, so entries accumulate over repeated calls. The formatters use
 * the device's default locale, so month names in the date text follow that locale.
 */
package it.elnetro.genio21giorni.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @File: PlannedReview
 * @Description: This classe is the planned review model
 **/

public class PlannedReview {

    /**
     * These patterns are public, so other code can format or parse with them. OUT_DATETIME_FORMAT
     * differs from the input pattern in informat because it has no seconds.
     */
    public static final String OUT_TIME_FORMAT = "HH:mm";
    public static final String OUT_DATE_FORMAT = "dd MMM yyyy";
    public static final String OUT_DATETIME_FORMAT = "yyyy-MM-dd HH:mm";

    private String plannedReviewDate;
    private String plannedReviewTime;
    private String plannedReviewDateTime;

    private List<PlannedReview> plannedReviewList = new ArrayList<>();

    /**
     * Input pattern including seconds. Text that doesn't match it ends in the catch block inside
     * setData.
     */
    private SimpleDateFormat informat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat outformatDate = new SimpleDateFormat(OUT_DATE_FORMAT, Locale.getDefault());
    private SimpleDateFormat outformatTime = new SimpleDateFormat(OUT_TIME_FORMAT, Locale.getDefault());
    private SimpleDateFormat outformatDateTime = new SimpleDateFormat(OUT_DATETIME_FORMAT, Locale.getDefault());

    public List<PlannedReview> setData(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            PlannedReview plannedReview = new PlannedReview();
            // An element without "data" still adds an entry, with all three strings null.
            if (jsonObject.has("data")) {
                String plannedReviewDateTime = jsonObject.getString("data");
                // The raw text is stored before parsing. On a ParseException the entry keeps this
                // raw date-time, its date and time stay null, and it is still added to the list.
                plannedReview.setPlannedReviewDateTime(plannedReviewDateTime);
                try {
                    Date date = informat.parse(plannedReviewDateTime);
                    plannedReview.setPlannedReviewDate(outformatDate.format(date));
                    // The time keeps only hours and minutes, so an input ending in 14:30:45 yields
                    // "14:30".
                    plannedReview.setPlannedReviewTime(outformatTime.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            plannedReviewList.add(plannedReview);
        }
        return plannedReviewList;
    }

    /**
     * Each offset is applied to a fresh clone of the same starting Calendar, so offsets don't
     * stack. The entries fall one hour, one day, one week, one month and six months from now. The
     * date-time string is formatted without seconds, unlike the values setData reads.
     */
    public List<PlannedReview> generateData() {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1;

        PlannedReview plannedReview1 = new PlannedReview();
        calendar1 = (Calendar) calendar.clone();
        // One hour added late in the evening rolls into the next day, so the first entry's date
        // text can differ from today's.
        calendar1.add(Calendar.HOUR_OF_DAY, 1);
        plannedReview1.setPlannedReviewDate(outformatDate.format(calendar1.getTime()));
        plannedReview1.setPlannedReviewTime(outformatTime.format(calendar1.getTime()));
        plannedReview1.setPlannedReviewDateTime(outformatDateTime.format(calendar1.getTime()));
        plannedReviewList.add(plannedReview1);

        PlannedReview plannedReview2 = new PlannedReview();
        calendar1 = (Calendar) calendar.clone();
        calendar1.add(Calendar.DAY_OF_MONTH, 1);
        plannedReview2.setPlannedReviewDate(outformatDate.format(calendar1.getTime()));
        plannedReview2.setPlannedReviewTime(outformatTime.format(calendar1.getTime()));
        plannedReview2.setPlannedReviewDateTime(outformatDateTime.format(calendar1.getTime()));
        plannedReviewList.add(plannedReview2);

        PlannedReview plannedReview3 = new PlannedReview();
        calendar1 = (Calendar) calendar.clone();
        // Adding 1 to WEEK_OF_MONTH moves the date forward seven days.
        calendar1.add(Calendar.WEEK_OF_MONTH, 1);
        plannedReview3.setPlannedReviewDate(outformatDate.format(calendar1.getTime()));
        plannedReview3.setPlannedReviewTime(outformatTime.format(calendar1.getTime()));
        plannedReview3.setPlannedReviewDateTime(outformatDateTime.format(calendar1.getTime()));
        plannedReviewList.add(plannedReview3);

        PlannedReview plannedReview4 = new PlannedReview();
        calendar1 = (Calendar) calendar.clone();
        // Calendar.add clamps the day of month, so moving from the 31st into a 30-day month lands
        // on the 30th. The same applies to the six-month offset below.
        calendar1.add(Calendar.MONTH, 1);
        plannedReview4.setPlannedReviewDate(outformatDate.format(calendar1.getTime()));
        plannedReview4.setPlannedReviewTime(outformatTime.format(calendar1.getTime()));
        plannedReview4.setPlannedReviewDateTime(outformatDateTime.format(calendar1.getTime()));
        plannedReviewList.add(plannedReview4);

        PlannedReview plannedReview5 = new PlannedReview();
        calendar1 = (Calendar) calendar.clone();
        calendar1.add(Calendar.MONTH, 6);
        plannedReview5.setPlannedReviewDate(outformatDate.format(calendar1.getTime()));
        plannedReview5.setPlannedReviewTime(outformatTime.format(calendar1.getTime()));
        plannedReview5.setPlannedReviewDateTime(outformatDateTime.format(calendar1.getTime()));
        plannedReviewList.add(plannedReview5);
        return plannedReviewList;
    }

    public String getPlannedReviewDate() {
        return plannedReviewDate;
    }

    public void setPlannedReviewDate(String plannedReviewDate) {
        this.plannedReviewDate = plannedReviewDate;
    }

    public String getPlannedReviewTime() {
        return plannedReviewTime;
    }

    public void setPlannedReviewTime(String plannedReviewTime) {
        this.plannedReviewTime = plannedReviewTime;
    }

    public String getPlannedReviewDateTime() {
        return plannedReviewDateTime;
    }

    public void setPlannedReviewDateTime(String plannedReviewDateTime) {
        this.plannedReviewDateTime = plannedReviewDateTime;
    }

    public List<PlannedReview> getPlannedReviewList() {
        return plannedReviewList;
    }

    public void setPlannedReviewList(List<PlannedReview> plannedReviewList) {
        this.plannedReviewList = plannedReviewList;
    }

}
