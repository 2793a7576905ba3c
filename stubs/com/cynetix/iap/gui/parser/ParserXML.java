/*
 * Stand-in for the T-store in-app purchase library's form builder: instead of the library's
 * XML forms, a plain view with the title, the message and a confirm button to the listener.
 */
package com.cynetix.iap.gui.parser;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ParserXML {
    public interface ParserJoinFormResultCallback {
    }

    private final Context mContext;

    public ParserXML(Context context, ParserJoinFormResultCallback callback, int type, String formName, boolean join) {
        mContext = context;
    }

    public View Start(String path, String title, String message, View.OnClickListener listener, int orientation) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(mContext);
        titleView.setText(title);
        layout.addView(titleView);
        TextView messageView = new TextView(mContext);
        messageView.setText(message);
        layout.addView(messageView);
        Button confirm = new Button(mContext);
        confirm.setText("확인");
        confirm.setOnClickListener(listener);
        layout.addView(confirm);
        return layout;
    }
}
