/*
 * Subclass of EditCustomTextBase that fills its fields before the base onCreate: preferences, the
 * text clipboard service and the status notifier. Setting the edit layout fires the notifier.
 * onViewChanged then binds the text editor and attaches the revert, clear and paste listeners,
 * each built around this activity.
 */
package uk.co.galnelor.kmtpro.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.widgets.StatusNotifierFactory;

public final class EditCustomTextActivity_
    extends EditCustomTextBase
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current while initialize registers the activity, so the later
        // setContentView call reaches onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.edit_custom_text_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, a non-repeated back press calls onBackPressed, and the key is still
        // passed on to the base class.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initialize(Bundle savedInstanceState) {
        settings = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // android.text.ClipboardManager is the older text-only clipboard API, and the system
        // service is cast to it.
        clipboard = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
        messages = StatusNotifierFactory.getInstance(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textEditor = ((EditText) hasViews.findViewById(R.id.et_edit_custom_text));
        View view_btn_revert = hasViews.findViewById(R.id.btn_revert);
        // Null checks let a layout leave out any of the three buttons without failing.
        if (view_btn_revert!= null) {
            view_btn_revert.setOnClickListener(new EditCustomTextResetListener(this));
        }
        View view_btn_clear = hasViews.findViewById(R.id.btn_clear);
        if (view_btn_clear!= null) {
            view_btn_clear.setOnClickListener(new EditCustomTextClearListener(this));
        }
        View view_btn_paste = hasViews.findViewById(R.id.btn_paste);
        if (view_btn_paste!= null) {
            view_btn_paste.setOnClickListener(new EditCustomTextPasteListener(this));
        }
    }

}
