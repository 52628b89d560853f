/*
 * Builds a two-button dialog from a fixed layout and keeps the title and both buttons as fields,
 * so callers can set the title and attach click listeners after construction. On narrow screens
 * the title gets extra margins, and a touch outside the dialog never dismisses it.
 */
package app.browser;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.health.ttazl1hd2f.R;

import dialog.BaseDialog;
import app.core.AppGlobals;

public final class DownloadProgressDialog extends BaseDialog{
   public int                    dialogType;
   public Context                context;
   public Button                 leftButton;
   public Button                 rightButton;
   public TextView               titleView;

   public DownloadProgressDialog(Context paramContext){
     super(paramContext, R.style.dialog);
     dialogType = 10;
     setContentView(R.layout.dialog_normal_app_download);
     context = paramContext;
     TextView textView = (TextView)findViewById(R.id.dialog_factory_msg);
     leftButton = (Button)findViewById(R.id.btn_left);
     rightButton = (Button)findViewById(R.id.btn_right);
     titleView = (TextView)findViewById(R.id.dialog_factory_title);
     int i = AppGlobals.px2dp(context, AppGlobals.getScreenWidth(context));
     // When the screen width passed through AppGlobals.px2dp is 320 or less, the title gets
     // margins of 40 and 20 in pixels, the unit setMargins takes. The cast requires the title's
     // parent to be a LinearLayout.
     if ((titleView != null) && (i <= 320))
     {
       LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)titleView.getLayoutParams();
       localLayoutParams.setMargins(40, 20, 40, 20);
       titleView.setLayoutParams(localLayoutParams);
     }
     if (dialogType == 16)
     {
       rightButton.setText(R.string.download_in_background);
       leftButton.setText(R.string.cancel_download);
       ProgressBar localProgressBar = (ProgressBar)findViewById(R.id.downloadprogress);
       setCancelable(false);
       rightButton.setVisibility(View.VISIBLE);
     }
     if ((dialogType == 5) || (dialogType == 6)) {
       rightButton.setVisibility(View.GONE);
     }
     if ((dialogType == 9) || (dialogType == 15)) {
       ProgressBar localProgressBar = (ProgressBar)findViewById(R.id.downloadprogress);
     }
     // Outside touches never cancel the dialog; the back key still does unless cancelable has been
     // turned off.
     setCanceledOnTouchOutside(false);
   }


   /**
    * Attaches the listener to the left or right button, chosen by view id; any other id is
    * ignored.
    */
   public final void setButtonClickListener(int paramInt, View.OnClickListener paramOnClickListener)
   {
     if (paramInt == R.id.btn_left) {
       leftButton.setOnClickListener(paramOnClickListener);
     } else if (paramInt == R.id.btn_right) {
       rightButton.setOnClickListener(paramOnClickListener);
     }
   }

   /**
    * Both setTitle overrides write to the layout's own title view instead of the window title, and
    * they do nothing when the layout has no title view.
    */
   @Override
   public final void setTitle(int paramInt)
   {
     if (titleView != null) {
       titleView.setText(paramInt);
     }
   }

   @Override
   public final void setTitle(CharSequence paramCharSequence)
   {
     if (titleView != null) {
       titleView.setText(paramCharSequence);
     }
   }

   @Override
   public final void onBackPressed()
   {
     super.onBackPressed();
   }
 }
