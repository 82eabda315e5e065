/*
 * Uploads a profile photo in the background. The bitmap is JPEG-encoded at quality 80,
 * Base64-encoded, and posted as JSON to the server's PhotoSvc LoadPhoto endpoint, together with a
 * file name built from the current user's id. The fragment's photoSpinner is shown before the work
 * starts. It is hidden when the result string, "Done" or "Error", is shown as a Toast on the UI
 * thread.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.KeyValuePair;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.dao.SettingsDao;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

class PhotoUploadTask extends AsyncTask<Void, Void, String>
{
    final Bitmap photo;
    final ProfileFragment owner;

    PhotoUploadTask(ProfileFragment owner, Bitmap photo)
    {
        this.owner=owner;
        this.photo=photo;
    }

    @Override
    protected String doInBackground(Void[] params)
    {
        ByteArrayOutputStream stream=new ByteArrayOutputStream( );
        photo.compress(Bitmap.CompressFormat.JPEG,80, stream);
        byte[] imageByte=stream.toByteArray();
        KeyValuePair keyValuePair= new KeyValuePair();
        // The KeyValuePair carries the Base64 image in key and the file name in value, and Gson
        // serializes those two fields.
        keyValuePair.key= Base64.encodeToString(imageByte, Base64.DEFAULT);
        PersonDao repository = new PersonDao(owner.getActivity());
        // Takes the first row returned by getCurrentUser; for example, user id 42 gives the name
        // img_42.jpeg.
        LoginResult currentUser = repository.getCurrentUser().get(0);

        keyValuePair.value=   "img_"+currentUser.getId()+".jpeg";
        HttpPost request;
        HttpClient client = null;
        try
        {

            SettingsDao settingsDao=new SettingsDao(SBPApplicationClass.getAppContext());
            // getServerUrl(true) supplies the base URL, and the fixed service path is appended to
            // it.
            request = new HttpPost(settingsDao.getServerUrl(true) + "/Service/PhotoSvc.svc/WebEndPoint/LoadPhoto");
            request.setHeader("Content-Type","application/json; charset=UTF-8");

            HttpParams httpParms = owner.createHttpParams(17000, 17000);

            client = new DefaultHttpClient(httpParms);

            final GsonBuilder gfit = new GsonBuilder().disableHtmlEscaping();
            Gson g= gfit.create();
            String json=g.toJson(keyValuePair);
            HttpEntity stringEntity = new StringEntity(json, "UTF-8");
            Log.d("WebInvoke", "data : " + json.toString());
            request.setEntity(stringEntity);
            HttpResponse response =null;
            try{
                // A failed request returns Error at once; the finally block still shuts down the
                // connection manager.
                response=client.execute(request);}
            catch(Exception e) {
                e.printStackTrace();
                return "Error" ;
            }

            BufferedReader in=null;
            try
            {
                in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),"UTF-8"));
            }  catch (IllegalStateException ex)
            {
                ex.printStackTrace();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
            String responseString = null;
            try
            {
                // Only the first line of the response body is read, and it is only logged.
                responseString = in.readLine();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
            Log.d("WebInvoke", "donnen  deger : " + responseString);
            if(in!=null){
                in.close();}
            // Any status outside 200–299 counts as failure; for example, 500 / 100 = 5, so Error
            // is returned even though the body was read.
            if(response.getStatusLine().getStatusCode() / 100 != 2) {
                return "Error";
            }
        }
        catch (Exception e) {

            // Any other exception is logged under its class name and reported as Error.
            Log.e(e.getClass().getName(), e.getMessage());
            return "Error";
        }
        finally {
            // Runs on every return path, including the early Error returns, and releases the
            // client's connections.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return  "Done";
    }

    @Override
    protected void onPostExecute(String result)
    {
        // onPostExecute runs on the UI thread, which lets showResult show the Toast and change the
        // spinner.
        showResult(result);
    }

    @Override
    protected void onPreExecute()
    {
        // Runs on the UI thread before doInBackground starts.
        this.owner.photoSpinner.setVisibility(View.VISIBLE);
    }



    protected void showResult(String result)
    {


        Toast.makeText(owner.getActivity(), result, Toast.LENGTH_LONG).show();
           owner.photoSpinner.setVisibility(View.INVISIBLE);
    }
}
