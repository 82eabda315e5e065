/*
 * Builds and sends a pharmacovigilance report when Send is pressed in the adverse-reaction dialog.
 * It reads the typed reaction, the first corporate AppSettings row and the signed-in user's id
 * from shared preferences. When the covigilance form setting is 0, it assembles a plain-text email
 * body from person, physician, legal entity, product and selection data, hands it to a mail
 * chooser and stores the text on the chosen ProductFamilyComment. Form setting 1 shows an empty
 * dialog instead, and other values do nothing.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.CorporateDao;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.model.AppSettings;

class AdverseReactionSendListener implements DialogInterface.OnClickListener {
    final AdverseReactionClickListener owner;
    final EditText input;


    AdverseReactionSendListener(AdverseReactionClickListener adverseReactionClickListener, EditText editText) {
        owner=adverseReactionClickListener;
        input=editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Dismissing first means the input dialog closes even when the text is blank or the
            // report fails; errors from the dismiss are ignored.
            dialog.dismiss();
        }catch (Exception e){

        }
        // Text made only of spaces counts as empty, e.g. three spaces become an empty string and
        // no report is built.
        if (input.getText() != null && !input.getText().toString().replaceAll(" ", "").equals("")) {
            try {
                AppSettings appSettings=new CorporateDao(owner.owner.activity).getAll().get(0);

                StringBuilder bodyBuilder=new StringBuilder();

                SharedPreferences session = owner.owner.activity.getSharedPreferences("sp_medicalrep_data", Context.MODE_PRIVATE) ;
                // If the userName key is missing the id is 0; if userName exists but userId does
                // not, -1 is used.
                int userId = session.contains("userName") ? session.getInt("userId", -1) : 0 ;



                if(appSettings.getCovigilanceForm()==0){
                    bodyBuilder.append("  Person Data: "+new PersonDao(owner.owner.activity).getPersonById(userId).getDetails()+"    \n\n ");

                    bodyBuilder.append("  Physician Name: "+ owner.owner.activity.physician.getFirstName()+" \n  LegalEntity Name: "+ MedRepActivity.selectedLegalEntity.getName()+"  \n  Physician Speciality: "+ owner.owner.activity.physician.getSpeciality()+"    \n\n ");
                    // Act type 4 visits leave indication and adoption status blank, matching
                    // AdverseReactionClickListener, which lets those visits skip the two choices.
                    if(MedRepActivity.currentVisit.getActType()==4){
                        bodyBuilder.append("  Product Name: "+ owner.owner.product.getName()+" \n  Selected Indication:      \n  Selected Adoption Status:         \n\n ");

                    }else{
                        bodyBuilder.append("  Product Name: "+ owner.owner.product.getName()+" \n  Selected Indication: "+ owner.owner.indication.getName()+"  \n  Selected Adoption Status: "+ owner.owner.adoptionStatus.getName()+"     \n\n ");

                    }

                    bodyBuilder.append("  Adverse Reaction: "+ input.getText().toString()+"  ");


                    Intent send = new Intent(Intent.ACTION_SENDTO);
                    send.setType("text/plain");

                    send.putExtra(Intent.EXTRA_SUBJECT, "Pharma Covigilance report");
                    send.putExtra(Intent.EXTRA_TEXT, bodyBuilder.toString());
                    send.putExtra(Intent.EXTRA_EMAIL, new String[]{new CorporateDao(owner.owner.activity).getAll().get(0).getCovigilanceEmail()});
                    // ACTION_SENDTO with a mailto: data URI limits the chooser to apps that handle
                    // email addresses.
                    send.setData(Uri.parse("mailto:"));
                    send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    final Intent intent = Intent.createChooser(send, "Choose App");

                    // The chooser starts only if some app resolves the send intent; otherwise
                    // nothing opens, but the comment text is still stored below.
                    if (send.resolveActivity(owner.owner.activity.getPackageManager()) != null) {
                        owner.owner.activity.startActivity(intent);
                    }

                    owner.comment.setComment(input.getText().toString());

                }else if(appSettings.getCovigilanceForm()==1){

                    AlertDialog.Builder builderInner = new AlertDialog.Builder(owner.owner.activity);
                    AlertDialog alertDialog =builderInner.create();
                    DialogUtils.show(alertDialog, owner.owner.activity);

                }



            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(owner.owner.activity, "Could not prepare the adverse reaction report", Toast.LENGTH_LONG).show();
            }

        }

    }
}
