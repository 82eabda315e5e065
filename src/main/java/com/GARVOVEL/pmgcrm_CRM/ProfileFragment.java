/*
 * Profile screen that shows the logged-in person's login, email and phone, saves edits, and
 * manages a profile photo and a password-change dialog. onActivityCreated binds the views through
 * the host activity, loads the user from the "sp_medicalrep_data" preferences and PersonDao, and
 * fills the fields; the submit button then calls saveProfile. pickImage prepares
 * img_<personId>.jpeg in the app's files directory and opens a chooser with request code 42.
 * onActivityResult writes the picked image, scaled to 512x512, into that file and starts
 * PhotoUploadTask. passwordDialog and its fields are shared with PasswordDialogClickListener and
 * PasswordChangeListener.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.AppUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ProfileFragment extends Fragment {
    Button submitButton, passwordButton, dialogSubmitButton;
    EditText userNameField, oldPasswordField, newPasswordField, confirmPasswordField;
    EditText emailField;
    EditText phoneField;
    Activity activity;
    com.GARVOVEL.pmgcrm_CRM.model.LoginResult currentUser;
    com.GARVOVEL.pmgcrm_CRM.dao.PersonDao repository;
    Dialog passwordDialog;
    ImageView personPhoto;
    TextView photoText;
    ProgressBar photoSpinner;
    /**
     * Set by pickImage to the photo file; onActivityResult writes the result there, so pickImage
     * must have run earlier in the same fragment instance.
     */
    private Uri mImageCaptureUri;
    private File imageFile;

    /**
     * password is set by loadUser and then again in onActivityCreated from currentUser.
     */
    String passwordHint = "", password = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the container adds the returned view itself.
        return inflater.inflate(R.layout.detail_fragment_1, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        repository = new com.GARVOVEL.pmgcrm_CRM.dao.PersonDao(activity);
        currentUser = new com.GARVOVEL.pmgcrm_CRM.model.LoginResult();

        // bindViews finds views through activity.findViewById, so these ids must be reachable from
        // the activity's view hierarchy at this point.
        bindViews(activity);

        try {
            // If getPersonById gives null, loadUser throws when it calls getPassword, and the
            // catch below disables the submit button.
            loadUser();
            if (currentUser != null) {
                // All six fields must be bound; the three password fields belong to
                // passwordDialog, not the screen, and are not filled here.
                if (userNameField != null
                        && oldPasswordField != null
                        && newPasswordField != null
                        && confirmPasswordField != null
                        && emailField != null
                        && phoneField != null) {
                    userNameField.setText(currentUser.getLogin());

                    emailField.setText(currentUser.getEmail());
                    phoneField.setText(currentUser.getPhoneNumber());
                    // Replaces the value loadUser chose with currentUser's password, which
                    // loadUser has already set to the preference value when one exists.
                    password = currentUser.getPassword();
                }
            }
        } catch (Exception e) {
            submitButton.setEnabled(false);
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new ProfileSubmitClickListener(this));
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the user name field's window token, so userNameField must
        // be non-null here.
        imm.hideSoftInputFromWindow(userNameField.getWindowToken(), 0);

    }

    /**
     * Binds the screen views, loads the corporate logo, builds the password dialog and resolves
     * imageFile; screen views come from the activity and dialog fields from passwordDialog.
     */
    private void bindViews(Activity activity) {
        submitButton = (Button) activity.findViewById(R.id.btn_submit);

        userNameField = (EditText) activity.findViewById(R.id.et_userName);

        passwordButton = (Button) activity.findViewById(R.id.passwordchangebutton);
        // The listener reads owner.passwordDialog at click time, so it does not matter that the
        // dialog is created further down in this method.
        passwordButton.setOnClickListener(new PasswordDialogClickListener(this, activity));

        emailField = (EditText) activity.findViewById(R.id.et_userEmail);

        phoneField = (EditText) activity.findViewById(R.id.et_userPhone);

        ImageView imageView = (ImageView) activity.findViewById(R.id.imageView1);

        CorporateDao corporateDao = new CorporateDao(activity);
        List<com.GARVOVEL.pmgcrm_CRM.model.AppSettings> corporateSettings = corporateDao.getAll();
        // Any failure, such as an empty settings list making get(0) throw or a null logo, falls
        // back to the bundled phoenixlogo drawable.
        try {


            if (corporateSettings.get(0).getLogo().toLowerCase().contains("phoenixlogo")) {
                // The logo name is appended to a storage URL; Glide keeps the source image in its
                // disk cache and also uses its memory cache.
                Glide.with(this).load(
                        "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/logos%2F" +
                                corporateSettings.get(0).getLogo().toString() + "?alt=media")
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                Glide.with(this).load(
                        "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/logos%2F" +
                                corporateSettings.get(0).getLogo().toString() + "?alt=media")
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }

        } catch (Exception e) {
            imageView.setImageResource(R.drawable.phoenixlogo);
        }


        // A new dialog is created on each bind; PasswordDialogClickListener shows it and
        // PasswordChangeListener handles its submit button.
        passwordDialog = new Dialog(activity);

        passwordDialog
                .setContentView(R.layout.passwordchangedialog);

        dialogSubmitButton = (Button) passwordDialog
                .findViewById(R.id.btn_submit);
        oldPasswordField = (EditText) passwordDialog
                .findViewById(R.id.et_userOldPassword);
        newPasswordField = (EditText) passwordDialog
                .findViewById(R.id.et_userNewPassword);
        confirmPasswordField = (EditText) passwordDialog
                .findViewById(R.id.et_userConfirmPassword);
        dialogSubmitButton
                .setOnClickListener(new PasswordChangeListener(this, activity));

        personPhoto = (ImageView) activity.findViewById(R.id.personphoto);
        personPhoto.setOnClickListener(new PasswordDialogOpenListener(this));
        // The photo file is named from the current person's id; for example, id 17 gives
        // img_17.jpeg in the app's internal files directory.
        try {
            imageFile = new File(getActivity().getFilesDir(), "img_" + new com.GARVOVEL.pmgcrm_CRM.dao.PersonDao(getActivity()).getCurrentUser()
                    .get(0).getId() + ".jpeg");

        } catch (Exception e) {
            // When no current person exists (get(0) throws), the first PersonTeamDao entry's
            // personId names the file. That person is also saved as the login session if the id is
            // non-zero and the person is found.
            try {
                int teamMemberId = new com.GARVOVEL.pmgcrm_CRM.dao.PersonTeamDao(getActivity()).getAll().get(0).getPersonId();
                imageFile = new File(getActivity().getFilesDir(), "img_" + new com.GARVOVEL.pmgcrm_CRM.dao.PersonTeamDao(getActivity()).getAll().get(0).getPersonId() + ".jpeg");
                if (teamMemberId != 0) {
                    com.GARVOVEL.pmgcrm_CRM.model.LoginResult teamMemberInfo = new com.GARVOVEL.pmgcrm_CRM.dao.PersonDao(getActivity()).getPersonById(teamMemberId);
                    if (teamMemberInfo != null) {
                        AppUtils.saveLoginSession(getActivity(), teamMemberInfo);
                    }
                }
            } catch (Exception ex) {
            }
        }
        photoText = (TextView) activity.findViewById(R.id.personphototext);
        // decodeFile gives null for an empty or unreadable file, such as the empty one pickImage
        // leaves when no image comes back, and in that case the placeholder text is shown.
        if (imageFile != null && imageFile.exists()) {
            personPhoto.setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));
            if (BitmapFactory.decodeFile(imageFile.getPath()) == null) {
                photoText.setVisibility(View.VISIBLE);
            } else {
                photoText.setVisibility(View.INVISIBLE);
            }

        }
        photoSpinner = (ProgressBar) activity.findViewById(R.id.personphotospinner);
        // The spinner is hidden and the photo shown once binding is done.
        photoSpinner.setVisibility(View.INVISIBLE);
        personPhoto.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the user id from preferences only when a "userName" key exists, using -1 if "userId"
     * is missing; without "userName" the id stays 0. For example, prefs holding userName and
     * userId 5 load person 5.
     */
    private void loadUser() {

        SharedPreferences prefs = activity.getApplicationContext()
                .getSharedPreferences(
                        "sp_medicalrep_data"
                        , Context.MODE_PRIVATE);

        int userId = 0;
        if (prefs.contains("userName")) {
            userId = prefs.getInt("userId", -1);
        }
        currentUser = repository.getPersonById(userId);
        // password starts as "", so this takes currentUser's password unless password has been set
        // to null.
        if (password != null) {
            password = currentUser.getPassword();
        }

        // A stored non-null "password" preference takes priority over the database value and is
        // also written into currentUser.
        if (prefs.contains("password")) {

            password = prefs.getString("password", null) == null ? currentUser
                    .getPassword() : prefs.getString("password", null);

            currentUser.setPassword(password);
        }
    }

    /**
     * Checks the user name and then the email, showing only the first failure; the phone is saved
     * without a check. On success it updates currentUser, saves it as the login session, marks it
     * updated and not submitted, and writes it through PersonDao.
     */
    final void saveProfile() {

        boolean isValid = true;
        String errorMsg = "";
        String userNameF = userNameField.getText().toString();

        final String emailFF = emailField.getText().toString();
        final String phoneFF = phoneField.getText().toString();

        if (!isValidText(userNameF)) {
            isValid = false;
            errorMsg = "Empty User Name !";
        } else if (!isValidText(emailFF)) {
            isValid = false;
            errorMsg = "Empty Email ";
        }

        if (isValid) {

            currentUser.setLogin(userNameF);

            currentUser.setEmail(emailFF);
            currentUser.setPhoneNumber(phoneFF);
            AppUtils.saveLoginSession(activity, currentUser);
            currentUser.setIsUpdated(1);
            currentUser.setIsSubmitted(0);

            isValid = repository.updatePerson(currentUser);

            // Only success shows a toast; a false result from updatePerson shows nothing.
            if (isValid) {

                Toast.makeText(activity, "Done ", Toast.LENGTH_LONG).show();

            }
        } else {
            Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Rejects null, the literal text "null" and the empty string; text made only of spaces passes.
     */
    boolean isValidText(String text) {
        if (text != null && !text.equals("null") && !text.equals("")
                && !text.isEmpty() && text.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Plain equals comparison, so oldPass must be non-null or this throws NullPointerException.
     */
    public boolean sameText(String oldPass, String confirmPass) {
        boolean done = false;
        if (oldPass.equals(confirmPass)) {
            done = true;
        }

        return done;
    }

    /**
     * Returns without opening anything when no current person exists. Otherwise the file is
     * emptied by deleting and recreating it, its file Uri is kept for onActivityResult, and a
     * chooser is opened.
     */
    final void pickImage() {
        try {
            imageFile = new File(getActivity().getFilesDir(), "img_" + new com.GARVOVEL.pmgcrm_CRM.dao.PersonDao(getActivity()).getCurrentUser()
                    .get(0).getId() + ".jpeg");
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        if (!imageFile.exists()) {

            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            imageFile.delete();
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mImageCaptureUri = Uri.fromFile(imageFile);
        List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getActivity().getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // Adds one explicit capture intent for each camera activity found; each is offered next to
        // the gallery pick in the chooser.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            cameraIntents.add(intent);
        }
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_PICK);

        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        // Request code 42 is the value onActivityResult checks for.
        startActivityForResult(chooserIntent, 42);
    }

    /**
     * Acts only on RESULT_OK with request code 42; any other result returns and changes nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == 42) {
                Bitmap bitmap;
                // A camera may return a small bitmap in the "data" extra; otherwise the image is
                // decoded from the content Uri, and if that Uri cannot be opened the handling
                // stops.
                if(data.hasExtra("data")) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                } else {
                    AssetFileDescriptor parcelFileDescriptor = null;
                    try {
                        parcelFileDescriptor = getActivity().getContentResolver().openAssetFileDescriptor(data.getData(), "r");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    bitmap  = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    try {
                        parcelFileDescriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileOutputStream fOut = null;
                try {
                    Uri uri = data.getData();
                    fOut = new FileOutputStream(new File(mImageCaptureUri.getPath()));
                    // Scales to exactly 512x512 without keeping the aspect ratio, so 1024x768 also
                    // becomes 512x512; quality 100 is the highest JPEG setting.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, false);

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing again in finally covers the exception path; a second close of a
                    // FileOutputStream after success has no effect.
                    if (fOut != null) {
                        try {
                            fOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/img_" + new com.GARVOVEL.pmgcrm_CRM.dao.PersonDao(getActivity()).getCurrentUser()
                        .get(0).getId() + ".jpeg";
                File file1;
                try {

                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        file1 = new File(picturePath);
                    } finally {
                        cursor.close();
                    }
                    if (file1.exists()) {

                    }
                } catch (Exception e) {
                }

                // Shows the new bitmap right away, then uploads it on the thread-pool executor so
                // the upload does not wait behind other AsyncTasks on the default serial executor.
                photoText.setVisibility(View.INVISIBLE);
                personPhoto.setImageBitmap(bitmap);
                PhotoUploadTask photoUploadTask = new PhotoUploadTask(this, bitmap);
                photoUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
        }
        return;
    }

    /**
     * Builds Apache HttpClient parameters from the two timeouts; in HttpClient a value of 0 means
     * no timeout.
     */
    HttpParams createHttpParams(int connectTimeout, int socketTimeout) {
        HttpParams params = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        // Set the socket timeout in milliseconds, which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(params, socketTimeout);

        return params;
    }


}
