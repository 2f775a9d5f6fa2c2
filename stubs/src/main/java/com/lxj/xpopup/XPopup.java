// Stand-in for XPopup: the builder of confirm and custom popups.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    /**
     * Only the border radius is kept and copied onto each popup in this stub; the library's
     * Builder offers many more popup options, none of which exist here.
     */
    public static class Builder {
        private final Context context;
        private float borderRadius;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder borderRadius(float radius) {
            borderRadius = radius;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setBorderRadius(borderRadius);
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            ConfirmPopupView view = new ConfirmPopupView(context, title, content);
            view.setListener(confirmListener, null);
            asCustom(view);
            return view;
        }
    }
}
