/*
 * When the dialog is dismissed, checks that no entry in the activity's selectedPaths is unset and
 * then starts encoding. Otherwise it shows a toast asking for all images and returns without
 * encoding.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import talvano.magimagicactivity.MagicStatusMakerMVActivity;

public class DismissValidator implements DialogInterface.OnDismissListener
{


	@Override
	public void onDismiss(DialogInterface arg0) {
		if (MagicStatusMakerMVActivity.useSingleWatermark) {
			try {
				Boolean allSet = Boolean.TRUE;
				for (int i=0;i<activity.selectedPaths.size();i++){
					// A slot counts as unset when its entry passes the == "" test; firstEmptyIndex
					// takes the first such index only while it is still null, so a value set on an
					// earlier dismiss is kept.
					if (activity.selectedPaths.get(i) == ""){
						allSet = Boolean.FALSE;
						if (activity.firstEmptyIndex==null) {
							activity.firstEmptyIndex = i;
						}
					}

				}
				if(allSet){
					try {
						// Failures inside startEncoding are printed and swallowed, so the dialog
						// closes with no message to the user.
						activity.startEncoding();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}else{
					Toast.makeText(activity.getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
					return;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}else {
			try {
				Boolean allSet = Boolean.TRUE;
				for (int i=0;i<activity.selectedPaths.size();i++){
					if (activity.selectedPaths.get(i) == ""){
						allSet = Boolean.FALSE;
						if (activity.firstEmptyIndex==null) {
							activity.firstEmptyIndex = i;
						}
					}
				}
				if(allSet){
					try {
						activity.startEncoding();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}else{
					Toast.makeText(activity.getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
					return;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	public final MagicStatusMakerMVActivity activity;

	public DismissValidator(MagicStatusMakerMVActivity magicStatusMakerMVActivity) {
		activity = magicStatusMakerMVActivity;
	}



}
