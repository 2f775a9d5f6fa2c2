// Stand-in for XPopup: a popup view shown in a dialog; its lifecycle follows the host activity once shown.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class BasePopupView extends FrameLayout implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getInnerLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void setBorderRadius(float radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(radius);
        setBackground(bg);
    }

    public BasePopupView show() {
        if (dialog == null) {
            if (getInnerLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getInnerLayoutId(), this, true);
            onCreate();
            dialog = new Dialog(getContext());
            dialog.setContentView(this);
            LifecycleOwner host = host(getContext());
            if (host == null) {
                lifecycle.setCurrentState(Lifecycle.State.RESUMED);
            } else {
                host.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> lifecycle.handleLifecycleEvent(event));
            }
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private static LifecycleOwner host(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof LifecycleOwner) return (LifecycleOwner) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
