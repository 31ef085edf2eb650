/*
 * Turns a JSON response into a list of TrainingList records. training_parser reads the
 * "training_list" array from the top-level object and builds one TrainingList per element. It
 * copies seven string fields into each record, setting a field only when its value is non-empty.
 * Parse state lives in instance fields that each call overwrites, but the returned list is created
 * fresh per call. Null input and JSON errors are logged or printed instead of thrown, so the
 * caller always gets a list back, which may be empty or partial.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.TrainingList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class is for parsing the JSON string
 */
public class TrainingParser {

    JSONObject jsonObj = null;
    JSONArray jsonArray = null;
    TrainingList training;
    ArrayList<TrainingList> trainingList;
    JSONArray jsonTrainingList = null;

    // Training list node name
    private static final String TAG_TRAINING_LIST = "training_list";

    public ArrayList<TrainingList> training_parser(String jsonString) {

        String id;
        String name;
        String cover_img;
        String description;
        String multiple_attempts;
        String external_link;
        String attended;
        // A new list per call, so a list returned by an earlier call is not altered by later
        // parses.
        trainingList = new ArrayList<TrainingList>();
        // Parsing the string
        if (jsonString != null) {
            try {
                jsonObj = new JSONObject(jsonString);
                // getJSONArray throws if the key is missing or is not an array; the catch below
                // then returns the still-empty list.
                jsonTrainingList = jsonObj.getJSONArray(TAG_TRAINING_LIST);
                // Extracting data json array
                for (int i = 0; i < jsonTrainingList.length(); i++) {
                    JSONObject c = jsonTrainingList.getJSONObject(i);

                    training = new TrainingList();
                    // Every key read with getString must be present, or the exception skips this
                    // element and all later ones.
                    id = c.getString("id");

                    // Only non-empty values are stored; an empty string leaves the field at
                    // whatever a new TrainingList holds.
                    if (!id.equalsIgnoreCase("") && !id.equalsIgnoreCase(null)) {
                        training.setId(id);
                    }
                    name = c.getString("name");

                    if (!name.equalsIgnoreCase("") && !name.equalsIgnoreCase(null)) {
                        training.setName(name);
                    }

                    cover_img = c.getString("cover_img");

                    if (!cover_img.equalsIgnoreCase("") && !cover_img.equalsIgnoreCase(null)) {
                        training.setCover_img(cover_img);
                    }

                    description = c.getString("description");

                    if (!description.equalsIgnoreCase("") && !description.equalsIgnoreCase(null)) {
                        training.setDescription(description);
                    }

                    multiple_attempts = c.getString("multiple_attempts");

                    if (!multiple_attempts.equalsIgnoreCase("") && !multiple_attempts.equalsIgnoreCase(null)) {
                        training.setMultiple_attempts(multiple_attempts);
                    }

                    external_link = c.getString("external_link");

                    if (!external_link.equalsIgnoreCase("") && !external_link.equalsIgnoreCase(null)) {
                        training.setExternal_link(external_link);
                    }

                    attended = c.getString("attended");

                    if (!attended.equalsIgnoreCase("") && !attended.equalsIgnoreCase(null)) {
                        training.setAttended(attended);
                    }

                    // Reached only after all seven keys were read, so an element that fails
                    // part-way never enters the list.
                    trainingList.add(training);

                }

            } catch (JSONException e) {
                // Records parsed before the failure stay in the returned list; for example, if the
                // third element lacks "attended", the list holds two records.
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return trainingList;
    }
}
