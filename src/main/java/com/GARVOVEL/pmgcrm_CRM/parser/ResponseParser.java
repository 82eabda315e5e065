package com.GARVOVEL.pmgcrm_CRM.parser;

import com.GARVOVEL.pmgcrm_CRM.model.ActivityCode;
import com.GARVOVEL.pmgcrm_CRM.model.DataBundle;
import com.GARVOVEL.pmgcrm_CRM.model.LegalEntity;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the CRM web services' JSON replies into the model classes (their field names are the JSON
 * keys) and builds the JSON body of an upload.
 */
public class ResponseParser {

    /**
     * The customer directory's reply: the corporate server's address and the login settings.
     */
    public static ActivityCode parseCorporateConfig(String json) {
        return new Gson().fromJson(json, ActivityCode.class);
    }

    /**
     * The login reply: the person logged in; a reply without a code means the credentials were
     * refused.
     */
    public static LoginResult parsePerson(String json) {
        LoginResult result = new Gson().fromJson(json, LoginResult.class);
        return result == null ? new LoginResult() : result;
    }

    /**
     * A data download; an empty bundle when the reply holds no data.
     */
    public static DataBundle parseMasterData(String json) {
        DataBundle data = null;
        try {
            data = new Gson().fromJson(json, DataBundle.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return data == null ? new DataBundle() : data;
    }

    public static List<LegalEntity> parseLegalEntities(String json) {
        List<LegalEntity> list = new Gson().fromJson(json, new TypeToken<List<LegalEntity>>() {}.getType());
        return list == null ? new ArrayList<LegalEntity>() : list;
    }

    /**
     * The upload body: the data as JSON text under the key myJSONData.
     */
    public static JSONObject legalEntitiesToJson(Object data) {
        JSONObject body = new JSONObject();
        try {
            body.put("myJSONData", new Gson().toJson(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
